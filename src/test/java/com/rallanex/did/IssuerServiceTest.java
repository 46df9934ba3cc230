/*
 * Tests issuer registration, lookup and removal, and admin recognition, against a running chain
 * through IssuerServiceImpl and AdminServiceImpl. Each test creates a funded DID with
 * ChainFixture, registers it where needed and checks either the results or the ErrorCode through
 * assertCode. The admin's key comes from LoadContractCredentialsUtils and is used for every
 * recognition and for some reads.
 */
package com.rallanex.did;

import com.rallanex.did.constant.ErrorCode;
import com.rallanex.did.protocol.base.Issuer;
import com.rallanex.did.protocol.request.RegisterIssuerArgs;
import com.rallanex.did.protocol.request.RemoveIssuerArgs;
import com.rallanex.did.service.impl.AdminServiceImpl;
import com.rallanex.did.service.impl.IssuerServiceImpl;
import com.rallanex.did.util.LoadContractCredentialsUtils;

import org.junit.jupiter.api.Test;
import org.web3j.crypto.ECKeyPair;

import static com.rallanex.did.ChainFixture.*;
import static com.rallanex.did.DidServiceTest.assertCode;
import static org.junit.jupiter.api.Assertions.*;

class IssuerServiceTest {

    private final IssuerServiceImpl issuerService = new IssuerServiceImpl();
    private final AdminServiceImpl adminService = new AdminServiceImpl();
    private final String adminKey = LoadContractCredentialsUtils.getPrivateKey();

    /**
     * The name is fixed and the key is the one behind the DID, so registration succeeds unless a
     * test changes a field.
     */
    private static RegisterIssuerArgs registerArgs(String did, ECKeyPair keys) {
        RegisterIssuerArgs args = new RegisterIssuerArgs();
        args.setDid(did);
        args.setName("University");
        args.setPrivateKey(privateKey(keys));
        return args;
    }

    private static RemoveIssuerArgs removeArgs(String did, String privateKey) {
        RemoveIssuerArgs args = new RemoveIssuerArgs();
        args.setDid(did);
        args.setPrivateKey(privateKey);
        return args;
    }

    @Test
    void registerIssuerAndQueryIt() throws Exception {
        ECKeyPair keys = fundedKeys();
        String did = createDid(keys);
        // The bound is in seconds, as created is compared to it, with 60 seconds of slack for
        // clocks that differ between this machine and the chain.
        long before = System.currentTimeMillis() / 1000 - 60;
        assertTrue(issuerService.registerIssuer(registerArgs(did, keys)).getResult());
        assertTrue(issuerService.isIssuer(did, privateKey(keys)).getResult());
        assertFalse(issuerService.isIssuer(unknownDid(), privateKey(keys)).getResult());

        Issuer issuer = issuerService.queryIssuerInfo(did, privateKey(keys)).getResult();
        assertEquals(did, issuer.getDid());
        assertEquals("University", issuer.getName());
        assertTrue(issuer.getCreated() >= before);
        // A freshly registered issuer is not yet recognized.
        assertFalse(issuer.getRecognized());
    }

    @Test
    void adminRecognizesAndDeRecognizes() throws Exception {
        ECKeyPair keys = fundedKeys();
        String did = createDid(keys);
        issuerService.registerIssuer(registerArgs(did, keys));
        assertTrue(adminService.recognizeAuthorityIssuer(did, adminKey).getResult());
        // Each change is read back, so recognize and deRecognize must each change the stored flag.
        assertTrue(issuerService.queryIssuerInfo(did, adminKey).getResult().getRecognized());
        assertTrue(adminService.deRecognizeAuthorityIssuer(did, adminKey).getResult());
        assertFalse(issuerService.queryIssuerInfo(did, adminKey).getResult().getRecognized());
    }

    @Test
    void removeIssuer() throws Exception {
        ECKeyPair keys = fundedKeys();
        String did = createDid(keys);
        issuerService.registerIssuer(registerArgs(did, keys));
        assertTrue(issuerService.removeIssuer(removeArgs(did, privateKey(keys))).getResult());
        assertFalse(issuerService.isIssuer(did, privateKey(keys)).getResult());
        // After removal the issuer is gone both for isIssuer and for queryIssuerInfo, which
        // reports AUTHORITY_ISSUER_NOT_EXIST.
        assertCode(ErrorCode.AUTHORITY_ISSUER_NOT_EXIST, issuerService.queryIssuerInfo(did, privateKey(keys)));
    }

