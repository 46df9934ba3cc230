/*
 * Funds a fresh account through AccountUtils.gasTap on a local node and expects the balance to
 * grow by exactly 10^18 wei, then expects an address that is too short to throw.
 */
package com.rallanex.did;

import com.rallanex.did.util.AccountUtils;

import java.math.BigInteger;

import org.junit.jupiter.api.Test;
import org.web3j.crypto.Keys;
import org.web3j.protocol.Web3j;
import org.web3j.protocol.core.DefaultBlockParameterName;
import org.web3j.protocol.http.HttpService;

import static org.junit.jupiter.api.Assertions.*;

class AccountUtilsTest {

    @Test
    void gasTapFundsTheAccount() throws Exception {
        Web3j web3j = Web3j.build(new HttpService("http://127.0.0.1:8545"));
        String address = "0x" + Keys.getAddress(Keys.createEcKeyPair());
        BigInteger before = web3j.ethGetBalance(address, DefaultBlockParameterName.LATEST).send().getBalance();
        AccountUtils.gasTap(address);
        BigInteger after = web3j.ethGetBalance(address, DefaultBlockParameterName.LATEST).send().getBalance();
        // Comparing the difference rather than the final balance keeps the check exact even if the
        // account already held funds.
        assertEquals(BigInteger.TEN.pow(18), after.subtract(before));
        assertThrows(Exception.class, () -> AccountUtils.gasTap("0x1234"));
    }
}
