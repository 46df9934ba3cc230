package com.rallanex.did.constant;

import java.math.BigInteger;

public class DidConstant {

    /**
     * 20 gwei: legacy transactions need a gas price at or above the chain's base fee.
     */
    public static final BigInteger GAS_PRICE = new BigInteger("20000000000");
    public static final BigInteger GAS_LIMIT = new BigInteger("6000000");

    /**
     * Seconds to wait for a contract call.
     */
    public static final Integer TRANSACTION_RECEIPT_TIMEOUT = 30;

    /**
     * What addPublicKey returns in place of a key id when it fails.
     */
    public static final Integer ADD_PUBKEY_FAILURE_CODE = -1;

    /**
     * Storage index of the TOCs; any other index stores policies.
     */
    public static final int TOC_DATA_INDEX = 0;
    public static final int TOC_LONG_ARRAY_LENGTH = 8;
    public static final int TOC_STRING_ARRAY_LENGTH = 8;
    /**
     * A TOC's JSON schema is stored in this many bytes32, so it fits in 32 times as many bytes.
     */
    public static final int JSON_SCHEMA_ARRAY_LENGTH = 64;

    public static final String DEFAULT_CREDENTIAL_CONTEXT = "https://www.w3.org/2018/credentials/v1";
}
