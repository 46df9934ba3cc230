/*
 * Exercises credential creation and verification against a running chain: each test makes funded
 * keys and a DID through ChainFixture, issues a credential for it and checks the verify result or
 * the ErrorCode. The tampering test changes one field at a time and then restores it, so each
 * failure traces back to that field alone. Checks on createCredential's input use a DID that is
 * never created.
 */
package com.rallanex.did;

import com.rallanex.did.constant.ErrorCode;
import com.rallanex.did.protocol.base.Credential;
import com.rallanex.did.protocol.request.CreateCredentialArgs;
import com.rallanex.did.protocol.request.PublicKeyArgs;
import com.rallanex.did.service.impl.CredentialServiceImpl;
import com.rallanex.did.service.impl.DidServiceImpl;
import com.rallanex.did.util.DataUtils;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Keys;

import static com.rallanex.did.ChainFixture.*;
import static com.rallanex.did.DidServiceTest.assertCode;
import static org.junit.jupiter.api.Assertions.*;

class CredentialServiceTest {

    private final CredentialServiceImpl credentialService = new CredentialServiceImpl();

    /**
     * Issuer and owner are the same DID, the expiry lies one hour (3,600,000 ms) ahead, and the
     * key is the one behind the DID, so the arguments pass every check unless a test changes a
     * field.
     */
    private static CreateCredentialArgs credentialArgs(String issuer, ECKeyPair keys) {
        CreateCredentialArgs args = new CreateCredentialArgs();
        args.setTocId(1000);
        args.setIssuer(issuer);
        args.setOwner(issuer);
        args.setExpirationDate(System.currentTimeMillis() + 3_600_000L);
        args.setClaim(Map.of("name", "Ada", "degree", "master"));
        args.setPrivateKey(privateKey(keys));
        return args;
    }

    @Test
    void createdCredentialVerifies() throws Exception {
        ECKeyPair keys = fundedKeys();
        String did = createDid(keys);
        Credential credential = credentialService.createCredential(credentialArgs(did, keys)).getResult().getCredential();
        assertEquals(did, credential.getIssuer());
        assertNotNull(credential.getId());
        assertTrue(credential.getIssuanceDate() <= System.currentTimeMillis());
        // Verifying with "" and with the issuer's key both succeed, so the result must not depend
        // on which key the lookup uses.
        assertTrue(credentialService.verify(credential, "").getResult());
        assertTrue(credentialService.verify(credential, privateKey(keys)).getResult());
        // as it is handed on, in JSON
        Credential read = DataUtils.deserialize(DataUtils.serialize(credential), Credential.class);
        // The copy read back from the serialized text must keep every signed field, or its
        // signature would no longer verify.
        assertTrue(credentialService.verify(read, "").getResult());
    }

    @Test
    void credentialSignedByAnAddedKeyVerifies() throws Exception {
        ECKeyPair keys = fundedKeys();
        String did = createDid(keys);
        ECKeyPair added = Keys.createEcKeyPair();
        PublicKeyArgs publicKeyArgs = new PublicKeyArgs();
        publicKeyArgs.setPublicKey(added.getPublicKey().toString());
        new DidServiceImpl().addPublicKey(did, publicKeyArgs, privateKey(keys));
        // createCredential only takes the issuer's own key, so sign with the added key by hand
        Credential credential = credentialService.createCredential(credentialArgs(did, keys)).getResult().getCredential();
        // The signature is made by hand: the credential's hash text is signed with the added key,
        // and its r, s and v are packed into 65 bytes and Base64-encoded; verify is expected to
        // accept any key listed in the issuer's document.
        credential.setSignature(new String(DataUtils.base64Encode(DataUtils.simpleSignatureSerialization(
            DataUtils.web3jSignToSignature(credential.getHash(), privateKey(added))))));
        assertTrue(credentialService.verify(credential, "").getResult());
    }

