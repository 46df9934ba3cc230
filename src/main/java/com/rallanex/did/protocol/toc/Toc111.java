/*
 * Holds one user TOC record made of a TOC ID, a credential signature request and a user nonce, all
 * strings, each marked required for jjschema-based schema generation. Unlike the metadata TOC, the
 * TOC ID here is a String, not an Integer. The accessors do no checking. equals, hashCode and
 * toString cover the three fields in a fixed order and treat nulls as ordinary values.
 */
package com.rallanex.did.protocol.toc;

import com.github.reinert.jjschema.Attributes;

/**
 * User TOC, reserved TOC 111
 */
@Attributes(title = "User TOC", description = "Reserved TOC 111")
public class Toc111 {

    /**
     * TOC ID
     */
    @Attributes(required = true, description = "TOC ID")
    private String tocId;

    /**
     * 数字凭证签发请求
     */
    @Attributes(required = true, description = "credential Signature Request", minimum = 1)
    private String credentialSignatureRequest;

    /**
     * 用户随机数
     */
    @Attributes(required = true, description = "User Nonce")
    private String userNonce;

    public String getTocId() {
        return tocId;
    }

    public String getCredentialSignatureRequest() {
        return credentialSignatureRequest;
    }

    public String getUserNonce() {
        return userNonce;
    }

    public void setTocId(String tocId) {
        this.tocId = tocId;
    }

    public void setCredentialSignatureRequest(String credentialSignatureRequest) {
        this.credentialSignatureRequest = credentialSignatureRequest;
    }

    public void setUserNonce(String userNonce) {
        this.userNonce = userNonce;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof Toc111)) return false;
        final Toc111 other = (Toc111) o;
        // Checking canEqual on the other object lets a subclass refuse equality in both
        // directions, which keeps equals symmetric.
        if (!other.canEqual(this)) return false;
        // Fields are compared null-safely in order: both null counts as a match, one null as a
        // mismatch, and otherwise the field's equals decides.
        final Object this$tocId = this.getTocId();
        final Object other$tocId = other.getTocId();
        if (this$tocId == null ? other$tocId != null : !this$tocId.equals(other$tocId)) return false;
        final Object this$credentialSignatureRequest = this.getCredentialSignatureRequest();
        final Object other$credentialSignatureRequest = other.getCredentialSignatureRequest();
        if (this$credentialSignatureRequest == null ? other$credentialSignatureRequest != null : !this$credentialSignatureRequest.equals(other$credentialSignatureRequest))
            return false;
        final Object this$userNonce = this.getUserNonce();
        final Object other$userNonce = other.getUserNonce();
        if (this$userNonce == null ? other$userNonce != null : !this$userNonce.equals(other$userNonce)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same fold as the metadata TOC: result*59 plus each field's hash, or 43 for
        // null. With three null fields this gives 102, then 6061, then 357642.
        final int PRIME = 59;
        int result = 1;
        final Object $tocId = this.getTocId();
        result = result * PRIME + ($tocId == null ? 43 : $tocId.hashCode());
        final Object $credentialSignatureRequest = this.getCredentialSignatureRequest();
        result = result * PRIME + ($credentialSignatureRequest == null ? 43 : $credentialSignatureRequest.hashCode());
        final Object $userNonce = this.getUserNonce();
        result = result * PRIME + ($userNonce == null ? 43 : $userNonce.hashCode());
        return result;
    }

    protected boolean canEqual(Object other) {
        return other instanceof Toc111;
    }

    @Override
    public String toString() {
        return "Toc111(tocId=" + this.getTocId() + ", credentialSignatureRequest=" + this.getCredentialSignatureRequest() + ", userNonce=" + this.getUserNonce() + ")";
    }

}
