package com.rallanex.did.service.engine;

import com.rallanex.did.protocol.base.Toc;
import com.rallanex.did.protocol.base.TocBaseInfo;
import com.rallanex.did.protocol.response.ResponseData;
import com.rallanex.did.protocol.response.RsvSignature;

public interface TocEngine {

    /**
     * dataStorageIndex chooses where the record is kept. The call takes both an RSV signature and a
     * private key.
     */
    ResponseData<TocBaseInfo> registerToc(String address, String tocJsonSchema, RsvSignature rsvSignature, String privateKey, int dataStorageIndex);

    ResponseData<Toc> queryToc(int tocId, int dataStorageIndex);

}
