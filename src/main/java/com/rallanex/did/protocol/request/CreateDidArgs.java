package com.rallanex.did.protocol.request;

import lombok.Data;

/**
 * The key pair of a new DID, both in decimal.
 */
@Data
public class CreateDidArgs {

    private String publicKey;
    private String privateKey;
}
