/*
 * Unchecked exception tied to LOAD_CONTRACT_FAILED, which supplies its message, optionally wraps
 * the cause, and is always what getErrorCode reports.
 */
package com.rallanex.did.exception;

import com.rallanex.did.constant.ErrorCode;

public class LoadContractException extends RuntimeException {

    public LoadContractException() {
        super(ErrorCode.LOAD_CONTRACT_FAILED.getCodeDesc());
    }

    public LoadContractException(Exception cause) {
        super(ErrorCode.LOAD_CONTRACT_FAILED.getCodeDesc(), cause);
    }

    public ErrorCode getErrorCode() {
        return ErrorCode.LOAD_CONTRACT_FAILED;
    }
}
