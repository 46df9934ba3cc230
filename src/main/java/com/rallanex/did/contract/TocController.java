/*
 * Wraps a contract that keeps two kinds of record, Ct records and policies, with one shared
 * layout: a publisher address, a list of uint256 values, two lists of bytes32 values, then a uint8
 * and two bytes32. registerCt and registerPolicy encode that layout as a transaction, built here
 * and sent when the returned call is run. queryCt and queryPolicy read a record back by id through
 * eth_call into a Tuple7 in the same order. The write wrappers decode no output, so a caller
 * learns the outcome from the receipt through the static get...Events methods. CredentialTemplate
 * carries ctId, ctVersion and the publisher, and RegisterCtRetLog adds a result code.
 */
package com.rallanex.did.contract;

import io.reactivex.Flowable;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import org.web3j.abi.EventEncoder;
import org.web3j.abi.TypeReference;
import org.web3j.abi.datatypes.Address;
import org.web3j.abi.datatypes.DynamicArray;
import org.web3j.abi.datatypes.Event;
import org.web3j.abi.datatypes.Function;
import org.web3j.abi.datatypes.Type;
import org.web3j.abi.datatypes.generated.Bytes32;
import org.web3j.abi.datatypes.generated.Uint256;
import org.web3j.abi.datatypes.generated.Uint8;
import org.web3j.crypto.Credentials;
import org.web3j.protocol.Web3j;
import org.web3j.protocol.core.DefaultBlockParameter;
import org.web3j.protocol.core.RemoteFunctionCall;
import org.web3j.protocol.core.methods.request.EthFilter;
import org.web3j.protocol.core.methods.response.BaseEventResponse;
import org.web3j.protocol.core.methods.response.Log;
import org.web3j.protocol.core.methods.response.TransactionReceipt;
import org.web3j.tuples.generated.Tuple7;
import org.web3j.tx.Contract;
import org.web3j.tx.TransactionManager;
import org.web3j.tx.gas.ContractGasProvider;

/**
 * <p>Auto generated code.
 * <p><strong>Do not modify!</strong>
 * <p>Please use the <a href="https://docs.web3j.io/command_line.html">web3j command line tools</a>,
 * or the org.web3j.codegen.SolidityFunctionWrapperGenerator in the 
 * <a href="https://github.com/web3j/web3j/tree/master/codegen">codegen module</a> to update.
 *
 * <p>Generated with web3j version 4.9.8.
 */
@SuppressWarnings("rawtypes")
public class TocController extends Contract {
    public static final String BINARY = "Bin file was not provided";

    /**
     * These names are hashed with the parameter types into the selectors, so each must match the
     * contract exactly.
     */
    public static final String FUNC_QUERYCT = "queryCt";

    public static final String FUNC_QUERYPOLICY = "queryPolicy";

    public static final String FUNC_REGISTERCT = "registerCt";

    public static final String FUNC_REGISTERPOLICY = "registerPolicy";

    /**
     * CredentialTemplate carries two uint256 values and the publisher address, all unindexed, read
     * at positions 0, 1 and 2.
     */
    public static final Event CREDENTIALTEMPLATE_EVENT = new Event("CredentialTemplate", 
            Arrays.<TypeReference<?>>asList(new TypeReference<Uint256>() {}, new TypeReference<Uint256>() {}, new TypeReference<Address>() {}));
    ;

    /**
     * RegisterCtRetLog carries three unindexed uint256 values: a result code first, then ctId and
     * ctVersion.
     */
    public static final Event REGISTERCTRETLOG_EVENT = new Event("RegisterCtRetLog", 
            Arrays.<TypeReference<?>>asList(new TypeReference<Uint256>() {}, new TypeReference<Uint256>() {}, new TypeReference<Uint256>() {}));
    ;

    @Deprecated
    protected TocController(String contractAddress, Web3j web3j, Credentials credentials, BigInteger gasPrice, BigInteger gasLimit) {
        super(BINARY, contractAddress, web3j, credentials, gasPrice, gasLimit);
    }

