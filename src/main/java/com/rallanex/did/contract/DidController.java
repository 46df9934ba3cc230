/*
 * Gives Java code typed access to an identity registry contract through web3j's Contract base
 * class. createPId and setAttribute build signed transactions, while getAttribute, getPId,
 * getPIdCount and isPIdExist are read-only eth_calls whose replies are decoded into Java values.
 * Nothing is sent until the returned RemoteFunctionCall is run. Since the write wrappers decode no
 * output, a caller reads the outcome from the receipt's PIdRetLog events through
 * getPIdRetLogEvents. Constructors are protected, so callers outside the package get instances
 * from the static load methods, which bind an address, a client and a signer.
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
import org.web3j.abi.datatypes.Bool;
import org.web3j.abi.datatypes.Event;
import org.web3j.abi.datatypes.Function;
import org.web3j.abi.datatypes.Type;
import org.web3j.abi.datatypes.Utf8String;
import org.web3j.abi.datatypes.generated.Uint256;
import org.web3j.crypto.Credentials;
import org.web3j.protocol.Web3j;
import org.web3j.protocol.core.DefaultBlockParameter;
import org.web3j.protocol.core.RemoteFunctionCall;
import org.web3j.protocol.core.methods.request.EthFilter;
import org.web3j.protocol.core.methods.response.BaseEventResponse;
import org.web3j.protocol.core.methods.response.Log;
import org.web3j.protocol.core.methods.response.TransactionReceipt;
import org.web3j.tuples.generated.Tuple2;
import org.web3j.tuples.generated.Tuple4;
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
public class DidController extends Contract {
    public static final String BINARY = "Bin file was not provided";

    /**
     * Each FUNC_ value must match the contract's function name exactly: the 4-byte selector is
     * hashed from the name and parameter types, so a typo makes every call to that function miss.
     */
    public static final String FUNC_CREATEPID = "createPId";

    public static final String FUNC_GETATTRIBUTE = "getAttribute";

    public static final String FUNC_GETPID = "getPId";

    public static final String FUNC_GETPIDCOUNT = "getPIdCount";

    public static final String FUNC_ISPIDEXIST = "isPIdExist";

    public static final String FUNC_SETATTRIBUTE = "setAttribute";

    /**
     * Both PIdRetLog values are non-indexed, so decoders read them by position from the event
     * data: index 0 is the uint256 result code and index 1 the address.
     */
    public static final Event PIDRETLOG_EVENT = new Event("PIdRetLog", 
            Arrays.<TypeReference<?>>asList(new TypeReference<Uint256>() {}, new TypeReference<Address>() {}));
    ;

    @Deprecated
    protected DidController(String contractAddress, Web3j web3j, Credentials credentials, BigInteger gasPrice, BigInteger gasLimit) {
        super(BINARY, contractAddress, web3j, credentials, gasPrice, gasLimit);
    }

    /**
     * With a ContractGasProvider the gas price and limit are asked for per function name; the
     * deprecated forms use one fixed price and limit for every call.
     */
    protected DidController(String contractAddress, Web3j web3j, Credentials credentials, ContractGasProvider contractGasProvider) {
        super(BINARY, contractAddress, web3j, credentials, contractGasProvider);
    }

    @Deprecated
    protected DidController(String contractAddress, Web3j web3j, TransactionManager transactionManager, BigInteger gasPrice, BigInteger gasLimit) {
        super(BINARY, contractAddress, web3j, transactionManager, gasPrice, gasLimit);
    }

    protected DidController(String contractAddress, Web3j web3j, TransactionManager transactionManager, ContractGasProvider contractGasProvider) {
        super(BINARY, contractAddress, web3j, transactionManager, contractGasProvider);
    }

    /**
     * Scans all logs of the receipt and keeps, in log order, those whose first topic is this
     * event's signature hash; a receipt with no PIdRetLog gives an empty list, not null.
     */
    public static List<PIdRetLogEventResponse> getPIdRetLogEvents(TransactionReceipt transactionReceipt) {
        List<Contract.EventValuesWithLog> valueList = staticExtractEventParametersWithLog(PIDRETLOG_EVENT, transactionReceipt);
        ArrayList<PIdRetLogEventResponse> responses = new ArrayList<PIdRetLogEventResponse>(valueList.size());
        for (Contract.EventValuesWithLog eventValues : valueList) {
            PIdRetLogEventResponse typedResponse = new PIdRetLogEventResponse();
            typedResponse.log = eventValues.getLog();
            // These casts hold because a decoded Uint256 yields BigInteger and a decoded Address
            // yields its hex string.
            typedResponse.retCode = (BigInteger) eventValues.getNonIndexedValues().get(0).getValue();
            typedResponse.identity = (String) eventValues.getNonIndexedValues().get(1).getValue();
            responses.add(typedResponse);
        }
        return responses;
    }

    public static PIdRetLogEventResponse getPIdRetLogEventFromLog(Log log) {
        // A log of some other event decodes to no values here, so the reads below fail with
        // NullPointerException; pass only logs already filtered to this event's topic.
        Contract.EventValuesWithLog eventValues = staticExtractEventParametersWithLog(PIDRETLOG_EVENT, log);
        PIdRetLogEventResponse typedResponse = new PIdRetLogEventResponse();
        typedResponse.log = log;
        typedResponse.retCode = (BigInteger) eventValues.getNonIndexedValues().get(0).getValue();
        typedResponse.identity = (String) eventValues.getNonIndexedValues().get(1).getValue();
        return typedResponse;
    }

    public Flowable<PIdRetLogEventResponse> pIdRetLogEventFlowable(EthFilter filter) {
        // The caller's filter is used unchanged; if it lacks this event's topic, logs of other
        // events reach the decoder and fail there.
        return web3j.ethLogFlowable(filter).map(log -> getPIdRetLogEventFromLog(log));
    }

    public Flowable<PIdRetLogEventResponse> pIdRetLogEventFlowable(DefaultBlockParameter startBlock, DefaultBlockParameter endBlock) {
        // Restricts the stream to this contract's address and the PIdRetLog signature topic
        // between the two blocks, which is what the decoder above needs.
        EthFilter filter = new EthFilter(startBlock, endBlock, getContractAddress());
        filter.addSingleTopic(EventEncoder.encode(PIDRETLOG_EVENT));
        return pIdRetLogEventFlowable(filter);
    }

    /**
     * Builds the call only; the transaction is signed and sent when send or sendAsync is run, and
     * the result code must then be read from the receipt with getPIdRetLogEvents.
     */
    public RemoteFunctionCall<TransactionReceipt> createPId(String identity, String publicKey) {
        final Function function = new Function(
                FUNC_CREATEPID, 
                Arrays.<Type>asList(new org.web3j.abi.datatypes.Address(160, identity), 
                new org.web3j.abi.datatypes.Utf8String(publicKey)), 
                Collections.<TypeReference<?>>emptyList());
        return executeRemoteCallTransaction(function);
    }

    public RemoteFunctionCall<Tuple2<String, String>> getAttribute(String identity, BigInteger index) {
        final Function function = new Function(FUNC_GETATTRIBUTE, 
                Arrays.<Type>asList(new org.web3j.abi.datatypes.Address(160, identity), 
                new org.web3j.abi.datatypes.generated.Uint256(index)), 
                Arrays.<TypeReference<?>>asList(new TypeReference<Utf8String>() {}, new TypeReference<Utf8String>() {}));
        return new RemoteFunctionCall<Tuple2<String, String>>(function,
                new Callable<Tuple2<String, String>>() {
                    @Override
                    public Tuple2<String, String> call() throws Exception {
                        // An eth_call at the contract's default block parameter (latest unless
                        // changed) costs no gas and makes no transaction; results come back in the
                        // order of the output type list.
                        List<Type> results = executeCallMultipleValueReturn(function);
                        return new Tuple2<String, String>(
                                (String) results.get(0).getValue(), 
                                (String) results.get(1).getValue());
                    }
                });
    }

    /**
     * Four outputs are decoded, with the string third; the Tuple4 components must stay in the same
     * order as the TypeReference list or the casts fail.
     */
    public RemoteFunctionCall<Tuple4<BigInteger, BigInteger, String, BigInteger>> getPId(String identity) {
        final Function function = new Function(FUNC_GETPID, 
                Arrays.<Type>asList(new org.web3j.abi.datatypes.Address(160, identity)), 
                Arrays.<TypeReference<?>>asList(new TypeReference<Uint256>() {}, new TypeReference<Uint256>() {}, new TypeReference<Utf8String>() {}, new TypeReference<Uint256>() {}));
        return new RemoteFunctionCall<Tuple4<BigInteger, BigInteger, String, BigInteger>>(function,
                new Callable<Tuple4<BigInteger, BigInteger, String, BigInteger>>() {
                    @Override
                    public Tuple4<BigInteger, BigInteger, String, BigInteger> call() throws Exception {
                        List<Type> results = executeCallMultipleValueReturn(function);
                        return new Tuple4<BigInteger, BigInteger, String, BigInteger>(
                                (BigInteger) results.get(0).getValue(), 
                                (BigInteger) results.get(1).getValue(), 
                                (String) results.get(2).getValue(), 
                                (BigInteger) results.get(3).getValue());
                    }
                });
    }

    public RemoteFunctionCall<BigInteger> getPIdCount() {
        final Function function = new Function(FUNC_GETPIDCOUNT, 
                Arrays.<Type>asList(), 
                Arrays.<TypeReference<?>>asList(new TypeReference<Uint256>() {}));
        // A single uint256 output is unwrapped straight to BigInteger.
        return executeRemoteCallSingleValueReturn(function, BigInteger.class);
    }

    public RemoteFunctionCall<Boolean> isPIdExist(String identity) {
        final Function function = new Function(FUNC_ISPIDEXIST, 
                Arrays.<Type>asList(new org.web3j.abi.datatypes.Address(160, identity)), 
                Arrays.<TypeReference<?>>asList(new TypeReference<Bool>() {}));
        // The one bool output is unwrapped to Boolean; nothing is signed or sent.
        return executeRemoteCallSingleValueReturn(function, Boolean.class);
    }

    /**
     * Key and value are encoded as dynamic strings, so the calldata, and with it the gas, grows
     * with their UTF-8 length.
     */
    public RemoteFunctionCall<TransactionReceipt> setAttribute(String identity, String key, String value) {
        final Function function = new Function(
                FUNC_SETATTRIBUTE, 
                Arrays.<Type>asList(new org.web3j.abi.datatypes.Address(160, identity), 
                new org.web3j.abi.datatypes.Utf8String(key), 
                new org.web3j.abi.datatypes.Utf8String(value)), 
                Collections.<TypeReference<?>>emptyList());
        return executeRemoteCallTransaction(function);
    }

    @Deprecated
    public static DidController load(String contractAddress, Web3j web3j, Credentials credentials, BigInteger gasPrice, BigInteger gasLimit) {
        return new DidController(contractAddress, web3j, credentials, gasPrice, gasLimit);
    }

    @Deprecated
    public static DidController load(String contractAddress, Web3j web3j, TransactionManager transactionManager, BigInteger gasPrice, BigInteger gasLimit) {
        return new DidController(contractAddress, web3j, transactionManager, gasPrice, gasLimit);
    }

    /**
     * load only records the address, client and signer; it does not contact the node or check that
     * a contract is deployed there.
     */
    public static DidController load(String contractAddress, Web3j web3j, Credentials credentials, ContractGasProvider contractGasProvider) {
        return new DidController(contractAddress, web3j, credentials, contractGasProvider);
    }

    public static DidController load(String contractAddress, Web3j web3j, TransactionManager transactionManager, ContractGasProvider contractGasProvider) {
        return new DidController(contractAddress, web3j, transactionManager, contractGasProvider);
    }

    /**
     * One decoded PIdRetLog: the raw log inherited from BaseEventResponse, plus the result code
     * and address taken from the event data.
     */
    public static class PIdRetLogEventResponse extends BaseEventResponse {
        public BigInteger retCode;

        public String identity;
    }
}
