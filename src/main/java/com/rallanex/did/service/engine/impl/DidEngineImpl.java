/*
 * Reads and writes DID records in the DidController contract; the handle comes from
 * reloadContract, using the configured DID address and a private key. Both writes go through send.
 * It submits the transaction, takes the retCode of the first PIdRetLog event in the receipt, and
 * maps it to a result. Queries call the contract directly and turn any exception into
 * TRANSACTION_EXECUTE_ERROR. getPIdDocument builds a document from the DID record and then its
 * attributes, numbering keys in the order they are added. reload swaps the contract handle, so
 * later calls sign with the new key.
 */
package com.rallanex.did.service.engine.impl;

import com.rallanex.did.constant.ErrorCode;
import com.rallanex.did.constant.PublicKeyType;
import com.rallanex.did.contract.DidController;
import com.rallanex.did.protocol.base.PIdDocument;
import com.rallanex.did.protocol.base.PublicKeyProperty;
import com.rallanex.did.protocol.response.ResponseData;
import com.rallanex.did.service.engine.BaseEngine;
import com.rallanex.did.service.engine.DidEngine;
import com.rallanex.did.util.DidUtils;
import com.rallanex.did.util.TransactionUtils;

import java.math.BigInteger;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.web3j.protocol.core.RemoteFunctionCall;
import org.web3j.protocol.core.methods.response.TransactionReceipt;
import org.web3j.tuples.generated.Tuple2;
import org.web3j.tuples.generated.Tuple4;

public class DidEngineImpl extends BaseEngine implements DidEngine {

    private static final Logger logger = LoggerFactory.getLogger(DidEngineImpl.class);

    /**
     * Attributes whose key starts with this hold a public key, as "pubKey|owner".
     */
    private static final String PUBKEY_ATTRIBUTE_PREFIX = "/id/pubkey/";

    /**
     * Replaced as a whole by reload; each call uses whatever handle is current at that moment.
     */
    private DidController didController;

    /**
     * Loads the contract handle right away, so every method can use didController as soon as the
     * engine exists.
     */
    public DidEngineImpl(String privateKey) {
        reload(privateKey);
    }

    public void reload(String privateKey) {
        this.didController = reloadContract(violinsConfig.getDidAddress(), privateKey, DidController.class);
    }

    /**
     * @param address the DID's address
     * @param privateKey signs the transaction through the engine's key; it never goes on chain
     */
    @Override
    public ResponseData<Boolean> createPId(String address, String publicKey, String privateKey, boolean isDelegate) {
        return send(didController.createPId(address, publicKey));
    }

    @Override
    public ResponseData<Boolean> setAttribute(String address, String key, String value, String privateKey,
            boolean isDelegate) {
        // Stores the pair under the DID's address; getPIdDocument later reads attributes back by
        // index and keeps only those under the pubkey prefix.
        return send(didController.setAttribute(address, key, value));
    }

    /**
     * Shared by both writes; the contract reports its outcome through an event, so a mined receipt
     * counts as success only through that event's retCode.
     */
    private ResponseData<Boolean> send(RemoteFunctionCall<TransactionReceipt> transaction) {
        try {
            TransactionReceipt receipt = transaction.send();
            List<DidController.PIdRetLogEventResponse> events = DidController.getPIdRetLogEvents(receipt);
            // With no event the retCode is unknown, so even a mined transaction is reported as
            // failed.
            if (CollectionUtils.isEmpty(events)) {
                return new ResponseData<>(false, ErrorCode.TRANSACTION_EXECUTE_ERROR);
            }
            return TransactionUtils.getResultByRetCode(events.get(0).retCode, receipt);
        } catch (Exception e) {
            logger.error("[pid] transaction failed. exception message: ", e);
            return new ResponseData<>(false, ErrorCode.TRANSACTION_EXECUTE_ERROR);
        }
    }

