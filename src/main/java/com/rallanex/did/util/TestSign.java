/*
 * Runs a sign-and-recover round trip with web3j. main signs the Keccak hash of a fixed message
 * with a wallet loaded through CredentialsUtils. It then recovers a public key from that signature
 * and prints it, for comparison with the key logged while signing.
 */
package com.rallanex.did.util;

import java.math.BigInteger;
import java.security.SignatureException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.web3j.crypto.Credentials;
import org.web3j.crypto.ECDSASignature;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Hash;
import org.web3j.crypto.Sign;
import org.web3j.utils.Numeric;

public class TestSign {
    private static final Logger LOGGER = LoggerFactory.getLogger(TestSign.class);
    public static String context = "我的密码是123456";
    public static BigInteger publicKey;

    public static void main(String[] args) throws SignatureException {
        //签名
        Sign.SignatureData signatureData = sign();

        // Must hash the same bytes as sign does, or recovery yields a different key.
        byte[] hashBytes = Hash.sha3(context.getBytes());

        //从签名获取公钥
        BigInteger k = Sign.signedMessageToKey(hashBytes, signatureData);
        System.out.println(k);
    }

    /**
     * Rebuilds the signature from r and s, recovers a key from the hash and the first v byte, and
     * compares it with the expected key.
     */
    private static Boolean verify(byte[] hash, BigInteger publicKey, Sign.SignatureData signatureData) {
        ECDSASignature ecdsaSignature = new ECDSASignature(Numeric.toBigInt(signatureData.getR()), Numeric.toBigInt(signatureData.getS()));
        BigInteger k = Sign.recoverFromSignature(signatureData.getV()[0], ecdsaSignature, hash);
        System.out.println("k: "+k);
        return publicKey.equals(k);
    }

    private static Sign.SignatureData sign() {
        Credentials credentials = CredentialsUtils.loadWallet("");

        ECKeyPair ecKeyPair = credentials.getEcKeyPair();
        LOGGER.info("publicKey: " + ecKeyPair.getPublicKey());

        TestSign.publicKey = ecKeyPair.getPublicKey();

        byte[] hashBytes = Hash.sha3(context.getBytes());
        return Sign.signMessage(hashBytes, ecKeyPair);
    }
}
