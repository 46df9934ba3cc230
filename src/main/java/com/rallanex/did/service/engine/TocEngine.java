package com.rallanex.did.service.engine;

import com.rallanex.did.protocol.base.Toc;
import com.rallanex.did.protocol.base.TocBaseInfo;
import com.rallanex.did.protocol.response.ResponseData;
import com.rallanex.did.protocol.response.RsvSignature;

public interface TocEngine {

    /**
     * tocId is a primitive int. The call takes both an RSV signature and a private key.
     */
    ResponseData<TocBaseInfo> registerToc(String tocContent, String extra, RsvSignature rsvSignature, String privKey, int tocId);

    ResponseData<Toc> queryToc(int tocId, int tocVersion);

}
