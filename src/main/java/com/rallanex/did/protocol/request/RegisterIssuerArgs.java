/*
 * Input to addIssuer, which turns did into an address and sends name.
 */
package com.rallanex.did.protocol.request;

import lombok.Data;

@Data
public class RegisterIssuerArgs {

    private String did;
    private String name;
    private String privateKey;
}
