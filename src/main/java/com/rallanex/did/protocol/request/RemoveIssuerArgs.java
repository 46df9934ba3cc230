/*
 * Input to removeIssuer, which turns did into the contract address to remove.
 */
package com.rallanex.did.protocol.request;

import lombok.Data;

@Data
public class RemoveIssuerArgs {

    private String did;
    private String privateKey;
}
