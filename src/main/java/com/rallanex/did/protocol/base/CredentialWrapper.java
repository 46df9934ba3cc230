/*
 * Holds the single Credential that createCredential returns in its response.
 */
package com.rallanex.did.protocol.base;

import lombok.Data;

@Data
public class CredentialWrapper {

    private Credential credential;
}
