package com.rallanex.did.protocol.base;

import lombok.Data;

/**
 * A public key of a DID document; its id is "&lt;did&gt;#keys-&lt;n&gt;".
 */
@Data
public class PublicKeyProperty {

    private String id;
    private String type;
    private String owner;
    private String publicKey;
    private Boolean revoked = false;
}
