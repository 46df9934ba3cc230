/*
 * Holds one Credentials instance, created through CredentialsUtils.create() when the class is
 * first loaded, and hands it out along with its private key as a decimal string. Every caller
 * shares that instance, and the private constructor keeps the class from being instantiated.
 */
package com.rallanex.did.util;

import org.web3j.crypto.Credentials;

/**
 * 加载智能合约部署的钱包操作类实例
 */
public class LoadContractCredentialsUtils {

    private static Credentials credentials;

    static {
        initCredentials();
    }

    private LoadContractCredentialsUtils() {
    }

    /**
     * 返回钱包实例
     */
    public static synchronized Credentials getCredentials() {
        return credentials;
    }

    /**
     * 创建钱包实例
     */
    private static synchronized void initCredentials() {

        if (credentials == null) {
            synchronized (LoadContractCredentialsUtils.class) {
                if (credentials == null) {
                    credentials = CredentialsUtils.create();
                }
            }
        }
    }

    /**
     * 返回钱包私钥
     */
    public static String getPrivateKey() {
        return credentials.getEcKeyPair().getPrivateKey().toString();
    }
}
