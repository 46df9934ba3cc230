package com.rallanex.did.service;

import com.rallanex.did.protocol.base.PIdDocument;
import com.rallanex.did.protocol.request.CreateDidArgs;
import com.rallanex.did.protocol.request.PublicKeyArgs;
import com.rallanex.did.protocol.response.ResponseData;

/**
 * Lookups come in forms with and without a private key. Each result arrives wrapped in ResponseData
 * rather than as a thrown error.
 */
public interface DidService {

    /**
     * 创建 DID
     */
    ResponseData<String> createDid(final CreateDidArgs createDidArgs);

    /**
     * 获取DID文档，返回JSON字符串
     * @param did 要查询文档的 DID
     */
    ResponseData<String> getDidDocumentJson(final String did);

    /**
     * 获取DID文档，返回Java对象
     * @param did 要查询文档的 DID
     * @param privateKey 私钥
     */
    ResponseData<PIdDocument> getDidDocument(final String did, final String privateKey);

    /**
     * Overload of getDidDocument that takes no private key argument.
     */
    ResponseData<PIdDocument> getDidDocument(final String did);


    /**
     * 添加DID公钥
     * @param publicKey 增加的DID公钥
     * @param privateKey 交易签名私钥
     */
    ResponseData<Integer> addPublicKey(final String did, final PublicKeyArgs publicKey, final String privateKey);

    /**
     * 是否有效 PID DID
     * @param did DID key
     */
    ResponseData<Boolean> isDidExist(final String did, final String privateKey);


}
