/*
 * Turns contract results and their transaction receipts into ResponseData, always attaching a
 * TransactionInfo built from the receipt. One method maps TOC registration outcomes onto
 * TOC-specific error codes or a TocBaseInfo. The other maps a plain return code onto a Boolean
 * success flag.
 */
package com.rallanex.did.util;

import com.rallanex.did.constant.ErrorCode;
import com.rallanex.did.protocol.base.TocBaseInfo;
import com.rallanex.did.protocol.response.ResponseData;
import com.rallanex.did.protocol.response.TransactionInfo;

import java.math.BigInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.web3j.protocol.core.methods.response.TransactionReceipt;

public class TransactionUtils {

    private static final Logger logger = LoggerFactory.getLogger(TransactionUtils.class);

    public static ResponseData<TocBaseInfo> getResultByResolveEvent(BigInteger retCode, BigInteger tocId,
        BigInteger tocVersion, TransactionReceipt receipt) {
        TransactionInfo info = new TransactionInfo(receipt);
        // Five known failure codes are checked in turn, each giving a null result with its own
        // code. Any other code, success included, falls through to the TocBaseInfo result.
        // Comparisons use intValue, so a code beyond int range is cut to its low 32 bits first.
        if (retCode.intValue() == ErrorCode.TOC_ID_AUTHORITY_ISSUER_EXCEED_MAX.getCode()) {
            logger.error("[getResultByResolveEvent] tocId limited max value. tocId:{}", tocId.intValue());
            return new ResponseData<>(null, ErrorCode.TOC_ID_AUTHORITY_ISSUER_EXCEED_MAX, info);
        }
        if (retCode.intValue() == ErrorCode.TOC_ALREADY_EXIST.getCode()) {
            logger.error("[getResultByResolveEvent] toc already exists on chain. tocId:{}", tocId.intValue());
            return new ResponseData<>(null, ErrorCode.TOC_ALREADY_EXIST, info);
        }
        if (retCode.intValue() == ErrorCode.TOC_NO_PERMISSION.getCode()) {
            logger.error("[getResultByResolveEvent] no permission. tocId:{}", tocId.intValue());
            return new ResponseData<>(null, ErrorCode.TOC_NO_PERMISSION, info);
        }
        if (retCode.intValue() == ErrorCode.TOC_PUBLISHER_NOT_EXIST.getCode()) {
            logger.error("[getResultByResolveEvent] publisher does not exist. tocId:{}", tocId.intValue());
            return new ResponseData<>(null, ErrorCode.TOC_PUBLISHER_NOT_EXIST, info);
        }
        if (retCode.intValue() == ErrorCode.TOC_NOT_EXISTS.getCode()) {
            logger.error("[getResultByResolveEvent] toc id : {} does not exist.", tocId.intValue());
            return new ResponseData<>(null, ErrorCode.TOC_NOT_EXISTS, info);
        }
        // The id and version are narrowed with intValue in the same way.
        TocBaseInfo result = new TocBaseInfo();
        result.setTocId(tocId.intValue());
        result.setTocVersion(tocVersion.intValue());

        return new ResponseData<>(result, ErrorCode.SUCCESS, info);
    }

    /**
     * Maps a contract's return code, 0 for success, to a Boolean result with its error code.
     */
    public static ResponseData<Boolean> getResultByRetCode(BigInteger retCode, TransactionReceipt receipt) {
        // The result is true only when the looked-up code is SUCCESS itself; every other code
        // gives false with that code attached.
        ErrorCode errorCode = ErrorCode.getTypeByErrorCode(retCode.intValue());
        return new ResponseData<>(errorCode == ErrorCode.SUCCESS, errorCode, new TransactionInfo(receipt));
    }
}
