package com.rallanex.did.protocol.base;

import lombok.Data;

/**
 * A private key, in decimal.
 */
@Data
public class DidPrivateKey {

    private String privateKey;
}
