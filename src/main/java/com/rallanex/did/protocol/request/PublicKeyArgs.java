package com.rallanex.did.protocol.request;

import com.rallanex.did.constant.PublicKeyType;

import lombok.Data;

/**
 * A public key to add to a DID document; owner is a DID, or empty for the document's own.
 */
@Data
public class PublicKeyArgs {

    private String publicKey;
    private String owner;
    private PublicKeyType type = PublicKeyType.SECP256K1;
}