    /**
     * Gas price and limit come from the provider per function name, so registerCt and
     * registerPolicy can be given different limits.
     */
    protected TocController(String contractAddress, Web3j web3j, Credentials credentials, ContractGasProvider contractGasProvider) {
        super(BINARY, contractAddress, web3j, credentials, contractGasProvider);
    }

    @Deprecated
    protected TocController(String contractAddress, Web3j web3j, TransactionManager transactionManager, BigInteger gasPrice, BigInteger gasLimit) {
        super(BINARY, contractAddress, web3j, transactionManager, gasPrice, gasLimit);
    }

    protected TocController(String contractAddress, Web3j web3j, TransactionManager transactionManager, ContractGasProvider contractGasProvider) {
        super(BINARY, contractAddress, web3j, transactionManager, contractGasProvider);
    }

    /**
     * Keeps, in log order, every log of the receipt whose first topic is the CredentialTemplate
     * signature; a receipt without one gives an empty list.
     */
    public static List<CredentialTemplateEventResponse> getCredentialTemplateEvents(TransactionReceipt transactionReceipt) {
        List<Contract.EventValuesWithLog> valueList = staticExtractEventParametersWithLog(CREDENTIALTEMPLATE_EVENT, transactionReceipt);
        ArrayList<CredentialTemplateEventResponse> responses = new ArrayList<CredentialTemplateEventResponse>(valueList.size());
        for (Contract.EventValuesWithLog eventValues : valueList) {
            CredentialTemplateEventResponse typedResponse = new CredentialTemplateEventResponse();
            typedResponse.log = eventValues.getLog();
            // Uint256 values decode to BigInteger and the address to a hex string, which is what
            // these casts rely on.
            typedResponse.ctId = (BigInteger) eventValues.getNonIndexedValues().get(0).getValue();
            typedResponse.ctVersion = (BigInteger) eventValues.getNonIndexedValues().get(1).getValue();
            typedResponse.publisher = (String) eventValues.getNonIndexedValues().get(2).getValue();
            responses.add(typedResponse);
        }
        return responses;
    }

    public static CredentialTemplateEventResponse getCredentialTemplateEventFromLog(Log log) {
        // A log of any other event yields no values, and the reads below then throw
        // NullPointerException.
        Contract.EventValuesWithLog eventValues = staticExtractEventParametersWithLog(CREDENTIALTEMPLATE_EVENT, log);
        CredentialTemplateEventResponse typedResponse = new CredentialTemplateEventResponse();
        typedResponse.log = log;
        typedResponse.ctId = (BigInteger) eventValues.getNonIndexedValues().get(0).getValue();
        typedResponse.ctVersion = (BigInteger) eventValues.getNonIndexedValues().get(1).getValue();
        typedResponse.publisher = (String) eventValues.getNonIndexedValues().get(2).getValue();
        return typedResponse;
    }

    public Flowable<CredentialTemplateEventResponse> credentialTemplateEventFlowable(EthFilter filter) {
        // Decodes each log as the node delivers it; the filter has to carry this event's topic, or
        // the decoder above fails on the first log of another event.
        return web3j.ethLogFlowable(filter).map(log -> getCredentialTemplateEventFromLog(log));
    }

    public Flowable<CredentialTemplateEventResponse> credentialTemplateEventFlowable(DefaultBlockParameter startBlock, DefaultBlockParameter endBlock) {
        // Filters on this contract's address and the CredentialTemplate topic over the block
        // range.
        EthFilter filter = new EthFilter(startBlock, endBlock, getContractAddress());
        filter.addSingleTopic(EventEncoder.encode(CREDENTIALTEMPLATE_EVENT));
        return credentialTemplateEventFlowable(filter);
    }

