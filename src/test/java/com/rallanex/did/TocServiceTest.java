/*
 * Tests registering and querying TOC schemas on the test chain. Each test funds a key pair and
 * usually creates its DID first. It then registers schemas through the service, or directly
 * through the engine, and checks the stored fields, the publisher's signature, separate storage
 * indexes and error codes.
 */
package com.rallanex.did;

import com.rallanex.did.constant.DidConstant;
import com.rallanex.did.constant.ErrorCode;
import com.rallanex.did.protocol.base.DidAuthentication;
import com.rallanex.did.protocol.base.DidPrivateKey;
import com.rallanex.did.protocol.base.Toc;
import com.rallanex.did.protocol.base.TocBaseInfo;
import com.rallanex.did.protocol.request.TocMapArgs;
import com.rallanex.did.protocol.response.ResponseData;
import com.rallanex.did.service.engine.impl.TocEngineImpl;
import com.rallanex.did.service.impl.TocServiceImpl;
import com.rallanex.did.util.DataUtils;

import java.util.Base64;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Keys;
import org.web3j.crypto.Sign;

import static com.rallanex.did.ChainFixture.*;
import static com.rallanex.did.DidServiceTest.assertCode;
import static org.junit.jupiter.api.Assertions.*;

class TocServiceTest {

    /**
     * Shared schema used for the successful registrations; it is registered twice in one test to
     * show that identical schemas still get distinct ids.
     */
    private static final Map<String, Object> SCHEMA =
        Map.of("title", "学位证书", "type", "object", "required", java.util.List.of("name", "degree"));

    private final TocServiceImpl tocService = new TocServiceImpl();

    /**
     * The DID and the key are passed separately, so a caller can pair a DID with a key that does
     * not belong to it, as the mismatch case does.
     */
    private static TocMapArgs tocArgs(String did, ECKeyPair keys, Map<String, Object> schema) {
        DidPrivateKey didPrivateKey = new DidPrivateKey();
        didPrivateKey.setPrivateKey(privateKey(keys));
        DidAuthentication didAuthentication = new DidAuthentication();
        didAuthentication.setDid(did);
        didAuthentication.setDidPrivateKey(didPrivateKey);
        TocMapArgs args = new TocMapArgs();
        args.setDidAuthentication(didAuthentication);
        args.setTocJsonSchema(schema);
        return args;
    }

    @Test
    void registerTocThenQueryIt() throws Exception {
        ECKeyPair keys = fundedKeys();
        String did = createDid(keys);
        long before = System.currentTimeMillis();
        TocBaseInfo first = tocService.registerToc(tocArgs(did, keys, SCHEMA)).getResult();
        TocBaseInfo second = tocService.registerToc(tocArgs(did, keys, SCHEMA)).getResult();
        // Ids start above 111, every registration gets a fresh id even for an identical schema,
        // and a new TOC starts at version 1.
        assertTrue(first.getTocId() > 111);
        assertNotEquals(first.getTocId(), second.getTocId());
        assertEquals(1, first.getTocVersion());

        Toc toc = tocService.queryToc(first.getTocId(), privateKey(keys)).getResult();
        assertEquals(first.getTocId(), toc.getTocId());
        assertEquals(1, toc.getTocVersion());
        assertEquals(SCHEMA, toc.getTocJsonSchema());
        assertEquals(did, toc.getTocPublisher());
        // The created time is taken on or after the timestamp recorded before registering, and a
        // TOC that was never updated has updated equal to created.
        assertTrue(toc.getCreated() >= before && toc.getUpdated() == toc.getCreated());
        // The signature is the publisher's, over "<did>|<schema json>".
        byte[] signature = Base64.getDecoder().decode(toc.getTocSignature());
        // The decoded signature is r in bytes 0 to 31, s in bytes 32 to 63 and v at byte 64;
        // recovering the public key from it and comparing it with the key pair proves the
        // publisher's key signed.
        Sign.SignatureData signatureData = new Sign.SignatureData(signature[64],
            java.util.Arrays.copyOfRange(signature, 0, 32), java.util.Arrays.copyOfRange(signature, 32, 64));
        String message = did + "|" + DataUtils.serialize(SCHEMA);
        assertEquals(keys.getPublicKey(), Sign.signedMessageToKey(message.getBytes("UTF-8"), signatureData));
    }

    @Test
    void otherStorageIndexKeepsPolicies() throws Exception {
        ECKeyPair keys = fundedKeys();
        createDid(keys);
        String schema = DataUtils.serialize(SCHEMA);
        // Calls the engine directly so a non-default storage index can be chosen; the trailing 1
        // here matches the index passed to queryToc below.
        TocEngineImpl engine = new TocEngineImpl(privateKey(keys));
        ResponseData<TocBaseInfo> registered = engine.registerToc(address(keys), schema,
            DataUtils.convertSignatureDataToRsv(DataUtils.web3jSignToSignature(schema, privateKey(keys))),
            privateKey(keys), 1);
        int policyId = registered.getResult().getTocId();
        assertNotNull(registered.getTransactionInfo().getTransactionHash());
        assertEquals(SCHEMA, engine.queryToc(policyId, 1).getResult().getTocJsonSchema());
        // The same id is absent under TOC_DATA_INDEX, so a policy stored under index 1 is not
        // visible through the data index.
        assertCode(ErrorCode.TOC_NOT_EXISTS, engine.queryToc(policyId, DidConstant.TOC_DATA_INDEX));
    }

    @Test
    void registerAndQueryErrors() throws Exception {
        ECKeyPair keys = fundedKeys();
        String did = createDid(keys);
        // An unused positive id reports not-exists, while a negative id fails earlier as illegal.
        assertCode(ErrorCode.TOC_NOT_EXISTS, tocService.queryToc(999_999, privateKey(keys)));
        assertCode(ErrorCode.TOC_ID_ILLEGAL, tocService.queryToc(-1, privateKey(keys)));

        assertCode(ErrorCode.ILLEGAL_INPUT, tocService.registerToc(null));
        assertCode(ErrorCode.PID_PRIVATEKEY_DOES_NOT_MATCH,
            tocService.registerToc(tocArgs(did, Keys.createEcKeyPair(), SCHEMA)));
        assertCode(ErrorCode.TOC_JSON_SCHEMA_INVALID, tocService.registerToc(tocArgs(did, keys, Map.of())));
        // The empty schema and a title of JSON_SCHEMA_ARRAY_LENGTH * 32 characters are both
        // rejected as invalid schemas.
        assertCode(ErrorCode.TOC_JSON_SCHEMA_INVALID,
            tocService.registerToc(tocArgs(did, keys, Map.of("title", "x".repeat(DidConstant.JSON_SCHEMA_ARRAY_LENGTH * 32)))));
        assertCode(ErrorCode.PID_INVALID, tocService.registerToc(tocArgs("did:pdc:1337:0x12", keys, SCHEMA)));

        // This account has funds but no DID, so a well-formed DID built from its address has no
        // publisher on record.
        ECKeyPair neverCreated = fundedKeys();
        assertCode(ErrorCode.TOC_PUBLISHER_NOT_EXIST,
            tocService.registerToc(tocArgs("did:pdc:1337:" + address(neverCreated), neverCreated, SCHEMA)));
    }
}
