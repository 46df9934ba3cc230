/*
 * Pairs a DID string with a DidPrivateKey holder.
 */
package com.rallanex.did.protocol.base;

import lombok.Data;

@Data
public class DidAuthentication {

    private String did;
    private DidPrivateKey didPrivateKey;
}