    /**
     * Runs the same scan as above but for RegisterCtRetLog. Each scan keeps only the logs whose
     * topic is its own event's signature, so one receipt can be read with both.
     */
    public static List<RegisterCtRetLogEventResponse> getRegisterCtRetLogEvents(TransactionReceipt transactionReceipt) {
        List<Contract.EventValuesWithLog> valueList = staticExtractEventParametersWithLog(REGISTERCTRETLOG_EVENT, transactionReceipt);
        ArrayList<RegisterCtRetLogEventResponse> responses = new ArrayList<RegisterCtRetLogEventResponse>(valueList.size());
        for (Contract.EventValuesWithLog eventValues : valueList) {
            RegisterCtRetLogEventResponse typedResponse = new RegisterCtRetLogEventResponse();
            typedResponse.log = eventValues.getLog();
            // retCode can be turned into an ErrorCode with intValue and getTypeByErrorCode; a code
            // that no constant has becomes UNKNOW_ERROR.
            typedResponse.retCode = (BigInteger) eventValues.getNonIndexedValues().get(0).getValue();
            typedResponse.ctId = (BigInteger) eventValues.getNonIndexedValues().get(1).getValue();
            typedResponse.ctVersion = (BigInteger) eventValues.getNonIndexedValues().get(2).getValue();
            responses.add(typedResponse);
        }
        return responses;
    }

    public static RegisterCtRetLogEventResponse getRegisterCtRetLogEventFromLog(Log log) {
        // Expects a RegisterCtRetLog; any other log gives no values and a NullPointerException on
        // the next line.
        Contract.EventValuesWithLog eventValues = staticExtractEventParametersWithLog(REGISTERCTRETLOG_EVENT, log);
        RegisterCtRetLogEventResponse typedResponse = new RegisterCtRetLogEventResponse();
        typedResponse.log = log;
        typedResponse.retCode = (BigInteger) eventValues.getNonIndexedValues().get(0).getValue();
        typedResponse.ctId = (BigInteger) eventValues.getNonIndexedValues().get(1).getValue();
        typedResponse.ctVersion = (BigInteger) eventValues.getNonIndexedValues().get(2).getValue();
        return typedResponse;
    }

    public Flowable<RegisterCtRetLogEventResponse> registerCtRetLogEventFlowable(EthFilter filter) {
        return web3j.ethLogFlowable(filter).map(log -> getRegisterCtRetLogEventFromLog(log));
    }

    public Flowable<RegisterCtRetLogEventResponse> registerCtRetLogEventFlowable(DefaultBlockParameter startBlock, DefaultBlockParameter endBlock) {
        // Applies the topic and address filter for RegisterCtRetLog over the given blocks.
        EthFilter filter = new EthFilter(startBlock, endBlock, getContractAddress());
        filter.addSingleTopic(EventEncoder.encode(REGISTERCTRETLOG_EVENT));
        return registerCtRetLogEventFlowable(filter);
    }

    /**
     * Reads one Ct record by uint256 id with eth_call; a negative id cannot be encoded and throws
     * while the call is built.
     */
    public RemoteFunctionCall<Tuple7<String, List<BigInteger>, List<byte[]>, List<byte[]>, BigInteger, byte[], byte[]>> queryCt(BigInteger id) {
        final Function function = new Function(FUNC_QUERYCT, 
                Arrays.<Type>asList(new org.web3j.abi.datatypes.generated.Uint256(id)), 
                Arrays.<TypeReference<?>>asList(new TypeReference<Address>() {}, new TypeReference<DynamicArray<Uint256>>() {}, new TypeReference<DynamicArray<Bytes32>>() {}, new TypeReference<DynamicArray<Bytes32>>() {}, new TypeReference<Uint8>() {}, new TypeReference<Bytes32>() {}, new TypeReference<Bytes32>() {}));
        return new RemoteFunctionCall<Tuple7<String, List<BigInteger>, List<byte[]>, List<byte[]>, BigInteger, byte[], byte[]>>(function,
                new Callable<Tuple7<String, List<BigInteger>, List<byte[]>, List<byte[]>, BigInteger, byte[], byte[]>>() {
                    @Override
                    public Tuple7<String, List<BigInteger>, List<byte[]>, List<byte[]>, BigInteger, byte[], byte[]> call() throws Exception {
                        List<Type> results = executeCallMultipleValueReturn(function);
                        return new Tuple7<String, List<BigInteger>, List<byte[]>, List<byte[]>, BigInteger, byte[], byte[]>(
                                (String) results.get(0).getValue(), 
                                convertToNative((List<Uint256>) results.get(1).getValue()), 
                                convertToNative((List<Bytes32>) results.get(2).getValue()), 
                                convertToNative((List<Bytes32>) results.get(3).getValue()), 
                                (BigInteger) results.get(4).getValue(), 
                                (byte[]) results.get(5).getValue(), 
                                (byte[]) results.get(6).getValue());
                    }
                });
    }