    @Override
    public ResponseData<Boolean> isPIdExist(String did) {
        try {
            // The DID is turned into its address before the lookup; an exception from either the
            // conversion or the call is caught below.
            return new ResponseData<>(didController.isPIdExist(DidUtils.convertPIdToAddress(did)).send(),
                ErrorCode.SUCCESS);
        } catch (Exception e) {
            logger.error("[isPIdExist] check pid failed. exception message: ", e);
            return new ResponseData<>(false, ErrorCode.TRANSACTION_EXECUTE_ERROR);
        }
    }

    /**
     * The key given at creation is #keys-0; each public key attribute after it takes the next
     * number.
     */
    @Override
    public ResponseData<PIdDocument> getPIdDocument(String did) {
        try {
            String address = DidUtils.convertPIdToAddress(did);
            // As the lines below read it, the tuple holds the creation time, the update time, the
            // creation public key and the attribute count, in that order.
            Tuple4<BigInteger, BigInteger, String, BigInteger> pId = didController.getPId(address).send();
            // A creation time of zero means no record exists at this address.
            if (pId.component1().signum() == 0) {
                return new ResponseData<>(null, ErrorCode.PID_DOES_NOT_EXIST);
            }
            PIdDocument document = new PIdDocument();
            document.setId(did);
            document.setCreated(pId.component1().longValue());
            document.setUpdated(pId.component2().longValue());
            // Added before any attribute so it gets index 0, typed SECP256K1 and owned by the DID
            // itself.
            addPublicKey(document, PublicKeyType.SECP256K1.getTypeName(), pId.component3(), did);
            // Each attribute is fetched by index in its own call, so a DID with n attributes costs
            // n+1 contract reads.
            for (int i = 0; i < pId.component4().intValue(); i++) {
                Tuple2<String, String> attribute = didController.getAttribute(address, BigInteger.valueOf(i)).send();
                // Other attributes are skipped and use no key number; e.g. attributes [pubkey,
                // other, pubkey] give #keys-1 and #keys-2.
                if (attribute.component1().startsWith(PUBKEY_ATTRIBUTE_PREFIX)) {
                    // "/id/pubkey/<type>/base64" holds "pubKey|owner address"
                    String type = StringUtils.substringBetween(attribute.component1(), PUBKEY_ATTRIBUTE_PREFIX, "/");
                    // Splits at the last '|'; for a value "abc|0x12" the owner is "0x12" and the
                    // key "abc", and any earlier '|' stays in the key.
                    String owner = StringUtils.substringAfterLast(attribute.component2(), "|");
                    addPublicKey(document, type, StringUtils.substringBeforeLast(attribute.component2(), "|"),
                        DidUtils.convertAddressToPId(owner));
                }
            }
            return new ResponseData<>(document, ErrorCode.SUCCESS);
        } catch (Exception e) {
            logger.error("[getPIdDocument] get pid document failed. exception message: ", e);
            return new ResponseData<>(null, ErrorCode.TRANSACTION_EXECUTE_ERROR);
        }
    }

    private static void addPublicKey(PIdDocument document, String type, String publicKey, String owner) {
        PublicKeyProperty property = new PublicKeyProperty();
        // The id uses the list size before adding, so ids run without gaps from 0.
        property.setId(document.getId() + "#keys-" + document.getPublicKey().size());
        property.setType(type);
        property.setOwner(owner);
        property.setPublicKey(publicKey);
        document.getPublicKey().add(property);
    }

    @Override
    public ResponseData<Integer> getPIdCount() {
        try {
            // On failure the count is 0 with an error code, so callers must check errorCode to
            // tell it apart from an empty registry.
            return new ResponseData<>(didController.getPIdCount().send().intValue(), ErrorCode.SUCCESS);
        } catch (Exception e) {
            logger.error("[getPIdCount] get pid count failed. exception message: ", e);
            return new ResponseData<>(0, ErrorCode.TRANSACTION_EXECUTE_ERROR);
        }
    }
}
