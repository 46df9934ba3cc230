/*
 * Generic request holder for creating a credential whose claim is any type T, authenticated by a
 * DidAuthentication; @Data generates every accessor.
 */
package com.rallanex.did.protocol.request;

import com.rallanex.did.constant.CredentialType;
import com.rallanex.did.protocol.base.DidAuthentication;

import lombok.Data;

@Data
public class CreateCredentialPojoArgs<T> {

    private Integer tocId;
    private String issuer;
    private Long expirationDate;
    private T claim;
    private DidAuthentication didAuthentication;
    private Long issuanceDate = null;
    private String id = null;
    /**
     * ORIGINAL unless a setter changes it.
     */
    private CredentialType type = CredentialType.ORIGINAL;
}
