/*
 * Checks request arguments before the services act on them, each method answering with a boolean
 * or with the ErrorCode of the first check that fails, in a fixed order. Checks on the DID and the
 * key are handed to DidUtils, and the schema size is measured with the same sorted-key serializer
 * that DataUtils uses to store it.
 */
package com.rallanex.did.util;

import com.rallanex.did.constant.DidConstant;
import com.rallanex.did.constant.ErrorCode;
import com.rallanex.did.protocol.base.DidAuthentication;
import com.rallanex.did.protocol.request.PublicKeyArgs;
import com.rallanex.did.protocol.request.RegisterIssuerArgs;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class ValidUtils {

    public static boolean verifyPublicKeyArgs(PublicKeyArgs args) {
        // A blank key or a missing type fails; nothing here checks what the key contains.
        return args != null && StringUtils.isNotBlank(args.getPublicKey()) && args.getType() != null;
    }

    /**
     * The first failing check decides: null args, the DID, the private key, then the name.
     */
    public static ErrorCode checkRegisterIssuerArgs(RegisterIssuerArgs args) {
        if (args == null) {
            return ErrorCode.ILLEGAL_INPUT;
        }
        if (!DidUtils.isPIdValid(args.getDid())) {
            return ErrorCode.PID_INVALID;
        }
        if (!DidUtils.isPrivateKeyValid(args.getPrivateKey())) {
            return ErrorCode.AUTHORITY_ISSUER_PRIVATE_KEY_ILLEGAL;
        }
        if (StringUtils.isBlank(args.getName())) {
            return ErrorCode.AUTHORITY_ISSUER_NAME_ILLEGAL;
        }
        return ErrorCode.SUCCESS;
    }

    /**
     * A valid DID with a private key that matches it, and a schema that is not empty and fits the
     * JSON_SCHEMA_ARRAY_LENGTH bytes32 it is stored in.
     */
    public static ErrorCode validateTocArgs(DidAuthentication didAuthentication, Map<String, Object> tocJsonSchema) {
        // Checking the nested key for null here guards the two calls below that read it.
        if (didAuthentication == null || didAuthentication.getDidPrivateKey() == null) {
            return ErrorCode.ILLEGAL_INPUT;
        }
        if (!DidUtils.isPIdValid(didAuthentication.getDid())) {
            return ErrorCode.PID_INVALID;
        }
        if (!DidUtils.isPrivateKeyValid(didAuthentication.getDidPrivateKey().getPrivateKey())) {
            return ErrorCode.PID_PRIVATEKEY_INVALID;
        }
        // Runs only once the DID and the key are each well formed, so a mismatch is reported apart
        // from malformed input.
        if (!DidUtils.validatePrivateKeyPIdMatches(didAuthentication.getDidPrivateKey(), didAuthentication.getDid())) {
            return ErrorCode.PID_PRIVATEKEY_DOES_NOT_MATCH;
        }
        // The size counts the UTF-8 bytes of the serialized text, as stringToByte32ArrayList does,
        // so a schema that passes here fits its bytes32 array without that method throwing.
        if (tocJsonSchema == null || tocJsonSchema.isEmpty()
            || DataUtils.serialize(tocJsonSchema).getBytes(StandardCharsets.UTF_8).length
                > DidConstant.JSON_SCHEMA_ARRAY_LENGTH * 32) {
            return ErrorCode.TOC_JSON_SCHEMA_INVALID;
        }
        return ErrorCode.SUCCESS;
    }
}
