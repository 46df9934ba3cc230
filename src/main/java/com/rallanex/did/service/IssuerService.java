package com.rallanex.did.service;

import com.rallanex.did.protocol.base.Issuer;
import com.rallanex.did.protocol.request.RegisterIssuerArgs;
import com.rallanex.did.protocol.request.RemoveIssuerArgs;
import com.rallanex.did.protocol.response.ResponseData;

/**
 * Query methods take the issuer together with a private key. Register and remove take argument
 * objects instead.
 */
public interface IssuerService {

    ResponseData<Boolean> registerIssuer(final RegisterIssuerArgs registerIssuerArgs);

    ResponseData<Boolean> removeIssuer(final RemoveIssuerArgs removeIssuerArgs);

    ResponseData<Boolean> isIssuer(final String issuer, final String privateKey);

    ResponseData<Issuer> queryIssuerInfo(final String issuer, final String privateKey);
}
