/*
 * Registers, removes and recognizes issuers in the IssuerController contract, and reads them back.
 * The handle comes from reloadContract, using the configured issuer address and a private key.
 * reload swaps it, and later transactions are signed with the new key. The three writes share
 * send, which takes the first IssuerRetLog event from the receipt and maps its retCode to the
 * result. Queries return TRANSACTION_EXECUTE_ERROR on any exception.
 */
package com.rallanex.did.service.engine.impl;

import com.rallanex.did.constant.ErrorCode;
import com.rallanex.did.contract.IssuerController;
import com.rallanex.did.protocol.base.Issuer;
import com.rallanex.did.protocol.request.RegisterIssuerArgs;
import com.rallanex.did.protocol.request.RemoveIssuerArgs;
import com.rallanex.did.protocol.response.ResponseData;
import com.rallanex.did.service.engine.BaseEngine;
import com.rallanex.did.service.engine.IssuerEngine;
import com.rallanex.did.util.DidUtils;
import com.rallanex.did.util.TransactionUtils;

import java.math.BigInteger;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.web3j.protocol.core.RemoteFunctionCall;
import org.web3j.protocol.core.methods.response.TransactionReceipt;
import org.web3j.tuples.generated.Tuple3;

public class IssuerEngineImpl extends BaseEngine implements IssuerEngine {

    private static final Logger logger = LoggerFactory.getLogger(IssuerEngineImpl.class);

    /**
     * Replaced whole by reload; every call uses the handle current at that moment.
     */
    private IssuerController issuerController;

    public IssuerEngineImpl(String privateKey) {
        reload(privateKey);
    }

    public void reload(String privateKey) {
        this.issuerController = reloadContract(violinsConfig.getIssuerAddress(), privateKey, IssuerController.class);
    }

    @Override
    public ResponseData<Boolean> addIssuer(RegisterIssuerArgs args) {
        // The contract keys issuers by address, so the DID is converted first; the name goes on
        // chain as given.
        return send(issuerController.addIssuer(DidUtils.convertPIdToAddress(args.getDid()), args.getName()));
    }

    @Override
    public ResponseData<Boolean> removeIssuer(RemoveIssuerArgs args) {
        // Only the converted address is sent; the contract's event decides whether the removal
        // counts as done.
        return send(issuerController.removeIssuer(DidUtils.convertPIdToAddress(args.getDid())));
    }

    /**
     * Only the admin's key may recognize; the engine signs with the key it was built with.
     */
    @Override
    public ResponseData<Boolean> recognizeDid(Boolean isRecognize, String address, String privateKey) {
        // Unlike addIssuer and removeIssuer, this takes a raw address rather than a DID.
        return send(issuerController.recognizeIssuer(address, isRecognize));
    }

    /**
     * A mined receipt with no IssuerRetLog event still counts as failed, because only that event's
     * retCode tells the outcome.
     */
    private ResponseData<Boolean> send(RemoteFunctionCall<TransactionReceipt> transaction) {
        try {
            TransactionReceipt receipt = transaction.send();
            List<IssuerController.IssuerRetLogEventResponse> events = IssuerController.getIssuerRetLogEvents(receipt);
            if (CollectionUtils.isEmpty(events)) {
                return new ResponseData<>(false, ErrorCode.TRANSACTION_EXECUTE_ERROR);
            }
            return TransactionUtils.getResultByRetCode(events.get(0).retCode, receipt);
        } catch (Exception e) {
            // Sending and event parsing errors both end here as false with
            // TRANSACTION_EXECUTE_ERROR.
            logger.error("[issuer] transaction failed. exception message: ", e);
            return new ResponseData<>(false, ErrorCode.TRANSACTION_EXECUTE_ERROR);
        }
    }

    @Override
    public ResponseData<Boolean> isIssuer(String address) {
        try {
            // The address goes straight to the contract with no DID conversion, so callers must
            // pass an address.
            return new ResponseData<>(issuerController.isIssuer(address).send(), ErrorCode.SUCCESS);
        } catch (Exception e) {
            logger.error("[isIssuer] check issuer failed. exception message: ", e);
            return new ResponseData<>(false, ErrorCode.TRANSACTION_EXECUTE_ERROR);
        }
    }

    @Override
    public ResponseData<Issuer> getIssuerInfoNonAccValue(String did) {
        try {
            Tuple3<String, BigInteger, Boolean> info =
                issuerController.getIssuer(DidUtils.convertPIdToAddress(did)).send();
            // A creation time of zero marks an issuer that was never registered at this address.
            if (info.component2().signum() == 0) {
                return new ResponseData<>(null, ErrorCode.AUTHORITY_ISSUER_NOT_EXIST);
            }
            Issuer issuer = new Issuer();
            issuer.setDid(did);
            issuer.setName(info.component1());
            issuer.setCreated(info.component2().longValue());
            issuer.setRecognized(info.component3());
            return new ResponseData<>(issuer, ErrorCode.SUCCESS);
        } catch (Exception e) {
            logger.error("[getIssuerInfo] query issuer failed. exception message: ", e);
            return new ResponseData<>(null, ErrorCode.TRANSACTION_EXECUTE_ERROR);
        }
    }
}
