package com.rallanex.did.service.engine;

import com.rallanex.did.protocol.base.PIdDocument;
import com.rallanex.did.protocol.response.ResponseData;

public interface DidEngine {

    /**
     * The private key is the caller's; the engine signs with the key it was built with.
     */
    ResponseData<Boolean> createPId(String pid, String publicKey, String privateKey, boolean isDelegate);

    ResponseData<Boolean> setAttribute(String pid, String attribute, String value, String privateKey, boolean isDelegate);

    ResponseData<Boolean> isPIdExist(String did);

    ResponseData<PIdDocument> getPIdDocument(String did);

    ResponseData<Integer> getPIdCount();


}
