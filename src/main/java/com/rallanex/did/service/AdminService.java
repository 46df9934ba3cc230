package com.rallanex.did.service;

import com.rallanex.did.protocol.response.ResponseData;

/**
 * Both calls take the signing private key as a string and report the outcome as a Boolean in
 * ResponseData.
 */
public interface AdminService {
    /**
     * 注册数字凭证颁发机构权威
     *
     * @param issuerAuthority 想要识别的机构的DID
     * @param privateKey 私钥
     */
    ResponseData<Boolean> recognizeAuthorityIssuer(String issuerAuthority, String privateKey);

    /**
     * 注销数字凭证颁发机构权威
     *
     * @param issuerAuthority 想要取消识别的机构的DID
     * @param privateKey 私钥
     */
    ResponseData<Boolean> deRecognizeAuthorityIssuer(String issuerAuthority, String privateKey);
}
