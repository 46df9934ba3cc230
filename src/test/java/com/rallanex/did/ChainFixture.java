package com.rallanex.did;

import com.rallanex.did.protocol.request.CreateDidArgs;
import com.rallanex.did.service.impl.DidServiceImpl;
import com.rallanex.did.util.AccountUtils;

import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Keys;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Fresh keys, funded by the faucet, and DIDs made with them, on the chain that chain/start.sh
 * started.
 */
public class ChainFixture {

    public static ECKeyPair fundedKeys() throws Exception {
        ECKeyPair keys = Keys.createEcKeyPair();
        AccountUtils.gasTap(address(keys));
        return keys;
    }

    public static String address(ECKeyPair keys) {
        return "0x" + Keys.getAddress(keys);
    }

    public static String privateKey(ECKeyPair keys) {
        return keys.getPrivateKey().toString();
    }

    public static CreateDidArgs createDidArgs(ECKeyPair keys) {
        CreateDidArgs args = new CreateDidArgs();
        args.setPublicKey(keys.getPublicKey().toString());
        args.setPrivateKey(privateKey(keys));
        return args;
    }

    /** A DID made by createDid with the keys. */
    public static String createDid(ECKeyPair keys) {
        String did = new DidServiceImpl().createDid(createDidArgs(keys)).getResult();
        assertEquals("did:pdc:1337:" + address(keys), did);
        return did;
    }

    /** A well-formed DID that was never created. */
    public static String unknownDid() throws Exception {
        return "did:pdc:1337:" + address(Keys.createEcKeyPair());
    }
}
