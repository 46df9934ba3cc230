/*
 * createCredential validates its arguments, checks that the private key matches the issuer's DID,
 * and fills in a Credential before signing its hash. verify recovers the public key from that
 * signature and looks for it among the unrevoked keys of the issuer's document. Both run
 * checkCredentialFields first, so an expired credential or an empty claim fails before any signing
 * or chain read. Documents are read through the shared DidService from ServiceFactory.
 */
package com.rallanex.did.service.impl;

import com.rallanex.did.constant.DidConstant;
import com.rallanex.did.constant.ErrorCode;
import com.rallanex.did.factory.ServiceFactory;
import com.rallanex.did.protocol.base.Credential;
import com.rallanex.did.protocol.base.CredentialWrapper;
import com.rallanex.did.protocol.base.DidPrivateKey;
import com.rallanex.did.protocol.base.PIdDocument;
import com.rallanex.did.protocol.base.PublicKeyProperty;
import com.rallanex.did.protocol.request.CreateCredentialArgs;
import com.rallanex.did.protocol.response.ResponseData;
import com.rallanex.did.service.CredentialService;
import com.rallanex.did.service.DidService;
import com.rallanex.did.util.DataUtils;
import com.rallanex.did.util.DidUtils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.web3j.crypto.Sign;

/**
 * Credentials are signed by their issuer's private key over their hash, and verified against the
 * public keys of the issuer's DID document.
 */
public class CredentialServiceImpl implements CredentialService {

    private static final Logger logger = LoggerFactory.getLogger(CredentialServiceImpl.class);

    /**
     * Shared instance from ServiceFactory; verify reads issuer documents through it.
     */
    private DidService didService = ServiceFactory.getDidService();

    @Override
    public ResponseData<CredentialWrapper> createCredential(CreateCredentialArgs args) {
        if (args == null) {
            return new ResponseData<>(null, ErrorCode.ILLEGAL_INPUT);
        }
        // These are the same checks verify applies, so a credential that fails them on these
        // fields is never issued.
        ErrorCode checkResult = checkCredentialFields(args.getTocId(), args.getIssuer(),
            args.getExpirationDate(), args.getClaim());
        if (checkResult != ErrorCode.SUCCESS) {
            return new ResponseData<>(null, checkResult);
        }
        if (!DidUtils.isPrivateKeyValid(args.getPrivateKey())) {
            return new ResponseData<>(null, ErrorCode.PID_PRIVATEKEY_INVALID);
        }
        DidPrivateKey didPrivateKey = new DidPrivateKey();
        didPrivateKey.setPrivateKey(args.getPrivateKey());
        // Stops a caller from naming an issuer DID other than the one whose key does the signing.
        if (!DidUtils.validatePrivateKeyPIdMatches(didPrivateKey, args.getIssuer())) {
            return new ResponseData<>(null, ErrorCode.PID_PRIVATEKEY_DOES_NOT_MATCH);
        }

        Credential credential = new Credential();
        // A random UUID, so two credentials with identical content still hash and sign
        // differently.
        credential.setId(UUID.randomUUID().toString());
        credential.setContext(DidConstant.DEFAULT_CREDENTIAL_CONTEXT);
        credential.setTocId(args.getTocId());
        credential.setIssuer(args.getIssuer());
        credential.setOwner(args.getOwner());
        // Dates are in milliseconds, matching the expiration check against
        // System.currentTimeMillis.
        credential.setIssuanceDate(args.getIssuanceDate() == null
            ? System.currentTimeMillis() : args.getIssuanceDate());
        credential.setExpirationDate(args.getExpirationDate());
        credential.setClaim(args.getClaim());
        // Every field set above feeds the hash, so all must be set before signing; changing any of
        // them afterwards makes verification fail.
        Sign.SignatureData signatureData = DataUtils.web3jSignToSignature(credential.getHash(), args.getPrivateKey());
        // Stored as Base64 text so it can travel in JSON; verify decodes it and reads r, s and v
        // at fixed offsets.
        credential.setSignature(new String(
            DataUtils.base64Encode(DataUtils.simpleSignatureSerialization(signatureData)), StandardCharsets.UTF_8));

        CredentialWrapper wrapper = new CredentialWrapper();
        wrapper.setCredential(credential);
        return new ResponseData<>(wrapper, ErrorCode.SUCCESS);
    }

