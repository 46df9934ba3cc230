/*
 * Request holder pairing a DidAuthentication with a toc JSON schema given as a map; @Data
 * generates its accessors.
 */
package com.rallanex.did.protocol.request;

import com.rallanex.did.constant.TocType;
import com.rallanex.did.protocol.base.DidAuthentication;

import java.util.Map;

import lombok.Data;

@Data
public class TocMapArgs {

    private DidAuthentication didAuthentication;
    private Map<String, Object> tocJsonSchema;
    /**
     * ORIGINAL unless a setter changes it.
     */
    private TocType tocType = TocType.ORIGINAL;
}
