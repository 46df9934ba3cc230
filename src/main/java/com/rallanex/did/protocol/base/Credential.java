package com.rallanex.did.protocol.base;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.rallanex.did.protocol.inf.Hashable;
import com.rallanex.did.util.DataUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Data;
import org.web3j.crypto.Hash;

/**
 * A credential: the metadata that TOC 110 lists, its owner and claim, and the issuer's signature
 * of its hash.
 */
@Data
public class Credential implements Hashable {

    private String id;
    private String context;
    private Integer tocId;
    private String issuer;
    private String owner;
    private Long issuanceDate;
    private Long expirationDate;
    private Map<String, Object> claim;
    private String signature;

    /**
     * Keccak-256, in hex, of every field but the signature, serialized as JSON with sorted keys.
     */
    @Override
    @JsonIgnore
    public String getHash() {
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("id", id);
        fields.put("context", context);
        fields.put("tocId", tocId);
        fields.put("issuer", issuer);
        fields.put("owner", owner);
        fields.put("issuanceDate", issuanceDate);
        fields.put("expirationDate", expirationDate);
        fields.put("claim", claim);
        return Hash.sha3String(DataUtils.serialize(fields));
    }
}