    /**
     * Uses the same layout and decoding as queryCt but reads a policy record by id; the two differ
     * only in the contract function called.
     */
    public RemoteFunctionCall<Tuple7<String, List<BigInteger>, List<byte[]>, List<byte[]>, BigInteger, byte[], byte[]>> queryPolicy(BigInteger id) {
        final Function function = new Function(FUNC_QUERYPOLICY, 
                Arrays.<Type>asList(new org.web3j.abi.datatypes.generated.Uint256(id)), 
                Arrays.<TypeReference<?>>asList(new TypeReference<Address>() {}, new TypeReference<DynamicArray<Uint256>>() {}, new TypeReference<DynamicArray<Bytes32>>() {}, new TypeReference<DynamicArray<Bytes32>>() {}, new TypeReference<Uint8>() {}, new TypeReference<Bytes32>() {}, new TypeReference<Bytes32>() {}));
        return new RemoteFunctionCall<Tuple7<String, List<BigInteger>, List<byte[]>, List<byte[]>, BigInteger, byte[], byte[]>>(function,
                new Callable<Tuple7<String, List<BigInteger>, List<byte[]>, List<byte[]>, BigInteger, byte[], byte[]>>() {
                    @Override
                    public Tuple7<String, List<BigInteger>, List<byte[]>, List<byte[]>, BigInteger, byte[], byte[]> call() throws Exception {
                        // The unchecked list casts depend on the decoder building lists of the
                        // declared element types.
                        List<Type> results = executeCallMultipleValueReturn(function);
                        return new Tuple7<String, List<BigInteger>, List<byte[]>, List<byte[]>, BigInteger, byte[], byte[]>(
                                (String) results.get(0).getValue(), 
                                convertToNative((List<Uint256>) results.get(1).getValue()), 
                                convertToNative((List<Bytes32>) results.get(2).getValue()), 
                                convertToNative((List<Bytes32>) results.get(3).getValue()), 
                                (BigInteger) results.get(4).getValue(), 
                                (byte[]) results.get(5).getValue(), 
                                (byte[]) results.get(6).getValue());
                    }
                });
    }

    /**
     * Builds the Ct registration transaction without sending it; ctId and ctVersion come back only
     * in the receipt's events, since no output is decoded.
     */
    public RemoteFunctionCall<TransactionReceipt> registerCt(String publisher, List<BigInteger> longs, List<byte[]> strings, List<byte[]> jsonSchema, BigInteger v, byte[] r, byte[] s) {
        final Function function = new Function(
                FUNC_REGISTERCT, 
                Arrays.<Type>asList(new org.web3j.abi.datatypes.Address(160, publisher), 
                new org.web3j.abi.datatypes.DynamicArray<org.web3j.abi.datatypes.generated.Uint256>(
                        org.web3j.abi.datatypes.generated.Uint256.class,
                        org.web3j.abi.Utils.typeMap(longs, org.web3j.abi.datatypes.generated.Uint256.class)), 
                new org.web3j.abi.datatypes.DynamicArray<org.web3j.abi.datatypes.generated.Bytes32>(
                        org.web3j.abi.datatypes.generated.Bytes32.class,
                        org.web3j.abi.Utils.typeMap(strings, org.web3j.abi.datatypes.generated.Bytes32.class)), 
                new org.web3j.abi.datatypes.DynamicArray<org.web3j.abi.datatypes.generated.Bytes32>(
                        org.web3j.abi.datatypes.generated.Bytes32.class,
                        org.web3j.abi.Utils.typeMap(jsonSchema, org.web3j.abi.datatypes.generated.Bytes32.class)), 
                new org.web3j.abi.datatypes.generated.Uint8(v), 
                new org.web3j.abi.datatypes.generated.Bytes32(r), 
                new org.web3j.abi.datatypes.generated.Bytes32(s)), 
                Collections.<TypeReference<?>>emptyList());
        return executeRemoteCallTransaction(function);
    }

