package com.rallanex.did.service.engine;

import com.rallanex.did.protocol.base.PIdDocument;
import com.rallanex.did.protocol.response.ResponseData;

public interface DidEngine {

    /**
     * The active flag is set together with the initial public key and attribute.
     */
    ResponseData<Boolean> createPId(String pid, String publicKey, String attribute, boolean active);

    ResponseData<Boolean> setAttribute(String pid, String attribute, String value, String operator, boolean active);

    ResponseData<Boolean> isPIdExist(String did);

    ResponseData<PIdDocument> getPIdDocument(String did);

    ResponseData<Integer> getPIdCount();;


}
