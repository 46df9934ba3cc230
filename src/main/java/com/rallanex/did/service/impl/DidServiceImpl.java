package com.rallanex.did.service.impl;

import com.rallanex.did.constant.DidConstant;
import com.rallanex.did.constant.ErrorCode;
import com.rallanex.did.exception.LoadContractException;
import com.rallanex.did.exception.PrivateKeyIllegalException;
import com.rallanex.did.protocol.base.PIdDocument;
import com.rallanex.did.protocol.base.PublicKeyProperty;
import com.rallanex.did.protocol.request.CreateDidArgs;
import com.rallanex.did.protocol.request.PublicKeyArgs;
import com.rallanex.did.protocol.response.ResponseData;
import com.rallanex.did.service.DidService;
import com.rallanex.did.service.engine.impl.DidEngineImpl;
import com.rallanex.did.util.DataUtils;
import com.rallanex.did.util.DidUtils;
import com.rallanex.did.util.LoadContractCredentialsUtils;
import com.rallanex.did.util.ValidUtils;

import java.security.Security;

import org.apache.commons.lang3.StringUtils;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of DidService interface for managing decentralized identifiers (PIds).
 */
public class DidServiceImpl implements DidService {
    private static final Logger logger = LoggerFactory.getLogger(DidServiceImpl.class);

