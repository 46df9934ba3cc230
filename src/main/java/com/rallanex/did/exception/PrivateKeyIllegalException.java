/*
 * Unchecked exception whose message and reported error code both come from PID_PRIVATEKEY_INVALID.
 */
package com.rallanex.did.exception;

import com.rallanex.did.constant.ErrorCode;

public class PrivateKeyIllegalException extends RuntimeException {

    public PrivateKeyIllegalException() {
        super(ErrorCode.PID_PRIVATEKEY_INVALID.getCodeDesc());
    }

    public ErrorCode getErrorCode() {
        return ErrorCode.PID_PRIVATEKEY_INVALID;
    }
}
