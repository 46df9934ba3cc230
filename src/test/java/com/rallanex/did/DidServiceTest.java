/*
 * Tests DID creation, lookup and key addition through DidServiceImpl against a running chain, with
 * each test starting from funded keys and a DID made by ChainFixture. Success tests read the
 * document back and check its key list; error tests check the ErrorCode, often after a successful
 * call has put a DID on the chain. The assertCode helper here is shared with the other service
 * tests.
 */
package com.rallanex.did;

import com.rallanex.did.constant.ErrorCode;
import com.rallanex.did.protocol.base.PIdDocument;
import com.rallanex.did.protocol.request.CreateDidArgs;
import com.rallanex.did.protocol.request.PublicKeyArgs;
import com.rallanex.did.protocol.response.ResponseData;
import com.rallanex.did.service.engine.impl.DidEngineImpl;
import com.rallanex.did.service.impl.DidServiceImpl;
import com.rallanex.did.util.DataUtils;

import org.junit.jupiter.api.Test;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Keys;

import static com.rallanex.did.ChainFixture.*;
import static org.junit.jupiter.api.Assertions.*;

class DidServiceTest {

    private final DidServiceImpl didService = new DidServiceImpl();

    @Test
    void createDidThenItExists() throws Exception {
        ECKeyPair keys = fundedKeys();
        // The count is read before and after, so the check depends only on the one DID this test
        // adds.
        int countBefore = new DidEngineImpl(privateKey(keys)).getPIdCount().getResult();
        String did = createDid(keys);
        assertTrue(didService.isDidExist(did, privateKey(keys)).getResult());
        assertFalse(didService.isDidExist(unknownDid(), privateKey(keys)).getResult());
        assertEquals(countBefore + 1, new DidEngineImpl(privateKey(keys)).getPIdCount().getResult());
    }

    @Test
    void getDidDocumentInBothFormsAndAsJson() throws Exception {
        ECKeyPair keys = fundedKeys();
        String did = createDid(keys);
        PIdDocument withKey = didService.getDidDocument(did, privateKey(keys)).getResult();
        PIdDocument withDefaultKey = didService.getDidDocument(did).getResult();
        assertEquals(did, withKey.getId());
        assertEquals(1, withKey.getPublicKey().size());
        // The first key's id is the DID followed by "#keys-0", and it holds the public key as a
        // decimal string.
        assertEquals(did + "#keys-0", withKey.getPublicKey().get(0).getId());
        assertEquals(keys.getPublicKey().toString(), withKey.getPublicKey().get(0).getPublicKey());
        // Reading with and without a private key must give equal documents.
        assertEquals(withKey, withDefaultKey);

        ResponseData<String> json = didService.getDidDocumentJson(did);
        assertEquals(ErrorCode.SUCCESS.getCode(), json.getErrorCode());
        // The JSON form must deserialize to a document equal to the one read directly.
        assertEquals(withKey, DataUtils.deserialize(json.getResult(), PIdDocument.class));
    }

    @Test
    void addPublicKeyListsTheSecondKey() throws Exception {
        ECKeyPair keys = fundedKeys();
        String did = createDid(keys);
        PublicKeyArgs args = new PublicKeyArgs();
        args.setPublicKey(Keys.createEcKeyPair().getPublicKey().toString());
        // The result 1 is the index of the new key, matching its id "#keys-1" below.
        assertEquals(1, didService.addPublicKey(did, args, privateKey(keys)).getResult());

        PIdDocument document = didService.getDidDocument(did).getResult();
        assertEquals(2, document.getPublicKey().size());
        assertEquals(did + "#keys-1", document.getPublicKey().get(1).getId());
        assertEquals(args.getPublicKey(), document.getPublicKey().get(1).getPublicKey());
        // The type is Secp256k1 though the arguments set none, and the owner is the DID itself.
        assertEquals("Secp256k1", document.getPublicKey().get(1).getType());
        assertEquals(did, document.getPublicKey().get(1).getOwner());
    }

    @Test
    void createDidErrors() throws Exception {
        ECKeyPair keys = fundedKeys();
        createDid(keys);
        // The same keys give the same DID, so a second creation is refused as existing.
        assertCode(ErrorCode.PID_ALREADY_EXIST, didService.createDid(createDidArgs(keys)));

        CreateDidArgs mismatched = createDidArgs(keys);
        mismatched.setPublicKey(Keys.createEcKeyPair().getPublicKey().toString());
        assertCode(ErrorCode.PID_PUBLICKEY_AND_PRIVATEKEY_NOT_MATCHED, didService.createDid(mismatched));

        CreateDidArgs invalidKey = createDidArgs(keys);
        invalidKey.setPrivateKey("0x1f");
        // Private keys are decimal strings, so a hex form is refused as invalid.
        assertCode(ErrorCode.PID_PRIVATEKEY_INVALID, didService.createDid(invalidKey));

        CreateDidArgs blankPublicKey = createDidArgs(keys);
        blankPublicKey.setPublicKey(" ");
        assertCode(ErrorCode.PID_PUBLICKEY_INVALID, didService.createDid(blankPublicKey));
    }

    @Test
    void lookupAndAddPublicKeyErrors() throws Exception {
        ECKeyPair keys = fundedKeys();
        String did = createDid(keys);
        assertCode(ErrorCode.PID_INVALID, didService.isDidExist("did:pdc:1337:0x12", privateKey(keys)));
        // A DID with a method other than pdc is refused for its form.
        assertCode(ErrorCode.PID_INVALID, didService.getDidDocument("did:other:0x12"));
        assertCode(ErrorCode.PID_DOES_NOT_EXIST, didService.getDidDocument(unknownDid()));
        assertCode(ErrorCode.PID_DOES_NOT_EXIST, didService.getDidDocumentJson(unknownDid()));

        PublicKeyArgs existing = new PublicKeyArgs();
        existing.setPublicKey(keys.getPublicKey().toString());
        ResponseData<Integer> already = didService.addPublicKey(did, existing, privateKey(keys));
        assertCode(ErrorCode.PID_PUBLIC_KEY_ALREADY_EXISTS, already);
        // A key already listed gives ALREADY_EXISTS, with -1 as the result instead of an index.
        assertEquals(-1, already.getResult());

        PublicKeyArgs blank = new PublicKeyArgs();
        blank.setPublicKey("");
        assertCode(ErrorCode.ILLEGAL_INPUT, didService.addPublicKey(did, blank, privateKey(keys)));
        assertCode(ErrorCode.PID_PRIVATEKEY_INVALID, didService.addPublicKey(did, existing, "key"));

        // Only the DID's own key may add to its document.
        PublicKeyArgs fresh = new PublicKeyArgs();
        fresh.setPublicKey(Keys.createEcKeyPair().getPublicKey().toString());
        // The refused call must leave the document with its single key, as the next line checks.
        assertCode(ErrorCode.PID_NO_PERMISSION, didService.addPublicKey(did, fresh, privateKey(fundedKeys())));
        assertEquals(1, didService.getDidDocument(did).getResult().getPublicKey().size());
    }

    static void assertCode(ErrorCode expected, ResponseData<?> response) {
        // The service's error message becomes the failure message, so a wrong code shows the
        // reason.
        assertEquals(expected.getCode(), response.getErrorCode(), response.getErrorMessage());
    }
}
