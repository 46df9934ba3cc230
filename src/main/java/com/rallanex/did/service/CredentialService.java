/*
 * Declares the credential operations: creating a credential from an argument object, which is
 * returned as a wrapper, and verifying an existing credential along with an extra string, each
 * result wrapped in ResponseData.
 */
package com.rallanex.did.service;

import com.rallanex.did.protocol.base.Credential;
import com.rallanex.did.protocol.base.CredentialWrapper;
import com.rallanex.did.protocol.request.CreateCredentialArgs;
import com.rallanex.did.protocol.response.ResponseData;

public interface CredentialService {

    /**
     * 创建DID数字凭证
     * @return CredentialWrapper
     */
    ResponseData<CredentialWrapper> createCredential(final CreateCredentialArgs createCredentialArgs);

    /**
     * 验证数字证书是否合法
     * @param credential 该数字证书内容
     */
    ResponseData<Boolean> verify(final Credential credential, String extra);
}
