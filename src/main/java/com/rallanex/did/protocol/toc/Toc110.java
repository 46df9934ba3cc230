/*
 * Holds one metadata TOC record as six boxed fields, and the jjschema annotations mark every field
 * as required so a JSON schema can be generated from the class. The accessors set and read values
 * with no checking, so any field may be null. Equality, hashing and the string form all read the
 * fields through the getters in the same fixed order. Two records are therefore equal exactly when
 * all six fields match.
 */
package com.rallanex.did.protocol.toc;

import com.github.reinert.jjschema.Attributes;

/**
 * Metadata TOC, reserved TOC 110
 */
@Attributes(title = "metadata TOC", description = "Reserved TOC 110")
public class Toc110 {

    /**
     * TOC ID
     */
    @Attributes(required = true, description = "TOC ID")
    private Integer tocId;

    /**
     * Credential ID
     */
    @Attributes(required = true, description = "credential ID")
    private String credentialId;

    /**
     * Context
     */
    @Attributes(required = true, description = "context")
    private String context;

    /**
     * Issuer DID
     */
    @Attributes(required = true, description = "issuer did")
    private String issuer;

    /**
     * 发放时间
     */
    @Attributes(required = true, description = "issuanceDate")
    private Long issuanceDate;

    /**
     * 过期时间
     */
    @Attributes(required = true, description = "expirationDate")
    private Long expirationDate;

    public Integer getTocId() {
        return tocId;
    }

    public String getCredentialId() {
        return credentialId;
    }

    public String getContext() {
        return context;
    }

    public String getIssuer() {
        return issuer;
    }

    public Long getIssuanceDate() {
        return issuanceDate;
    }

    public Long getExpirationDate() {
        return expirationDate;
    }

    public void setTocId(Integer tocId) {
        this.tocId = tocId;
    }

    public void setCredentialId(String credentialId) {
        this.credentialId = credentialId;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public void setIssuanceDate(Long issuanceDate) {
        this.issuanceDate = issuanceDate;
    }

    public void setExpirationDate(Long expirationDate) {
        this.expirationDate = expirationDate;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof Toc110)) return false;
        final Toc110 other = (Toc110) o;
        // Asking the other object's canEqual keeps equality symmetric if a subclass overrides
        // canEqual to reject plain Toc110 instances.
        if (!other.canEqual(this)) return false;
        // Each field pair is compared null-safely: two nulls match, a null against a value does
        // not, and otherwise the field's own equals decides. The first mismatch returns false, so
        // later fields are not read.
        final Object this$tocId = this.getTocId();
        final Object other$tocId = other.getTocId();
        if (this$tocId == null ? other$tocId != null : !this$tocId.equals(other$tocId)) return false;
        final Object this$credentialId = this.getCredentialId();
        final Object other$credentialId = other.getCredentialId();
        if (this$credentialId == null ? other$credentialId != null : !this$credentialId.equals(other$credentialId))
            return false;
        final Object this$context = this.getContext();
        final Object other$context = other.getContext();
        if (this$context == null ? other$context != null : !this$context.equals(other$context)) return false;
        final Object this$issuer = this.getIssuer();
        final Object other$issuer = other.getIssuer();
        if (this$issuer == null ? other$issuer != null : !this$issuer.equals(other$issuer)) return false;
        final Object this$issuanceDate = this.getIssuanceDate();
        final Object other$issuanceDate = other.getIssuanceDate();
        if (this$issuanceDate == null ? other$issuanceDate != null : !this$issuanceDate.equals(other$issuanceDate))
            return false;
        final Object this$expirationDate = this.getExpirationDate();
        final Object other$expirationDate = other.getExpirationDate();
        if (this$expirationDate == null ? other$expirationDate != null : !this$expirationDate.equals(other$expirationDate))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and folds in each field as result*59 plus that field's hash, using 43 for
        // null. With all six fields null the steps give 102, 6061, 357642, 21100921 and
        // 1244954382. The last step then overflows int and wraps to 437864549.
        final int PRIME = 59;
        int result = 1;
        final Object $tocId = this.getTocId();
        result = result * PRIME + ($tocId == null ? 43 : $tocId.hashCode());
        final Object $credentialId = this.getCredentialId();
        result = result * PRIME + ($credentialId == null ? 43 : $credentialId.hashCode());
        final Object $context = this.getContext();
        result = result * PRIME + ($context == null ? 43 : $context.hashCode());
        final Object $issuer = this.getIssuer();
        result = result * PRIME + ($issuer == null ? 43 : $issuer.hashCode());
        final Object $issuanceDate = this.getIssuanceDate();
        result = result * PRIME + ($issuanceDate == null ? 43 : $issuanceDate.hashCode());
        final Object $expirationDate = this.getExpirationDate();
        result = result * PRIME + ($expirationDate == null ? 43 : $expirationDate.hashCode());
        return result;
    }

    /**
     * equals calls this on the argument, so a subclass that adds state can override it to return
     * false for plain Toc110 objects and keep equality consistent from both sides.
     */
    protected boolean canEqual(Object other) {
        return other instanceof Toc110;
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order, and string concatenation turns null fields into
        // the text null instead of throwing.
        return "Toc110(tocId=" + this.getTocId() + ", credentialId=" + this.getCredentialId() + ", context=" + this.getContext() + ", issuer=" + this.getIssuer() + ", issuanceDate=" + this.getIssuanceDate() + ", expirationDate=" + this.getExpirationDate() + ")";
    }
}