    @Test
    void changedCredentialDoesNotVerify() throws Exception {
        ECKeyPair keys = fundedKeys();
        String did = createDid(keys);
        Credential credential = credentialService.createCredential(credentialArgs(did, keys)).getResult().getCredential();

        credential.setClaim(Map.of("name", "Ada", "degree", "doctor"));
        assertFalse(credentialService.verify(credential, "").getResult());
        assertCode(ErrorCode.CREDENTIAL_SIGNATURE_BROKEN, credentialService.verify(credential, ""));
        // Restoring the claim makes the credential verify again, so verify recomputes from the
        // fields as they are.
        credential.setClaim(Map.of("name", "Ada", "degree", "master"));
        assertTrue(credentialService.verify(credential, "").getResult());

        long expiration = credential.getExpirationDate();
        // One millisecond more breaks the signature, so the expiry date is part of what is signed.
        credential.setExpirationDate(expiration + 1);
        assertCode(ErrorCode.CREDENTIAL_SIGNATURE_BROKEN, credentialService.verify(credential, ""));
        // A past expiry gives CREDENTIAL_EXPIRED and not a broken signature, so the expiry is
        // checked before the signature.
        credential.setExpirationDate(System.currentTimeMillis() - 1);
        assertCode(ErrorCode.CREDENTIAL_EXPIRED, credentialService.verify(credential, ""));
        credential.setExpirationDate(expiration);

        // Another existing DID has a document, but its keys do not match this signature; a DID
        // that was never created gives CREDENTIAL_PID_DOCUMENT_ILLEGAL instead.
        credential.setIssuer(createDid(fundedKeys()));
        assertCode(ErrorCode.CREDENTIAL_SIGNATURE_BROKEN, credentialService.verify(credential, ""));
        credential.setIssuer(unknownDid());
        assertCode(ErrorCode.CREDENTIAL_PID_DOCUMENT_ILLEGAL, credentialService.verify(credential, ""));
        credential.setIssuer(did);
        credential.setSignature("broken");
        assertCode(ErrorCode.CREDENTIAL_SIGNATURE_BROKEN, credentialService.verify(credential, ""));
        assertCode(ErrorCode.ILLEGAL_INPUT, credentialService.verify(null, ""));
    }

    @Test
    void createCredentialErrors() throws Exception {
        // The keys are never funded and the DID is never created, so each code below is expected
        // without any DID on the chain.
        ECKeyPair keys = Keys.createEcKeyPair();
        String did = "did:pdc:1337:" + address(keys);
        CreateCredentialArgs emptyClaim = credentialArgs(did, keys);
        emptyClaim.setClaim(Map.of());
        assertCode(ErrorCode.CREDENTIAL_CLAIM_NOT_EXISTS, credentialService.createCredential(emptyClaim));
        CreateCredentialArgs expired = credentialArgs(did, keys);
        expired.setExpirationDate(System.currentTimeMillis() - 1);
        assertCode(ErrorCode.CREDENTIAL_EXPIRED, credentialService.createCredential(expired));
        CreateCredentialArgs otherKey = credentialArgs(did, Keys.createEcKeyPair());
        // The private key comes from other fresh keys, so it does not match the address in the
        // DID.
        assertCode(ErrorCode.PID_PRIVATEKEY_DOES_NOT_MATCH, credentialService.createCredential(otherKey));
        CreateCredentialArgs negativeToc = credentialArgs(did, keys);
        negativeToc.setTocId(-1);
        assertCode(ErrorCode.TOC_ID_ILLEGAL, credentialService.createCredential(negativeToc));
        CreateCredentialArgs invalidIssuer = credentialArgs("did:pdc:1337:0x12", keys);
        assertCode(ErrorCode.PID_INVALID, credentialService.createCredential(invalidIssuer));
        CreateCredentialArgs invalidKey = credentialArgs(did, keys);
        invalidKey.setPrivateKey("-5");
        // A negative number is no legal private key, so it fails as invalid rather than as a
        // mismatch.
        assertCode(ErrorCode.PID_PRIVATEKEY_INVALID, credentialService.createCredential(invalidKey));
        assertCode(ErrorCode.ILLEGAL_INPUT, credentialService.createCredential(null));
    }
}
