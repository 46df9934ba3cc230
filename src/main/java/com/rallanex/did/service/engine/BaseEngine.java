/*
 * Gives contract engines one shared blockchain connection and a way to bind a contract wrapper to
 * a private key. When the class loads, it reads the configuration, keeps the RPC endpoint and
 * chain ID in static fields, and builds a single HTTP Web3j client that all subclasses share.
 * Subclasses call reloadContract with an address, a private key and a wrapper class. loadContract
 * then resolves that class through the wrapper's static load method.
 */
package com.rallanex.did.service.engine;

import com.rallanex.did.config.ViolinsConfig;
import com.rallanex.did.constant.DidConstant;
import com.rallanex.did.exception.InitWeb3jException;
import com.rallanex.did.exception.LoadContractException;
import com.rallanex.did.util.CredentialsUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.web3j.crypto.Credentials;
import org.web3j.protocol.Web3j;
import org.web3j.protocol.http.HttpService;
import org.web3j.tx.RawTransactionManager;
import org.web3j.tx.TransactionManager;

public abstract class BaseEngine {

    private static final Logger logger = LoggerFactory.getLogger(BaseEngine.class);

    public static ViolinsConfig violinsConfig = new ViolinsConfig();

    protected static Web3j web3j;

    static {
        // A failed load is only logged, and initialization goes on with whatever RPC endpoint and
        // chain ID the config object then reports.
        if (!violinsConfig.load()) {
            logger.error("Failed to load Violins-Config.");
        }
        rpc = violinsConfig.getRpc();
        chainId = Long.valueOf(violinsConfig.getChainId());
        getWeb3j();

    }

    protected  <T> T loadContract(String contractAddress, Credentials credentials, Class<T> clazz) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        // Contract wrappers expose a static load(address, web3j, txManager, gasPrice, gasLimit)
        Method load = clazz.getMethod("load", String.class, Web3j.class, TransactionManager.class, BigInteger.class, BigInteger.class);
        // RawTransactionManager signs transactions locally with these credentials and puts the
        // chain ID into each signature, so chainId must match the connected node's chain.
        TransactionManager transactionManager = new RawTransactionManager(web3j, credentials, chainId);
        // The receiver is null because load is static, and every contract gets the same fixed gas
        // price and gas limit.
        return (T) load.invoke(null, contractAddress, web3j, transactionManager, DidConstant.GAS_PRICE, DidConstant.GAS_LIMIT);

    }

    protected <T> T reloadContract(String contractAddress, String privateKey, Class<T> clazz) {
        T contract = null;
        // Every failure, including a missing load method or a reflection error, is rethrown as a
        // LoadContractException, and a null result throws too, so callers never get null back.
        try {
            contract = this.loadContract(contractAddress, CredentialsUtils.createCredentials(privateKey), clazz);
            logger.info(clazz.getSimpleName() + " init succ");
        } catch (Exception e) {
            logger.error("load contract :{} failed. Error message is :{}", clazz.getSimpleName(), e.getMessage(), e);
            throw new LoadContractException(e);
        }
        if(contract != null) {
            return contract;
        } else {
            throw new LoadContractException();
        }
    }

    protected static Web3j getWeb3j() {
        logger.info("begin to init web3j instance");
        web3j =  Web3j.build(new HttpService(rpc));
        if(web3j != null) {
            return web3j;
        } else {
            logger.error("web3j init failed. ");
            throw new InitWeb3jException("web3j init failed.");
        }
    }

    /**
     * The static block above assigns these fields. Adding an initializer here would run after that
     * block and overwrite its values, because static initializers run in textual order.
     */
    private static String rpc;
    public static Long chainId;




}