    static {
        // Add the BouncyCastle provider for cryptographic operations
        try {
            // Registers BouncyCastle once, when the class loads. Security.addProvider returns -1
            // instead of throwing if the provider is already installed, and the class still loads
            // if registration fails.
            Security.addProvider(new BouncyCastleProvider());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a new decentralized identifier (DID) using the provided CreateDidArgs.
     * 
     * @param createDidArgs Arguments required to create the DID, including private key and public key.
     * @return ResponseData containing the created DID and its status.
     */
    @Override
    public ResponseData<String> createDid(CreateDidArgs createDidArgs) {
        // Validate input parameters
        if (createDidArgs == null) {
            logger.error("[createPId]: input parameter createPIdArgs is null.");
            // Failures return an empty string, not null, as the DID.
            return new ResponseData<String>("", ErrorCode.ILLEGAL_INPUT);
        } else if (!DidUtils.isPrivateKeyValid(createDidArgs.getPrivateKey()) 
                   || !DidUtils.isPrivateKeyLengthValid(createDidArgs.getPrivateKey())) {
            // The key must pass both the format check and the length check.
            return new ResponseData<String>("", ErrorCode.PID_PRIVATEKEY_INVALID);
        } else {
            // Get keys from createDidArgs
            String privateKey = createDidArgs.getPrivateKey();
            String publicKey = createDidArgs.getPublicKey();

            // Ensure public key is present
            if (StringUtils.isNotBlank(publicKey)) {
                // Check if the private key matches the public key
                if (!DidUtils.isKeypairMatch(privateKey, publicKey)) {
                    return new ResponseData<String>("", ErrorCode.PID_PUBLICKEY_AND_PRIVATEKEY_NOT_MATCHED);
                }

                // Check whether the DID already exists
                String pId = DidUtils.convertPublicKeyToPId(publicKey);
                ResponseData<Boolean> isPIdExistResp = isDidExist(pId, createDidArgs.getPrivateKey());
                // A null existence result is treated as already existing, so no DID is created
                // when its state is unknown.
                if (isPIdExistResp.getResult() == null || isPIdExistResp.getResult()) {
                    logger.error("[createPId]: create pid failed, the pid :{} is already exist", pId);
                    return new ResponseData<String>("", ErrorCode.PID_ALREADY_EXIST);
                } else {
                    // Create DID
                    ResponseData<Boolean> innerResp = processCreatePId(pId, publicKey, privateKey, false);

                    // Handle creation result
                    if (innerResp.getErrorCode() != ErrorCode.SUCCESS.getCode()) {
                        logger.error("[createPId]: create pid failed. error message is :{}, public key is {}", 
                                     innerResp.getErrorMessage(), publicKey);
                        // The engine's error code is mapped back to its ErrorCode type, and the
                        // transaction info is kept in the response.
                        return new ResponseData<String>("", 
                                                        ErrorCode.getTypeByErrorCode(innerResp.getErrorCode()), 
                                                        innerResp.getTransactionInfo());
                    } else {
                        // Only this branch returns the new DID.
                        return new ResponseData<String>(pId, 
                                                        ErrorCode.getTypeByErrorCode(innerResp.getErrorCode()), 
                                                        innerResp.getTransactionInfo());
                    }
                }
            } else {
                return new ResponseData<String>("", ErrorCode.PID_PUBLICKEY_INVALID);
            }
        }
    }

    /**
     * Retrieves the JSON representation of a DID document.
     * 
     * @param pId The decentralized identifier.
     * @return ResponseData containing the document as JSON, or null with the error code when it
     *         cannot be read.
     */
    @Override
    public ResponseData<String> getDidDocumentJson(String pId) {
        ResponseData<PIdDocument> pIdDocResp = getDidDocument(pId);
        String json = pIdDocResp.getResult() == null ? null : DataUtils.serialize(pIdDocResp.getResult());
        return new ResponseData<>(json, pIdDocResp.getErrorCode(), pIdDocResp.getErrorMessage());
    }

    /**
     * Retrieves the DID document for a given DID using a private key.
     * 
     * @param pId The decentralized identifier.
     * @param privateKey The private key for access.
     * @return ResponseData containing the PId document.
     */
    @Override
    public ResponseData<PIdDocument> getDidDocument(String pId, String privateKey) {
        // Validate the DID format
        if (!DidUtils.isPIdValid(pId)) {
            logger.error("Input pId : {} is invalid.", pId);
            return new ResponseData<>(null, ErrorCode.PID_INVALID);
        }

        // Fetch the PId document using the engine
        DidEngineImpl didEngine = new DidEngineImpl(privateKey);
        return didEngine.getPIdDocument(pId);
    }

    /**
     * Retrieves the DID document for a given DID using a default private key.
     * 
     * @param pId The decentralized identifier.
     * @return ResponseData containing the PId document.
     */
    @Override
    public ResponseData<PIdDocument> getDidDocument(String pId) {
        // Use a default private key for fetching the document
        return getDidDocument(pId, LoadContractCredentialsUtils.getPrivateKey());
    }

    /**
     * Adds a public key to the DID document associated with the provided DID.
     * 
     * @param pId The decentralized identifier.
     * @param publicKeyArgs Arguments containing public key information.
     * @param privateKey The private key for access.
     * @return ResponseData indicating success or failure.
     */
    @Override
    public ResponseData<Integer> addPublicKey(String pId, PublicKeyArgs publicKeyArgs, String privateKey) {
        // Validate input parameters
        if (!ValidUtils.verifyPublicKeyArgs(publicKeyArgs)) {
            logger.error("[addPublicKey]: input parameter setPublicKeyArgs is illegal.");
            return new ResponseData<Integer>(DidConstant.ADD_PUBKEY_FAILURE_CODE, ErrorCode.ILLEGAL_INPUT);
        }
        // Only key validity is checked here, not key length as in createDid.
        if (!DidUtils.isPrivateKeyValid(privateKey)) {
            return new ResponseData<Integer>(DidConstant.ADD_PUBKEY_FAILURE_CODE, ErrorCode.PID_PRIVATEKEY_INVALID);
        }

        // Convert the DID to an address format
        String address = DidUtils.convertPIdToAddress(pId);
        // An empty converted address is reported as PID_INVALID before the document is fetched.
        if (StringUtils.isEmpty(address)) {
            logger.error("addPublicKey: pId : {} is invalid.", pId);
            return new ResponseData<Integer>(DidConstant.ADD_PUBKEY_FAILURE_CODE, ErrorCode.PID_INVALID);
        }

        // Fetch the current DID document
        ResponseData<PIdDocument> pIdDocResp = getDidDocument(pId, privateKey);
        // A document that cannot be fetched is reported as CREDENTIAL_PID_DOCUMENT_ILLEGAL.
        if (pIdDocResp.getResult() == null) {
            logger.error("Failed to fetch PID document for PID: {}", pId);
            return new ResponseData<Integer>(DidConstant.ADD_PUBKEY_FAILURE_CODE,
                    ErrorCode.CREDENTIAL_PID_DOCUMENT_ILLEGAL);
        }

        // Determine the owner of the public key
        String owner = publicKeyArgs.getOwner();
        // With no owner given, the key is owned by the DID's own address. A given owner must be a
        // valid DID and is stored as its address.
        if (StringUtils.isEmpty(owner)) {
            owner = address;
        } else {
            if (!DidUtils.isPIdValid(owner)) {
                logger.error("addPublicKey: owner : {} is invalid.", owner);
                return new ResponseData<Integer>(DidConstant.ADD_PUBKEY_FAILURE_CODE, ErrorCode.PID_INVALID);
            }
            owner = DidUtils.convertPIdToAddress(owner);
        }

        // Check if the public key already exists
        String pubKey = publicKeyArgs.getPublicKey();
        // A new key gets the current key count as its id, so a document holding 2 keys gives the
        // new key id 2.
        int currentPubKeyId = pIdDocResp.getResult().getPublicKey().size();
        for (PublicKeyProperty pkp : pIdDocResp.getResult().getPublicKey()) {
            // Public keys are compared case-insensitively.
            if (pkp.getPublicKey().equalsIgnoreCase(pubKey)) {
                // A matching revoked key is added again under its old id. An active match is
                // rejected.
                if (pkp.getRevoked()) {
                    // Reuse the id of the revoked key
                    currentPubKeyId = Integer.parseInt(pkp.getId().substring(pkp.getId().lastIndexOf("-") + 1));
                    logger.info("Updating revocation for PID {}, ID: {}", pId, currentPubKeyId);
                } else {
                    return new ResponseData<Integer>(DidConstant.ADD_PUBKEY_FAILURE_CODE,
                            ErrorCode.PID_PUBLIC_KEY_ALREADY_EXISTS);
                }
            }
        }

        // Process setting the public key
        ResponseData<Boolean> processResp = processSetPubKey(publicKeyArgs.getType().getTypeName(), address, owner, pubKey, privateKey, false);
        // The id returned on success is the one computed above, not a value read back from the
        // chain.
        if (!processResp.getResult()) {
            return new ResponseData<Integer>(DidConstant.ADD_PUBKEY_FAILURE_CODE, processResp.getErrorCode(),
                    processResp.getErrorMessage());
        } else {
            return new ResponseData<Integer>(currentPubKeyId, ErrorCode.SUCCESS);
        }
    }

    /**
     * Processes the setting of a public key in the DID document.
     * 
     * @param type The type of the public key.
     * @param address The address of the DID.
     * @param owner The owner of the public key.
     * @param pubKey The public key to be added.
     * @param privateKey The private key for access.
     * @param isDelegate Indicates if the operation is delegated.
     * @return ResponseData indicating the success of the operation.
     */
    private ResponseData<Boolean> processSetPubKey(String type, String address, String owner, String pubKey,
            String privateKey, boolean isDelegate) {
        try { 
            // For a type named T the key is "/id/pubkey/T/base64" and the value is "pubKey|owner".
            String attributeKey = new StringBuffer().append("/id/pubkey").append("/")
                    .append(type).append("/").append("base64").toString();
            String attrValue = new StringBuffer().append(pubKey).append("|").append(owner).toString();
            DidEngineImpl didEngine = new DidEngineImpl(privateKey);
            return didEngine.setAttribute(address, attributeKey, attrValue, privateKey, isDelegate);
        } catch (PrivateKeyIllegalException e) {
            logger.error("[addPublicKey] set PublicKey failed because privateKey is illegal. ", e);
            return new ResponseData<Boolean>(false, e.getErrorCode());
        } catch (Exception e) {
            logger.error("[addPublicKey] set PublicKey failed with exception. ", e);
            return new ResponseData<Boolean>(false, ErrorCode.UNKNOW_ERROR);
        }
    }

    /**
     * Checks if a DID exists.
     * 
     * @param pId The decentralized identifier.
     * @param privateKey The private key for access.
     * @return ResponseData indicating whether the DID exists.
     */
    @Override
    public ResponseData<Boolean> isDidExist(String pId, String privateKey) {
        // Validate the DID format
        if (!DidUtils.isPIdValid(pId)) {
            // An invalid DID returns false with PID_INVALID without making any contract call.
            logger.error("[isPIdExist] check pid failed. pid : {} is invalid.", pId);
            return new ResponseData<Boolean>(false, ErrorCode.PID_INVALID);
        }
        DidEngineImpl didEngine = new DidEngineImpl(privateKey);
        return didEngine.isPIdExist(pId);
    }

    /**
     * Processes the creation of a DID.
     * 
     * @param did The decentralized identifier.
     * @param publicKey The public key to be associated with the DID.
     * @param privateKey The private key for access.
     * @param isDelegate Indicates if the operation is delegated.
     * @return ResponseData indicating the success of the operation.
     */
    private ResponseData<Boolean> processCreatePId(String did, String publicKey, String privateKey,
            boolean isDelegate) {
        // Convert DID to address format
        String address = DidUtils.convertPIdToAddress(did);
        // Key and contract-loading failures keep their own error codes. Anything else becomes
        // UNKNOW_ERROR.
        try {
            DidEngineImpl didEngine = new DidEngineImpl(privateKey);
            return didEngine.createPId(address, publicKey, privateKey, isDelegate);
        } catch (PrivateKeyIllegalException e) {
            logger.error("[createPId] create did failed because privateKey is illegal. ", e);
            return new ResponseData<Boolean>(false, e.getErrorCode());
        } catch (LoadContractException e) {
            logger.error("[createPId] create did failed because Load Contract with exception. ", e);
            return new ResponseData<Boolean>(false, e.getErrorCode());
        } catch (Exception e) {
            logger.error("[createPId] create did failed with exception. ", e);
            return new ResponseData<Boolean>(false, ErrorCode.UNKNOW_ERROR);
        }
    }
}