    /**
     * @param extra the private key that reads the issuer's DID document; blank for the default key
     */
    @Override
    public ResponseData<Boolean> verify(Credential credential, String extra) {
        if (credential == null) {
            return new ResponseData<>(false, ErrorCode.ILLEGAL_INPUT);
        }
        ErrorCode checkResult = checkCredentialFields(credential.getTocId(), credential.getIssuer(),
            credential.getExpirationDate(), credential.getClaim());
        if (checkResult != ErrorCode.SUCCESS) {
            return new ResponseData<>(false, checkResult);
        }
        ResponseData<PIdDocument> documentResp = StringUtils.isBlank(extra)
            ? didService.getDidDocument(credential.getIssuer())
            : didService.getDidDocument(credential.getIssuer(), extra);
        // A null result, whether the DID is missing or the read failed, leaves no keys to check
        // against.
        if (documentResp.getResult() == null) {
            return new ResponseData<>(false, ErrorCode.CREDENTIAL_PID_DOCUMENT_ILLEGAL);
        }
        try {
            // The signature is r, s and v in 65 bytes, Base64-encoded.
            byte[] signature = Base64.getDecoder().decode(credential.getSignature());
            // Byte 64 is v, bytes 0-31 are r and bytes 32-63 are s; a signature shorter than 65
            // bytes throws and lands in the catch.
            Sign.SignatureData signatureData = DataUtils.rawSignatureDeserialization(signature[64],
                Arrays.copyOfRange(signature, 0, 32), Arrays.copyOfRange(signature, 32, 64));
            // Recovers the signer's public key from the UTF-8 bytes of the hex hash string; if any
            // hashed field changed since signing, a different key comes out and nothing matches.
            BigInteger signer = Sign.signedMessageToKey(
                credential.getHash().getBytes(StandardCharsets.UTF_8), signatureData);
            for (PublicKeyProperty key : documentResp.getResult().getPublicKey()) {
                // Keys are compared as decimal strings, so document keys must be stored in
                // decimal; revoked keys never match.
                if (!key.getRevoked() && signer.toString().equals(key.getPublicKey())) {
                    return new ResponseData<>(true, ErrorCode.SUCCESS);
                }
            }
        } catch (Exception e) {
            // Decoding and recovery errors end in the same CREDENTIAL_SIGNATURE_BROKEN as a key
            // that matched nothing.
            logger.error("[verify] the signature could not be read. ", e);
        }
        return new ResponseData<>(false, ErrorCode.CREDENTIAL_SIGNATURE_BROKEN);
    }

    /**
     * A TOC id that is not negative, a valid issuer DID, an expiration in the future and a claim
     * that is not empty.
     */
    private ErrorCode checkCredentialFields(Integer tocId, String issuer, Long expirationDate,
            Map<String, Object> claim) {
        // Null and negative ids fail; 0 passes.
        if (tocId == null || tocId < 0) {
            return ErrorCode.TOC_ID_ILLEGAL;
        }
        if (!DidUtils.isPIdValid(issuer)) {
            return ErrorCode.PID_INVALID;
        }
        // An expiration equal to the current time already counts as expired, as does one 1 ms in
        // the past.
        if (expirationDate == null || expirationDate <= System.currentTimeMillis()) {
            return ErrorCode.CREDENTIAL_EXPIRED;
        }
        // A null claim and an empty map both fail, since there would be nothing to attest.
        if (claim == null || claim.isEmpty()) {
            return ErrorCode.CREDENTIAL_CLAIM_NOT_EXISTS;
        }
        return ErrorCode.SUCCESS;
    }
}
