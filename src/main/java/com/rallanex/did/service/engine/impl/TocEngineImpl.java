/*
 * Writes TOC records to a contract and reads them back through one contract wrapper held in
 * tocController. The constructor calls reload, which sets that wrapper, so later calls use the key
 * and address chosen there. registerToc sends a registration transaction to the Ct or Policy
 * function, chosen by dataStorageIndex, and then takes the outcome from the receipt's event log
 * through processRegisterEventLog. queryToc calls the matching query function, waits for the
 * reply, and turns the returned tuple into a Toc.
 */
package com.rallanex.did.service.engine.impl;

import com.rallanex.did.constant.DidConstant;
import com.rallanex.did.constant.ErrorCode;
import com.rallanex.did.contract.TocController;
import com.rallanex.did.protocol.base.Toc;
import com.rallanex.did.protocol.base.TocBaseInfo;
import com.rallanex.did.protocol.response.ResponseData;
import com.rallanex.did.protocol.response.RsvSignature;
import com.rallanex.did.service.engine.BaseEngine;
import com.rallanex.did.service.engine.TocEngine;
import com.rallanex.did.util.DataUtils;
import com.rallanex.did.util.DidUtils;
import com.rallanex.did.util.TransactionUtils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.web3j.abi.EventEncoder;
import org.web3j.crypto.Sign;
import org.web3j.protocol.core.methods.response.TransactionReceipt;
import org.web3j.tuples.generated.Tuple7;

public class TocEngineImpl extends BaseEngine implements TocEngine {

    private static final Logger logger = LoggerFactory.getLogger(TocEngineImpl.class);
    private static final String CREDENTIAL_TEMPLATE_EVENT =
            EventEncoder.encode(TocController.CREDENTIALTEMPLATE_EVENT);
    /**
     * Shared by registerToc and queryToc and replaced on every reload, so a reload between calls
     * changes the signing key for later transactions.
     */
    private TocController tocController;

    public TocEngineImpl(String privateKey) {
        reload(privateKey);
    }

    /**
     * Loads the contract at the TOC address from the inherited violinsConfig, bound to the given
     * key; the constructor relies on this to set tocController before any other call.
     */
    public void reload(String privateKey) {
        this.tocController = reloadContract(violinsConfig.getTocAddress(), privateKey, TocController.class);
    }

    /**
     * register TOC contract.
     * @param address TOC address
     * @param tocJsonSchemaNew TOC JSON schema
     * @param rsvSignature signature of the TOC.
     * @param privateKey private key
     * @return result of the TOC register.
     */
    @Override
    public ResponseData<TocBaseInfo> registerToc(
            String address,
            String tocJsonSchemaNew,
            RsvSignature rsvSignature,
            String privateKey,
            int dataStorageIndex
    ) {

        // No string fields are sent: this empty list is converted with TOC_STRING_ARRAY_LENGTH
        // into the bytes32 list argument of both contract calls.
        List<byte[]> byteArray = new ArrayList<>();
        try {
            TransactionReceipt transactionReceipt;
            // TOC_DATA_INDEX selects registerCt, and any other index goes to registerPolicy with
            // the same arguments; send blocks until the receipt arrives or throws into the catch
            // below.
            if(dataStorageIndex == DidConstant.TOC_DATA_INDEX){
                transactionReceipt = tocController.registerCt(
                        address,
                        DataUtils.listToListBigInteger(
                                DataUtils.getParamCreatedList(DidConstant.TOC_LONG_ARRAY_LENGTH),
                                DidConstant.TOC_LONG_ARRAY_LENGTH),
                        DataUtils.bytesArrayListToBytes32ArrayList(byteArray, DidConstant.TOC_STRING_ARRAY_LENGTH),
                        DataUtils.stringToByte32ArrayList(tocJsonSchemaNew, DidConstant.JSON_SCHEMA_ARRAY_LENGTH),
                        rsvSignature.getV().getValue(),
                        rsvSignature.getR().getValue(),
                        rsvSignature.getS().getValue()
                ).send();
            } else {
                transactionReceipt = tocController.registerPolicy(
                        address,
                        DataUtils.listToListBigInteger(
                                DataUtils.getParamCreatedList(DidConstant.TOC_LONG_ARRAY_LENGTH),
                                DidConstant.TOC_LONG_ARRAY_LENGTH),
                        DataUtils.bytesArrayListToBytes32ArrayList(byteArray, DidConstant.TOC_STRING_ARRAY_LENGTH),
                        DataUtils.stringToByte32ArrayList(tocJsonSchemaNew, DidConstant.JSON_SCHEMA_ARRAY_LENGTH),
                        rsvSignature.getV().getValue(),
                        rsvSignature.getR().getValue(),
                        rsvSignature.getS().getValue()
                ).send();
            }
            // A transaction receipt carries no return value, so the outcome is read from the event
            // the contract logged.
            ResponseData<TocBaseInfo> response =
                    processRegisterEventLog(tocController, transactionReceipt);
            // A failing event code, such as TOC_EVENT_LOG_NULL, is returned unchanged.
            if (response.getErrorCode() != ErrorCode.SUCCESS.getCode()) {
                return response;
            }
            response.getResult().getTocId();
            int code = response.getErrorCode();
            if (code == ErrorCode.SUCCESS.getCode()) {
                return response;
            }
            logger.error("[registerToc]register toc failed, error code is {}", code);
            return new ResponseData<>(null, ErrorCode.getTypeByErrorCode(code));
        } catch (Exception e) {
            // Any exception, including a failed send or a null rsvSignature, yields a null result
            // with UNKNOW_ERROR.
            logger.error("[registerToc] register toc failed. exception message: ", e);
            return new ResponseData<>(null, ErrorCode.UNKNOW_ERROR);
        }
    }

