/*
 * Converts between public keys, chain addresses and DIDs of the form did:pdc:<chain id>:0x<40 hex
 * digits>, and checks DIDs, addresses and decimal private keys. Building a DID reads
 * BaseEngine.chainId, so that must be set first. Parsing takes the text after the last colon as
 * the address. Conversions give "" and checks give false on failure instead of throwing, except
 * isKeypairMatch.
 */
package com.rallanex.did.util;

import com.rallanex.did.protocol.base.DidPrivateKey;
import com.rallanex.did.service.engine.BaseEngine;

import java.math.BigInteger;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Keys;
import org.web3j.crypto.WalletUtils;

public class DidUtils {

    private static Logger logger = LoggerFactory.getLogger(DidUtils.class);

    public static String convertPublicKeyToPId(String publicKey) {
        try {
            // The public key is a decimal integer string; Keys.getAddress yields hex without 0x,
            // and any failure ends in the "" return below.
            String address = Keys.getAddress(new BigInteger(publicKey));
            return buildPIdByAddress(address);

        } catch (Exception e) {
            logger.error("convert publicKey to pId error.", e);
        }
        return "";
    }

    public static String convertPIdToAddress(String pId) {
        // Only containment of the prefix is checked here; isPIdValid adds the startsWith check.
        if (StringUtils.isEmpty(pId) || !StringUtils.contains(pId, "did:pdc:")) {
            return "";
        }
        String[] pIdFields = StringUtils.splitByWholeSeparator(pId, ":");
        return pIdFields[pIdFields.length - 1];
    }

    public static String convertPIdToAddressNoPre(String pId) {
        if (StringUtils.isEmpty(pId) || !StringUtils.contains(pId, "did:pdc:")) {
            return "";
        }
        String[] pIdFields = StringUtils.splitByWholeSeparator(pId, ":");
        return pIdFields[pIdFields.length - 1].substring(2);
    }

    private static String buildPIdByAddress(String address) {
        Long chainId = BaseEngine.chainId;
        StringBuffer pId = new StringBuffer();
        pId.append("did:pdc:").append(chainId).append(":");
        // 0x is added only when missing, so "ab12…" and "0xab12…" both give "did:pdc:1:0xab12…"
        // for chain id 1.
        if (!StringUtils.contains(address, "0x")) {
            pId.append("0x");
        }
        pId.append(address);
        return pId.toString();
    }


    public static String convertAddressToPId(String address) {
        if (StringUtils.isEmpty(address)) {
            return "";
        }
        return buildPIdByAddress(address);
    }

    public static boolean isPIdValid(String pId) {

        return StringUtils.isNotEmpty(pId) && StringUtils.startsWith(pId, "did:pdc:")
            && isMatchTheChainId(pId) && isValidAddress(convertPIdToAddress(pId));
    }

    public static boolean isMatchTheChainId(String pId) {
        return true;
    }

    public static boolean isValidAddress(String addr) {
        if (StringUtils.isEmpty(addr)) {
            return false;
        }
        // The regex demands a lowercase 0x prefix and exactly 40 hex digits before web3j's own
        // check runs.
        Pattern pattern = Pattern.compile("0x[a-fA-F0-9]{40}");
        if (!pattern.matcher(addr).matches()) {
            return false;
        }
        try {
            return WalletUtils.isValidAddress(addr);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean validatePrivateKeyPIdMatches(DidPrivateKey privateKey, String pId) {
        boolean isMatch = false;
        try {
            // Compares exact strings, so the DID's address must be in the lowercase hex that
            // Keys.getAddress yields. A null or non-numeric key is logged and gives false.
            BigInteger publicKey = DataUtils.publicKeyFromPrivate(new BigInteger(privateKey.getPrivateKey()));
            String address1 = "0x" + Keys.getAddress(publicKey);
            String address2 = DidUtils.convertPIdToAddress(pId);
            if (address1.equals(address2)) {
                isMatch = true;
            }
        } catch (Exception e) {
            logger.error("Validate private key We Id matches failed. Error message :{}", e);
        }
        return isMatch;
    }

    public static boolean isPrivateKeyValid(String privateKey) {
        // Only plain digit strings above zero pass, so "0", "-5" and "" fail. isDigits runs first,
        // so BigInteger never sees non-digits.
        return StringUtils.isNotEmpty(privateKey) && NumberUtils.isDigits(privateKey)
            && new BigInteger(privateKey).compareTo(BigInteger.ZERO) > 0;
    }

    /**
     * 判断十进制privateKey是否不超过secp256k1曲线阶
     * FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEBAAEDCE6AF48A03BBFD25E8CD0364141
     */

    public static boolean isPrivateKeyLengthValid(String privateKey) {
        if (StringUtils.isBlank(privateKey)) {
            return false;
        }
        try {
            // Non-decimal input throws here and is reported as false; the bound below is
            // inclusive.
            BigInteger privKeyBig = new BigInteger(privateKey, 10);
            BigInteger maxPrivKeyValue = new BigInteger(
                "FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEBAAEDCE6AF48A03BBFD25E8CD0364141", 16);

            return privKeyBig.compareTo(maxPrivKeyValue) <= 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isKeypairMatch(String privateKey, String publicKey) {
        // publicKey must be the decimal form of the key; exceptions from creating credentials are
        // not caught.
        ECKeyPair keyPair = CredentialsUtils.createCredentials(privateKey).getEcKeyPair();
        return StringUtils.equals(String.valueOf(keyPair.getPublicKey()), publicKey);
    }
}
