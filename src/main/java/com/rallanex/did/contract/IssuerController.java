/*
 * Wraps an issuer registry contract for web3j. addIssuer, recognizeIssuer and removeIssuer become
 * signed transactions, while getIssuer and isIssuer are read-only calls. A write is only built,
 * not sent, until its RemoteFunctionCall is run. Because the write wrappers decode no output, the
 * receipt must then be scanned with getIssuerRetLogEvents, whose IssuerRetLog entries carry a
 * result code and an issuer address. The read wrappers decode the contract's reply, in the order
 * of their output types, into tuples or a Boolean, and instances come from the static load
 * methods.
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
import org.web3j.tuples.generated.Tuple3;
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
public class IssuerController extends Contract {
    public static final String BINARY = "Bin file was not provided";

    /**
     * These names, together with the parameter types, determine the selectors, so each must equal
     * the contract's function name.
     */
    public static final String FUNC_ADDISSUER = "addIssuer";

    public static final String FUNC_GETISSUER = "getIssuer";

    public static final String FUNC_ISISSUER = "isIssuer";

    public static final String FUNC_RECOGNIZEISSUER = "recognizeIssuer";

    public static final String FUNC_REMOVEISSUER = "removeIssuer";

    /**
     * IssuerRetLog's uint256 and address are both in the event data, read at positions 0 and 1.
     */
    public static final Event ISSUERRETLOG_EVENT = new Event("IssuerRetLog", 
            Arrays.<TypeReference<?>>asList(new TypeReference<Uint256>() {}, new TypeReference<Address>() {}));
    ;

    @Deprecated
    protected IssuerController(String contractAddress, Web3j web3j, Credentials credentials, BigInteger gasPrice, BigInteger gasLimit) {
        super(BINARY, contractAddress, web3j, credentials, gasPrice, gasLimit);
    }

    /**
     * The provider is asked for gas price and limit per function name, so writes can be priced
     * differently; the deprecated forms fix both for all calls.
     */
    protected IssuerController(String contractAddress, Web3j web3j, Credentials credentials, ContractGasProvider contractGasProvider) {
        super(BINARY, contractAddress, web3j, credentials, contractGasProvider);
    }

    @Deprecated
    protected IssuerController(String contractAddress, Web3j web3j, TransactionManager transactionManager, BigInteger gasPrice, BigInteger gasLimit) {
        super(BINARY, contractAddress, web3j, transactionManager, gasPrice, gasLimit);
    }

    protected IssuerController(String contractAddress, Web3j web3j, TransactionManager transactionManager, ContractGasProvider contractGasProvider) {
        super(BINARY, contractAddress, web3j, transactionManager, contractGasProvider);
    }

    /**
     * Returns one response per IssuerRetLog found in the receipt's logs, matched by signature
     * topic and kept in log order; none found gives an empty list.
     */
    public static List<IssuerRetLogEventResponse> getIssuerRetLogEvents(TransactionReceipt transactionReceipt) {
        List<Contract.EventValuesWithLog> valueList = staticExtractEventParametersWithLog(ISSUERRETLOG_EVENT, transactionReceipt);
        ArrayList<IssuerRetLogEventResponse> responses = new ArrayList<IssuerRetLogEventResponse>(valueList.size());
        for (Contract.EventValuesWithLog eventValues : valueList) {
            IssuerRetLogEventResponse typedResponse = new IssuerRetLogEventResponse();
            typedResponse.log = eventValues.getLog();
            // retCode can be passed to ErrorCode.getTypeByErrorCode after intValue(); a value past
            // int range is cut to its low 32 bits by intValue.
            typedResponse.retCode = (BigInteger) eventValues.getNonIndexedValues().get(0).getValue();
            typedResponse.issuer = (String) eventValues.getNonIndexedValues().get(1).getValue();
            responses.add(typedResponse);
        }
        return responses;
    }

    public static IssuerRetLogEventResponse getIssuerRetLogEventFromLog(Log log) {
        // Assumes the log is an IssuerRetLog; another event's log yields no values, and the
        // following reads throw NullPointerException.
        Contract.EventValuesWithLog eventValues = staticExtractEventParametersWithLog(ISSUERRETLOG_EVENT, log);
        IssuerRetLogEventResponse typedResponse = new IssuerRetLogEventResponse();
        typedResponse.log = log;
        typedResponse.retCode = (BigInteger) eventValues.getNonIndexedValues().get(0).getValue();
        typedResponse.issuer = (String) eventValues.getNonIndexedValues().get(1).getValue();
        return typedResponse;
    }

    public Flowable<IssuerRetLogEventResponse> issuerRetLogEventFlowable(EthFilter filter) {
        // Each log from the node is decoded as it arrives; a filter without this event's topic
        // lets other logs through to that decoder.
        return web3j.ethLogFlowable(filter).map(log -> getIssuerRetLogEventFromLog(log));
    }

    public Flowable<IssuerRetLogEventResponse> issuerRetLogEventFlowable(DefaultBlockParameter startBlock, DefaultBlockParameter endBlock) {
        // Builds the filter from the block range, this contract's address and the IssuerRetLog
        // signature topic.
        EthFilter filter = new EthFilter(startBlock, endBlock, getContractAddress());
        filter.addSingleTopic(EventEncoder.encode(ISSUERRETLOG_EVENT));
        return issuerRetLogEventFlowable(filter);
    }

    /**
     * Only builds the transaction; once it is sent, the outcome has to be read from the receipt's
     * IssuerRetLog, since no output is decoded.
     */
    public RemoteFunctionCall<TransactionReceipt> addIssuer(String issuer, String name) {
        final Function function = new Function(
                FUNC_ADDISSUER, 
                Arrays.<Type>asList(new org.web3j.abi.datatypes.Address(160, issuer), 
                new org.web3j.abi.datatypes.Utf8String(name)), 
                Collections.<TypeReference<?>>emptyList());
        return executeRemoteCallTransaction(function);
    }

    /**
     * A read-only eth_call whose three outputs, a string, a uint256 and a bool, become Tuple3
     * components 1 to 3 in that order.
     */
    public RemoteFunctionCall<Tuple3<String, BigInteger, Boolean>> getIssuer(String issuer) {
        final Function function = new Function(FUNC_GETISSUER, 
                Arrays.<Type>asList(new org.web3j.abi.datatypes.Address(160, issuer)), 
                Arrays.<TypeReference<?>>asList(new TypeReference<Utf8String>() {}, new TypeReference<Uint256>() {}, new TypeReference<Bool>() {}));
        return new RemoteFunctionCall<Tuple3<String, BigInteger, Boolean>>(function,
                new Callable<Tuple3<String, BigInteger, Boolean>>() {
                    @Override
                    public Tuple3<String, BigInteger, Boolean> call() throws Exception {
                        // Decoded values arrive in the order of the output TypeReferences; the
                        // casts below rely on that order.
                        List<Type> results = executeCallMultipleValueReturn(function);
                        return new Tuple3<String, BigInteger, Boolean>(
                                (String) results.get(0).getValue(), 
                                (BigInteger) results.get(1).getValue(), 
                                (Boolean) results.get(2).getValue());
                    }
                });
    }

    /**
     * A single bool output is unwrapped to Boolean and read without a transaction.
     */
    public RemoteFunctionCall<Boolean> isIssuer(String issuer) {
        final Function function = new Function(FUNC_ISISSUER, 
                Arrays.<Type>asList(new org.web3j.abi.datatypes.Address(160, issuer)), 
                Arrays.<TypeReference<?>>asList(new TypeReference<Bool>() {}));
        return executeRemoteCallSingleValueReturn(function, Boolean.class);
    }

    /**
     * Bool unboxes the flag, so a null isRecognize throws NullPointerException while the call is
     * being built.
     */
    public RemoteFunctionCall<TransactionReceipt> recognizeIssuer(String issuer, Boolean isRecognize) {
        final Function function = new Function(
                FUNC_RECOGNIZEISSUER, 
                Arrays.<Type>asList(new org.web3j.abi.datatypes.Address(160, issuer), 
                new org.web3j.abi.datatypes.Bool(isRecognize)), 
                Collections.<TypeReference<?>>emptyList());
        return executeRemoteCallTransaction(function);
    }

    /**
     * Takes only the issuer address and, like the other writes, decodes no output from the
     * transaction.
     */
    public RemoteFunctionCall<TransactionReceipt> removeIssuer(String issuer) {
        final Function function = new Function(
                FUNC_REMOVEISSUER, 
                Arrays.<Type>asList(new org.web3j.abi.datatypes.Address(160, issuer)), 
                Collections.<TypeReference<?>>emptyList());
        return executeRemoteCallTransaction(function);
    }

    @Deprecated
    public static IssuerController load(String contractAddress, Web3j web3j, Credentials credentials, BigInteger gasPrice, BigInteger gasLimit) {
        return new IssuerController(contractAddress, web3j, credentials, gasPrice, gasLimit);
    }

    @Deprecated
    public static IssuerController load(String contractAddress, Web3j web3j, TransactionManager transactionManager, BigInteger gasPrice, BigInteger gasLimit) {
        return new IssuerController(contractAddress, web3j, transactionManager, gasPrice, gasLimit);
    }

    /**
     * Binds address, client and signer without contacting the node, so a wrong address is not
     * caught here.
     */
    public static IssuerController load(String contractAddress, Web3j web3j, Credentials credentials, ContractGasProvider contractGasProvider) {
        return new IssuerController(contractAddress, web3j, credentials, contractGasProvider);
    }

    public static IssuerController load(String contractAddress, Web3j web3j, TransactionManager transactionManager, ContractGasProvider contractGasProvider) {
        return new IssuerController(contractAddress, web3j, transactionManager, contractGasProvider);
    }

    /**
     * One decoded IssuerRetLog: the raw log plus the uint256 result code and the issuer address
     * from the event data.
     */
    public static class IssuerRetLogEventResponse extends BaseEventResponse {
        public BigInteger retCode;

        public String issuer;
    }
}