    /**
     * Reads RegisterCtRetLog events from the receipt and answers TOC_EVENT_LOG_NULL when there are
     * none; otherwise only the first event's retCode, ctId and ctVersion go to TransactionUtils
     * with the receipt to build the response.
     */
    private ResponseData<TocBaseInfo> processRegisterEventLog(
            TocController tocController,
            TransactionReceipt transactionReceipt) {
        List<TocController.RegisterCtRetLogEventResponse> event =
                tocController.getRegisterCtRetLogEvents(transactionReceipt);
        if (CollectionUtils.isEmpty(event)){
            return new ResponseData<>(null, ErrorCode.TOC_EVENT_LOG_NULL);
        }
        return TransactionUtils.getResultByResolveEvent(
                event.get(0).retCode,
                event.get(0).ctId,
                event.get(0).ctVersion,
                transactionReceipt);
    }

    /**
     * Query TOC detail data.
     * @param tocId unique ID of TOC
     * @param dataStorageIndex dataStorageIndex
     * @return result of TOC query.
     */
    @Override
    public ResponseData<Toc> queryToc(int tocId, int dataStorageIndex) {

        try {
            // Tuple positions read below: value1 is the publisher address, value2 the numeric
            // fields, value4 the schema as bytes32 entries, and value5 to value7 the v, r and s
            // signature parts.
            Tuple7<String, List<BigInteger>, List<byte[]>, List<byte[]>, BigInteger, byte[], byte[]> valueList;
            if(dataStorageIndex == DidConstant.TOC_DATA_INDEX){
                // Same index rule as registerToc. get waits at most TRANSACTION_RECEIPT_TIMEOUT
                // seconds; a timeout or a failed call throws and maps to
                // TRANSACTION_EXECUTE_ERROR.
                Future<Tuple7<String, List<BigInteger>, List<byte[]>, List<byte[]>, BigInteger, byte[], byte[]>> futureValueList =
                        tocController.queryCt(new BigInteger(String.valueOf(tocId))).sendAsync();
                valueList = futureValueList.get(DidConstant.TRANSACTION_RECEIPT_TIMEOUT.intValue(), TimeUnit.SECONDS);
            } else {
                Future<Tuple7<String, List<BigInteger>, List<byte[]>, List<byte[]>, BigInteger, byte[], byte[]>>
                        futureValueList =
                        tocController.queryPolicy(new BigInteger(String.valueOf(tocId))).sendAsync();
                valueList = futureValueList.get(DidConstant.TRANSACTION_RECEIPT_TIMEOUT.intValue(), TimeUnit.SECONDS);
            }

            if (valueList == null) {
                logger.error("Query toc id : {} does not exist, result is null.", tocId);
                return new ResponseData<>(null, ErrorCode.TOC_NOT_EXISTS);
            }
            String address = valueList.getValue1();
            // A zero publisher address is treated as no record stored under tocId.
            if ("0x0000000000000000000000000000000000000000".equals(address)) {
                logger.error("Query toc id : {} does not exist.", tocId);
                return new ResponseData<>(null, ErrorCode.TOC_NOT_EXISTS);
            }

            Toc toc = new Toc();
            toc.setTocId(tocId);
            toc.setTocPublisher(DidUtils.convertAddressToPId(address));

            List<BigInteger> longArray = valueList.getValue2();
            // Index 0 holds the version, index 1 the created value and index 2 the updated value;
            // a list with fewer than three entries throws and ends in TRANSACTION_EXECUTE_ERROR.
            toc.setTocVersion(longArray.get(0).intValue());
            toc.setCreated(longArray.get(1).longValue());
            toc.setUpdated(longArray.get(2).longValue());

            List<byte[]> jsonSchemaArray = valueList.getValue4();
            // Rebuilt with the same JSON_SCHEMA_ARRAY_LENGTH used at registration, then trimmed
            // before parsing; a parse failure ends in the catch below.
            String jsonSchema = DataUtils.byte32ListToString(
                    jsonSchemaArray, DidConstant.JSON_SCHEMA_ARRAY_LENGTH);
            @SuppressWarnings("unchecked")
            Map<String, Object> jsonSchemaMap =
                    (Map<String, Object>) DataUtils.deserialize(jsonSchema.trim(), HashMap.class);
            toc.setTocJsonSchema(jsonSchemaMap);

            int v = valueList.getValue5().intValue();
            byte[] r = valueList.getValue6();
            byte[] s = valueList.getValue7();
            // The separate v, r and s parts are recombined, serialized, Base64-encoded and
            // returned as one UTF-8 string.
            Sign.SignatureData signatureData = DataUtils.rawSignatureDeserialization(v, r, s);
            byte[] tocSig = DataUtils.base64Encode(DataUtils.simpleSignatureSerialization(signatureData));
            String tocSignature = new String(tocSig, StandardCharsets.UTF_8);
            toc.setTocSignature(tocSignature);

            return new ResponseData<>(toc, ErrorCode.SUCCESS);
        } catch (Exception e) {
            logger.error("[queryToc] query TOC failed. exception message: ", e);
            return new ResponseData<>(null, ErrorCode.TRANSACTION_EXECUTE_ERROR);
        }
    }
}
