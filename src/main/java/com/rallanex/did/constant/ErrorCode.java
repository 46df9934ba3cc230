/*
 * Maps each numeric result code to a constant with a short message, and getTypeByErrorCode turns a
 * number back into its constant. Codes are grouped by prefix: 1001xx concern DIDs, 1002xx
 * credentials, 1003xx issuers, 1004xx TOCs, 1600xx transaction, contract-loading and input
 * failures, and 0 is success.
 */
package com.rallanex.did.constant;

/**
 * Error codes of the library. The contracts' return codes use the same numbers.
 */
public enum ErrorCode {

    SUCCESS(0, "success"),

    PID_INVALID(100101, "the DID is invalid"),
    PID_PUBLICKEY_INVALID(100102, "the public key is invalid"),
    PID_PRIVATEKEY_INVALID(100103, "the private key is invalid"),
    PID_PUBLICKEY_AND_PRIVATEKEY_NOT_MATCHED(100104, "the public key and the private key do not match"),
    PID_PRIVATEKEY_DOES_NOT_MATCH(100105, "the private key does not match the DID"),
    PID_ALREADY_EXIST(100106, "the DID already exists"),
    PID_DOES_NOT_EXIST(100107, "the DID does not exist"),
    PID_PUBLIC_KEY_ALREADY_EXISTS(100108, "the public key is already in the DID document"),
    PID_NO_PERMISSION(100109, "the sender may not change this DID"),

    CREDENTIAL_PID_DOCUMENT_ILLEGAL(100201, "the DID document could not be read"),
    CREDENTIAL_EXPIRED(100202, "the credential is expired"),
    CREDENTIAL_CLAIM_NOT_EXISTS(100203, "the claim is empty"),
    CREDENTIAL_SIGNATURE_BROKEN(100204, "the signature does not match the credential or the issuer's keys"),

    AUTHORITY_ISSUER_ERROR(100301, "authority issuer error"),
    AUTHORITY_ISSUER_PRIVATE_KEY_ILLEGAL(100302, "the issuer's private key is illegal"),
    AUTHORITY_ISSUER_NAME_ILLEGAL(100303, "the issuer's name is illegal"),
    AUTHORITY_ISSUER_ALREADY_EXIST(100304, "the issuer is already registered"),
    AUTHORITY_ISSUER_NOT_EXIST(100305, "the issuer is not registered"),
    AUTHORITY_ISSUER_NO_PERMISSION(100306, "the sender may not do this to the issuer"),

    TOC_ID_ILLEGAL(100401, "the TOC id is illegal"),
    TOC_NOT_EXISTS(100402, "the TOC does not exist"),
    TOC_ALREADY_EXIST(100403, "the TOC already exists"),
    TOC_NO_PERMISSION(100404, "no permission on the TOC"),
    TOC_PUBLISHER_NOT_EXIST(100405, "the TOC publisher is not an existing DID"),
    TOC_ID_AUTHORITY_ISSUER_EXCEED_MAX(100406, "the TOC id is past the authority issuer's maximum"),
    TOC_EVENT_LOG_NULL(100407, "the transaction has no TOC event"),
    TOC_JSON_SCHEMA_INVALID(100408, "the TOC schema is empty or too long"),

    TRANSACTION_EXECUTE_ERROR(160001, "the transaction failed"),
    LOAD_CONTRACT_FAILED(160002, "the contract could not be loaded"),
    ILLEGAL_INPUT(160003, "illegal input"),
    UNKNOW_ERROR(160004, "unknown error");

    /**
     * Every constant has a different code, so the lookup below can match at most one.
     */
    private final int code;
    private final String codeDesc;

    /**
     * The message is fixed text and does not contain the code, so callers that log an error need
     * both getters.
     */
    ErrorCode(int code, String codeDesc) {
        this.code = code;
        this.codeDesc = codeDesc;
    }

    public int getCode() {
        return code;
    }

    public String getCodeDesc() {
        return codeDesc;
    }

    /**
     * The constant with this code, or UNKNOW_ERROR when none has it.
     */
    public static ErrorCode getTypeByErrorCode(int errorCode) {
        // values() returns a fresh array on each call and the scan is linear, so a miss walks all
        // 32 constants.
        for (ErrorCode type : ErrorCode.values()) {
            if (type.code == errorCode) {
                return type;
            }
        }
        // Any unmatched code lands here: 999 matches nothing and comes back as UNKNOW_ERROR, whose
        // own code 160004 replaces the number that was passed in.
        return UNKNOW_ERROR;
    }
}