    @Test
    void recognizeErrors() throws Exception {
        ECKeyPair keys = fundedKeys();
        String did = createDid(keys);
        issuerService.registerIssuer(registerArgs(did, keys));
        // Only the admin may recognize, even the issuer itself may not.
        assertCode(ErrorCode.AUTHORITY_ISSUER_NO_PERMISSION, adminService.recognizeAuthorityIssuer(did, privateKey(keys)));
        assertCode(ErrorCode.AUTHORITY_ISSUER_NO_PERMISSION, adminService.deRecognizeAuthorityIssuer(did, privateKey(keys)));
        // The refused calls must leave the issuer unrecognized.
        assertFalse(issuerService.queryIssuerInfo(did, adminKey).getResult().getRecognized());

        // For a DID that was never created the DID check fails first, giving PID_DOES_NOT_EXIST
        // rather than an issuer error.
        assertCode(ErrorCode.PID_DOES_NOT_EXIST, adminService.recognizeAuthorityIssuer(unknownDid(), adminKey));
        assertCode(ErrorCode.PID_DOES_NOT_EXIST, adminService.deRecognizeAuthorityIssuer(unknownDid(), adminKey));
        // A DID that exists but never registered as an issuer
        assertCode(ErrorCode.AUTHORITY_ISSUER_NOT_EXIST, adminService.recognizeAuthorityIssuer(createDid(fundedKeys()), adminKey));
    }

    @Test
    void registerAndRemoveErrors() throws Exception {
        ECKeyPair keys = fundedKeys();
        String did = createDid(keys);
        // The codes match those ValidUtils.checkRegisterIssuerArgs returns, in its order: null
        // arguments, the DID's form, the private key, then the name.
        assertCode(ErrorCode.ILLEGAL_INPUT, issuerService.registerIssuer(null));
        assertCode(ErrorCode.PID_INVALID, issuerService.registerIssuer(registerArgs("did:pdc:1337:0x12", keys)));
        RegisterIssuerArgs emptyKey = registerArgs(did, keys);
        emptyKey.setPrivateKey("");
        assertCode(ErrorCode.AUTHORITY_ISSUER_PRIVATE_KEY_ILLEGAL, issuerService.registerIssuer(emptyKey));
        RegisterIssuerArgs blankName = registerArgs(did, keys);
        blankName.setName(" ");
        assertCode(ErrorCode.AUTHORITY_ISSUER_NAME_ILLEGAL, issuerService.registerIssuer(blankName));
        // Another key may not register this DID.
        RegisterIssuerArgs otherKey = registerArgs(did, fundedKeys());
        // The refusal is for permission, not form, because the key is well formed and funded.
        assertCode(ErrorCode.AUTHORITY_ISSUER_NO_PERMISSION, issuerService.registerIssuer(otherKey));

        assertTrue(issuerService.registerIssuer(registerArgs(did, keys)).getResult());
        // Registering the same DID twice is refused.
        assertCode(ErrorCode.AUTHORITY_ISSUER_ALREADY_EXIST, issuerService.registerIssuer(registerArgs(did, keys)));

        assertCode(ErrorCode.AUTHORITY_ISSUER_PRIVATE_KEY_ILLEGAL, issuerService.removeIssuer(removeArgs(did, "")));
        assertCode(ErrorCode.PID_INVALID, issuerService.removeIssuer(removeArgs("did:pdc:1337:0x12", privateKey(keys))));
        // The admin's key may not remove an issuer, and the next line shows the issuer stays
        // registered.
        assertCode(ErrorCode.AUTHORITY_ISSUER_NO_PERMISSION, issuerService.removeIssuer(removeArgs(did, adminKey)));
        assertTrue(issuerService.isIssuer(did, adminKey).getResult());
        // Reads with a malformed DID are refused for its form, whatever key is given.
        assertCode(ErrorCode.PID_INVALID, issuerService.isIssuer("did:pdc:1337:0x12", adminKey));
        assertCode(ErrorCode.PID_INVALID, issuerService.queryIssuerInfo("did:pdc:1337:0x12", adminKey));
    }
}
