/*
 * Requests gas for an account from the faucet service named by the faucet.host property with an
 * HTTP GET. It throws when the JSON reply's code is anything but "2000", after logging the URL and
 * the reply. Network and parse errors propagate to the caller.
 */
package com.rallanex.did.util;

import cn.hutool.http.HttpUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AccountUtils {
    private static final Logger log = LoggerFactory.getLogger(AccountUtils.class);

    public static void gasTap(String account) throws Exception {
        String url = "http://" + PropertyUtils.getProperty("faucet.host") + "/faucet/api/withdrawal/?help=false&payee=" + account;
        String result = HttpUtil.get(url);
        JSONObject resultJson = JSONUtil.parseObj(result);
        if (!resultJson.get("code").toString().equals("2000")) {
            log.error("水龙头接口调用失败，调用路径：{}，返回结果：{}", url, resultJson);
            throw new Exception("transfer gas failed");
        }
    }
}
