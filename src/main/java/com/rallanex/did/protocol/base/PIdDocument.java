package com.rallanex.did.protocol.base;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * A DID document: the DID, when it was created and last updated (chain time, in seconds), and its
 * public keys.
 */
@Data
public class PIdDocument {

    private String id;
    private Long created;
    private Long updated;
    private List<PublicKeyProperty> publicKey = new ArrayList<>();
}
