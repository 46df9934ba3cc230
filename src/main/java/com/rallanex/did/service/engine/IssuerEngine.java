/*
 * Declares the issuer operations, each returning ResponseData. Adding and removing take argument
 * objects, the existence and info queries take only the issuer, and recognizeDid takes a Boolean
 * flag, the issuer and a private key.
 */
package com.rallanex.did.service.engine;

import com.rallanex.did.protocol.base.Issuer;
import com.rallanex.did.protocol.request.RegisterIssuerArgs;
import com.rallanex.did.protocol.request.RemoveIssuerArgs;
import com.rallanex.did.protocol.response.ResponseData;

public interface IssuerEngine {

    ResponseData<Boolean> addIssuer(final RegisterIssuerArgs registerIssuerArgs);

    ResponseData<Boolean> removeIssuer(final RemoveIssuerArgs removeIssuerArgs);

    ResponseData<Boolean> isIssuer(final String issuer);

    ResponseData<Issuer> getIssuerInfoNonAccValue(final String issuer);

    ResponseData<Boolean> recognizeDid(final Boolean isRecognize, final String issuer, final String privateKey);

}
