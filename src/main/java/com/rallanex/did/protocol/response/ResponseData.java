package com.rallanex.did.protocol.response;

import com.rallanex.did.constant.ErrorCode;

import lombok.Data;

/**
 * What every service and engine returns: the result, its error code and message, and the
 * transaction that produced it, if any.
 */
@Data
public class ResponseData<T> {

    private T result;
    private Integer errorCode;
    private String errorMessage;
    private TransactionInfo transactionInfo;

    public ResponseData(T result, ErrorCode errorCode) {
        this(result, errorCode.getCode(), errorCode.getCodeDesc());
    }

    public ResponseData(T result, ErrorCode errorCode, TransactionInfo transactionInfo) {
        this(result, errorCode);
        this.transactionInfo = transactionInfo;
    }

    public ResponseData(T result, Integer errorCode, String errorMessage) {
        this.result = result;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
