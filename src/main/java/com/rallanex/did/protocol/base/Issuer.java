package com.rallanex.did.protocol.base;

import lombok.Data;

/**
 * A registered issuer: its DID and name, when it registered (chain time, in seconds), and whether
 * the admin recognizes it.
 */
@Data
public class Issuer {

    private String did;
    private String name;
    private Long created;
    private Boolean recognized;
}