    /**
     * Encodes the same seven arguments as registerCt, under the same length rules, but calls the
     * policy function.
     */
    public RemoteFunctionCall<TransactionReceipt> registerPolicy(String publisher, List<BigInteger> longs, List<byte[]> strings, List<byte[]> jsonSchema, BigInteger v, byte[] r, byte[] s) {
        final Function function = new Function(
                FUNC_REGISTERPOLICY, 
                Arrays.<Type>asList(new org.web3j.abi.datatypes.Address(160, publisher), 
                new org.web3j.abi.datatypes.DynamicArray<org.web3j.abi.datatypes.generated.Uint256>(
                        org.web3j.abi.datatypes.generated.Uint256.class,
                        org.web3j.abi.Utils.typeMap(longs, org.web3j.abi.datatypes.generated.Uint256.class)), 
                new org.web3j.abi.datatypes.DynamicArray<org.web3j.abi.datatypes.generated.Bytes32>(
                        org.web3j.abi.datatypes.generated.Bytes32.class,
                        org.web3j.abi.Utils.typeMap(strings, org.web3j.abi.datatypes.generated.Bytes32.class)), 
                new org.web3j.abi.datatypes.DynamicArray<org.web3j.abi.datatypes.generated.Bytes32>(
                        org.web3j.abi.datatypes.generated.Bytes32.class,
                        org.web3j.abi.Utils.typeMap(jsonSchema, org.web3j.abi.datatypes.generated.Bytes32.class)), 
                new org.web3j.abi.datatypes.generated.Uint8(v), 
                new org.web3j.abi.datatypes.generated.Bytes32(r), 
                new org.web3j.abi.datatypes.generated.Bytes32(s)), 
                Collections.<TypeReference<?>>emptyList());
        return executeRemoteCallTransaction(function);
    }

    @Deprecated
    public static TocController load(String contractAddress, Web3j web3j, Credentials credentials, BigInteger gasPrice, BigInteger gasLimit) {
        return new TocController(contractAddress, web3j, credentials, gasPrice, gasLimit);
    }

    @Deprecated
    public static TocController load(String contractAddress, Web3j web3j, TransactionManager transactionManager, BigInteger gasPrice, BigInteger gasLimit) {
        return new TocController(contractAddress, web3j, transactionManager, gasPrice, gasLimit);
    }

    /**
     * Records address, client and signer only; no node call or deployment check is made.
     */
    public static TocController load(String contractAddress, Web3j web3j, Credentials credentials, ContractGasProvider contractGasProvider) {
        return new TocController(contractAddress, web3j, credentials, contractGasProvider);
    }

    public static TocController load(String contractAddress, Web3j web3j, TransactionManager transactionManager, ContractGasProvider contractGasProvider) {
        return new TocController(contractAddress, web3j, transactionManager, contractGasProvider);
    }

    /**
     * One decoded CredentialTemplate: the raw log plus the two uint256 values and the publisher
     * address from the event data.
     */
    public static class CredentialTemplateEventResponse extends BaseEventResponse {
        public BigInteger ctId;

        public BigInteger ctVersion;

        public String publisher;
    }

    /**
     * One decoded RegisterCtRetLog: the raw log plus the result code and the two uint256 values
     * that follow it.
     */
    public static class RegisterCtRetLogEventResponse extends BaseEventResponse {
        public BigInteger retCode;

        public BigInteger ctId;

        public BigInteger ctVersion;
    }
}
