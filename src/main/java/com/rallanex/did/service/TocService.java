package com.rallanex.did.service;

import com.rallanex.did.protocol.base.Toc;
import com.rallanex.did.protocol.base.TocBaseInfo;
import com.rallanex.did.protocol.request.TocMapArgs;
import com.rallanex.did.protocol.response.ResponseData;

/**
 * queryToc takes the caller's private key here, while TocEngine.queryToc takes a storage index.
 */
public interface TocService {

    /**
     * 在区块链上注册TOC
     */
    ResponseData<TocBaseInfo> registerToc(final TocMapArgs tocMapArgs);

    /**
     * 查询已经注册的TOC
     * @param tocId 数字凭证模板的tocId
     * @param privateKey 私钥
     */
    ResponseData<Toc> queryToc(final Integer tocId, final String privateKey);

}
