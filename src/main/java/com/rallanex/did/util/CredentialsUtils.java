package com.rallanex.did.util;

import com.rallanex.did.exception.PrivateKeyIllegalException;

import java.io.InputStream;
import java.math.BigInteger;

import org.apache.commons.lang3.StringUtils;
import org.web3j.crypto.Credentials;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Wallet;
import org.web3j.crypto.WalletFile;
import org.web3j.crypto.WalletUtils;
import org.web3j.protocol.ObjectMapperFactory;

public class CredentialsUtils {

    /**
     * The keystore of the account that deployed the contracts, shipped beside the properties.
     */
    private static final String WALLET_FILE = "wallet.json";

    /**
     * @param privateKey the private key in decimal
     * @throws PrivateKeyIllegalException when it is not a legal secp256k1 private key
     */
    public static Credentials createCredentials(String privateKey) {
        if (!DidUtils.isPrivateKeyValid(privateKey) || !DidUtils.isPrivateKeyLengthValid(privateKey)) {
            throw new PrivateKeyIllegalException();
        }
        return Credentials.create(ECKeyPair.create(new BigInteger(privateKey)));
    }

    /**
     * The wallet that deployed the contracts.
     */
    public static Credentials create() {
        return loadWallet("");
    }

    /**
     * Decrypts the keystore at path with the configured password; "" means the shipped keystore.
     */
    public static Credentials loadWallet(String path) {
        try {
            String password = PropertyUtils.getProperty("password");
            if (StringUtils.isNotEmpty(path)) {
                return WalletUtils.loadCredentials(password, path);
            }
            try (InputStream in = CredentialsUtils.class.getClassLoader().getResourceAsStream(WALLET_FILE)) {
                WalletFile walletFile = ObjectMapperFactory.getObjectMapper().readValue(in, WalletFile.class);
                return Credentials.create(Wallet.decrypt(password, walletFile));
            }
        } catch (Exception e) {
            throw new IllegalStateException("loading the wallet " + path + " failed", e);
        }
    }
}
