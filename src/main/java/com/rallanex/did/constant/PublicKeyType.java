/*
 * Public key types with their text labels; SECP256K1, labelled Secp256k1, is the only one.
 */
package com.rallanex.did.constant;

public enum PublicKeyType {
    SECP256K1("Secp256k1");

    private final String typeName;

    PublicKeyType(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }
}
