/*
 * Handles issuer registration, lookup and removal by checking each request locally and then
 * passing it to an IssuerEngineImpl built from the caller's private key. Each public method
 * rejects bad input with a specific error code and a false or null result. Otherwise it builds a
 * fresh engine for that one call and returns the engine's response as it is. Any exception is
 * logged and turned into an AUTHORITY_ISSUER_ERROR response. Only the logger is shared between
 * calls.
 */
package com.rallanex.did.service.impl;

import com.rallanex.did.constant.ErrorCode;
import com.rallanex.did.protocol.base.Issuer;
import com.rallanex.did.protocol.request.RegisterIssuerArgs;
import com.rallanex.did.protocol.request.RemoveIssuerArgs;
import com.rallanex.did.protocol.response.ResponseData;
import com.rallanex.did.service.IssuerService;
import com.rallanex.did.service.engine.impl.IssuerEngineImpl;
import com.rallanex.did.util.DidUtils;
import com.rallanex.did.util.ValidUtils;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IssuerServiceImpl implements IssuerService {

    private static final Logger logger = LoggerFactory.getLogger(IssuerServiceImpl.class);

    @Override
    public ResponseData<Boolean> registerIssuer(RegisterIssuerArgs args) {
        ErrorCode validateResult = ValidUtils.checkRegisterIssuerArgs(args);
        // Codes are compared by number, so any ErrorCode carrying the success code passes.
        if (ErrorCode.SUCCESS.getCode() != validateResult.getCode()) {
            return new ResponseData<>(false, validateResult);
        }

        try {
            IssuerEngineImpl issuerEngine = new IssuerEngineImpl(args.getPrivateKey());
            return issuerEngine.addIssuer(args);
        } catch (Exception e) {
            logger.error("register has error, Error Message:{}", e);
            return new ResponseData<>(false, ErrorCode.AUTHORITY_ISSUER_ERROR);
        }
    }


    @Override
    public ResponseData<Boolean> isIssuer(String did, String privateKey) {
        if (!DidUtils.isPIdValid(did)) {
            return new ResponseData<>(Boolean.FALSE, ErrorCode.PID_INVALID);
        }
        // The engine gets the bare address, the text after the DID's last colon, so
        // "did:pdc:1:0x…" gives "0x…".
        String address = DidUtils.convertPIdToAddress(did);
        try {
            IssuerEngineImpl issuerEngine = new IssuerEngineImpl(privateKey);
            return issuerEngine.isIssuer(address);

        } catch (Exception e) {
            logger.error("check authority issuer id failed.", e);
            // Unlike the other failure paths, this one also passes along the exception message.
            return new ResponseData<>(Boolean.FALSE, ErrorCode.AUTHORITY_ISSUER_ERROR.getCode(), e.getMessage());
        }
    }

    @Override
    public ResponseData<Issuer> queryIssuerInfo(String did, String privateKey) {
        if (!DidUtils.isPIdValid(did)) {
            return new ResponseData<>(null, ErrorCode.PID_INVALID);
        }

        try {
            IssuerEngineImpl issuerEngine = new IssuerEngineImpl(privateKey);
            // Unlike isIssuer, this passes the full DID rather than the address, and privateKey is
            // not checked first.
            return issuerEngine.getIssuerInfoNonAccValue(did);
        } catch (Exception e) {
            logger.error("query authority issuer failed.", e);
            return new ResponseData<>(null, ErrorCode.AUTHORITY_ISSUER_ERROR);
        }
    }

    @Override
    public ResponseData<Boolean> removeIssuer(RemoveIssuerArgs args) {

        ErrorCode validateResult = checkRemoveAuthorityIssuerArgs(args);
        if (ErrorCode.SUCCESS.getCode() != validateResult.getCode()) {
            return new ResponseData<>(false, validateResult);
        }

        try {
            IssuerEngineImpl issuerEngine = new IssuerEngineImpl(args.getPrivateKey());
            return issuerEngine.removeIssuer(args);
        } catch (Exception e) {
            logger.error("remove authority issuer failed.", e);
            return new ResponseData<>(false, ErrorCode.AUTHORITY_ISSUER_ERROR);
        }
    }



    /**
     * Checks run in order and the first failure wins: null args give ILLEGAL_INPUT, a malformed
     * DID gives PID_INVALID, and an empty key gives AUTHORITY_ISSUER_PRIVATE_KEY_ILLEGAL. Only the
     * key's emptiness is checked here.
     */
    private ErrorCode checkRemoveAuthorityIssuerArgs(RemoveIssuerArgs args) {
        if (args == null) {
            return ErrorCode.ILLEGAL_INPUT;
        }
        if (!DidUtils.isPIdValid(args.getDid())) {
            return ErrorCode.PID_INVALID;
        }
        if (StringUtils.isEmpty(args.getPrivateKey())) {
            return ErrorCode.AUTHORITY_ISSUER_PRIVATE_KEY_ILLEGAL;
        }
        return ErrorCode.SUCCESS;
    }
}
