/*
 * Kinds of credential; ORIGINAL is its only constant.
 */
package com.rallanex.did.constant;

public enum CredentialType {
    ORIGINAL
}
