package com.rallanex.did.service.impl;

import com.rallanex.did.constant.ErrorCode;
import com.rallanex.did.factory.ServiceFactory;
import com.rallanex.did.protocol.response.ResponseData;
import com.rallanex.did.service.AdminService;
import com.rallanex.did.service.DidService;
import com.rallanex.did.service.engine.impl.IssuerEngineImpl;
import com.rallanex.did.util.DidUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handles administrative tasks such as recognizing or de-recognizing authority issuers.
 */
public class AdminServiceImpl implements AdminService {

    /**
     * Handles recognize and de-recognize requests for authority issuers.
     */
    private static final Logger logger = LoggerFactory.getLogger(AdminServiceImpl.class);

    /**
     * Handles decentralized identifier (DID) related operations.
     */
    private DidService didService = ServiceFactory.getDidService();

    /**
     * Recognizes an authority issuer based on their decentralized identifier (DID).
     *
     * @param did The decentralized identifier of the authority issuer to recognize.
     * @param privateKey The private key used to send the transaction.
     * @return ResponseData containing a boolean result indicating the success of the operation, 
     *         and an integer representing the error code if any.
     */
    @Override
    public ResponseData<Boolean> recognizeAuthorityIssuer(String did, String privateKey) {
        // Check if the provided DID exists
        if (!didService.isDidExist(did, privateKey).getResult()) {
            // The DID is checked before the key, so an unknown DID reports PID_DOES_NOT_EXIST even
            // when the key is also invalid.
            return new ResponseData<>(false, ErrorCode.PID_DOES_NOT_EXIST);
        }

        // Validate the private key
        if (!DidUtils.isPrivateKeyValid(privateKey)) {
            return new ResponseData<>(false, ErrorCode.PID_PRIVATEKEY_INVALID);
        }

        // Convert DID to address
        String addr = DidUtils.convertPIdToAddress(did);
        // A new engine is built for each call so that the transaction is signed with the caller's
        // key. Failures while building it are caught below as well.
        try {
            // Initialize issuer engine with private key and handle recognition
            IssuerEngineImpl issuerEngine = new IssuerEngineImpl(privateKey);
            // true marks the address as a recognized issuer.
            return issuerEngine.recognizeDid(true, addr, privateKey);
        } catch (Exception e) {
            // Log the error and return a response indicating failure
            logger.error("Failed to recognize authority issuer.", e);
            // The caller receives the exception's own message next to AUTHORITY_ISSUER_ERROR.
            return new ResponseData<>(false, 
                                       ErrorCode.AUTHORITY_ISSUER_ERROR.getCode(), 
                                       e.getMessage());
        }
    }

    /**
     * De-recognizes an authority issuer based on their decentralized identifier (DID).
     *
     * @param did The decentralized identifier of the authority issuer to de-recognize.
     * @param privateKey The private key used to send the transaction.
     * @return ResponseData containing a boolean result indicating the success of the operation, 
     *         and an integer representing the error code if any.
     */
    @Override
    public ResponseData<Boolean> deRecognizeAuthorityIssuer(String did, String privateKey) {
        // Check if the provided DID exists
        if (!didService.isDidExist(did, privateKey).getResult()) {
            return new ResponseData<>(false, ErrorCode.PID_DOES_NOT_EXIST);
        }

        // Validate the private key
        if (!DidUtils.isPrivateKeyValid(privateKey)) {
            return new ResponseData<>(false, ErrorCode.PID_PRIVATEKEY_INVALID);
        }

        // Convert DID to address
        String addr = DidUtils.convertPIdToAddress(did);
        try {
            // Initialize issuer engine with private key and handle de-recognition
            IssuerEngineImpl issuerEngine = new IssuerEngineImpl(privateKey);
            // false removes recognition from the same address that recognize would have set.
            return issuerEngine.recognizeDid(false, addr, privateKey);
        } catch (Exception e) {
            // Log the error and return a response indicating failure
            logger.error("Failed to recognize authority issuer.", e);
            return new ResponseData<>(false, 
                                       ErrorCode.AUTHORITY_ISSUER_ERROR.getCode(), 
                                       e.getMessage());
        }
    }
}
