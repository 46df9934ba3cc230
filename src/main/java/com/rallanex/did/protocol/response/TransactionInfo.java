/*
 * Copies the block number, transaction hash and transaction index out of a web3j receipt, so a
 * response can show where its transaction landed.
 */
package com.rallanex.did.protocol.response;

import java.math.BigInteger;

import lombok.Data;
import org.web3j.protocol.core.methods.response.TransactionReceipt;

@Data
public class TransactionInfo {

    private BigInteger blockNumber;
    private String transactionHash;
    private BigInteger transactionIndex;

    public TransactionInfo(TransactionReceipt receipt) {
        this.blockNumber = receipt.getBlockNumber();
        this.transactionHash = receipt.getTransactionHash();
        this.transactionIndex = receipt.getTransactionIndex();
    }
}
