/*
 * Mutable request holder for creating a credential. It carries the issuer, owner, expiry, a map of
 * claim values, a private key and an optional issuance date, all filled through setters and read
 * back through getters.
 */
package com.rallanex.did.protocol.request;

import java.util.Map;

import lombok.Data;

@Data
public class CreateCredentialArgs {

    private Integer tocId;
    private String issuer;
    private String owner;
    private Long expirationDate;
    private Map<String, Object> claim;
    private String privateKey;
    /**
     * Explicitly null, so it stays unset until setIssuanceDate is called.
     */
    private Long issuanceDate = null;


    public Integer getTocId() {
        return tocId;
    }

    public String getIssuer() {
        return issuer;
    }

    public String getOwner() {
        return owner;
    }

    public Long getExpirationDate() {
        return expirationDate;
    }

    public Map<String, Object> getClaim() {
        return claim;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public Long getIssuanceDate() {
        return issuanceDate;
    }

    public void setTocId(Integer tocId) {
        this.tocId = tocId;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setExpirationDate(Long expirationDate) {
        this.expirationDate = expirationDate;
    }

    /**
     * Keeps the caller's map reference as is, so later changes to that map show through getClaim.
     */
    public void setClaim(Map<String, Object> claim) {
        this.claim = claim;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public void setIssuanceDate(Long issuanceDate) {
        this.issuanceDate = issuanceDate;
    }
}
