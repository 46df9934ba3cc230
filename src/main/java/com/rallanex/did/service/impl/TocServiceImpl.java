/*
 * Registers and reads TOC schemas on chain through TocEngineImpl. Registration validates the
 * caller's DID authentication and schema, then serializes the schema once. It signs the DID joined
 * with that string using the DID's private key, and sends address, schema, signature and key to an
 * engine built from the same key. Registration and query both use DidConstant.TOC_DATA_INDEX, and
 * any exception becomes an UNKNOW_ERROR response.
 */
package com.rallanex.did.service.impl;

import com.rallanex.did.constant.DidConstant;
import com.rallanex.did.constant.ErrorCode;
import com.rallanex.did.protocol.base.DidPrivateKey;
import com.rallanex.did.protocol.base.Toc;
import com.rallanex.did.protocol.base.TocBaseInfo;
import com.rallanex.did.protocol.request.TocMapArgs;
import com.rallanex.did.protocol.response.ResponseData;
import com.rallanex.did.protocol.response.RsvSignature;
import com.rallanex.did.service.TocService;
import com.rallanex.did.service.engine.impl.TocEngineImpl;
import com.rallanex.did.util.DataUtils;
import com.rallanex.did.util.DidUtils;
import com.rallanex.did.util.ValidUtils;

import java.math.BigInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.web3j.crypto.Sign;

public class TocServiceImpl implements TocService {

    private static final Logger logger = LoggerFactory.getLogger(TocServiceImpl.class);

    @Override
    public ResponseData<TocBaseInfo> registerToc(TocMapArgs args) {

        try {
            if (args == null) {
                logger.error("[registerToc]input TocMapArgs is null");
                return new ResponseData<>(null, ErrorCode.ILLEGAL_INPUT);
            }

            ErrorCode validateResult = ValidUtils.validateTocArgs(args.getDidAuthentication(),
                args.getTocJsonSchema());
            if (validateResult.getCode() != ErrorCode.SUCCESS.getCode()) {
                return new ResponseData<>(null, validateResult);
            }
            // sign = sign(pid + "|" + tocJsonSchema, private key)
            String did = args.getDidAuthentication().getDid();
            DidPrivateKey didPrivateKey = args.getDidAuthentication().getDidPrivateKey();

            // The same serialized string is both signed and registered, so the signature covers
            // exactly the stored schema text.
            String tocJsonSchemaNew = DataUtils.tocSchemaToString(args);

            RsvSignature rsvSignature = sign(did, tocJsonSchemaNew, didPrivateKey);

            // publisher address
            String address = DidUtils.convertPIdToAddress(did);

            // The engine is built from the key that produced the signature, and registration is
            // keyed by the bare address taken from the DID.
            TocEngineImpl tocEngine = new TocEngineImpl(didPrivateKey.getPrivateKey());
            return tocEngine.registerToc(address, tocJsonSchemaNew, rsvSignature, didPrivateKey.getPrivateKey(),
                DidConstant.TOC_DATA_INDEX);

        } catch (Exception e) {
            logger.error("[registerToc] register toc failed due to unknown error. ", e);
            return new ResponseData<>(null, ErrorCode.UNKNOW_ERROR);
        }
    }

    /**
     * The key must be a decimal integer string, and passing it through BigInteger normalizes it,
     * so "0042" becomes "42". A non-numeric key throws NumberFormatException, which registerToc
     * reports as UNKNOW_ERROR. With did "did:pdc:1:0x…" and schema "{}" the signed text is
     * "did:pdc:1:0x…|{}".
     */
    private RsvSignature sign(String tocPublisher, String jsonSchema,
        DidPrivateKey tocPublisherPrivateKey) {
        StringBuilder sb = new StringBuilder();
        sb.append(tocPublisher);
        sb.append("|");
        sb.append(jsonSchema);
        Sign.SignatureData signatureData = DataUtils
            .web3jSignToSignature(sb.toString(),
                (new BigInteger(tocPublisherPrivateKey.getPrivateKey())).toString());
        return DataUtils.convertSignatureDataToRsv(signatureData);

    }


    @Override
    public ResponseData<Toc> queryToc(Integer tocId, String privateKey) {
       try {
            // Zero is an accepted id; only null or negative ids are rejected before any engine is
            // built.
            if (tocId == null || tocId < 0) {
                return new ResponseData<>(null, ErrorCode.TOC_ID_ILLEGAL);
            }
            TocEngineImpl tocEngine = new TocEngineImpl(privateKey);
            return tocEngine.queryToc(tocId, DidConstant.TOC_DATA_INDEX);

        } catch (Exception e) {
            logger.error("[updateToc] query toc failed due to unknown error. ", e);
            return new ResponseData<>(null, ErrorCode.UNKNOW_ERROR);
        }
    }
}
