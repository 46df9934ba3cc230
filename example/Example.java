/*
 * Runs the library's flows against a local chain in the order their inputs require, and prints
 * what each step returns. One fresh key pair is funded through the faucet and becomes a DID. That
 * DID is registered as an issuer and recognized with the admin key from the contract credentials.
 * It then publishes a TOC, and finally serves as both issuer and owner of a credential built on
 * that TOC. The DID string, the TOC id and the credential are handed from step to step, so no step
 * can run before the one that produces its input. The second key pair is never funded; only its
 * public key is used.
 */
import com.rallanex.did.protocol.base.Credential;
import com.rallanex.did.protocol.base.DidAuthentication;
import com.rallanex.did.protocol.base.DidPrivateKey;
import com.rallanex.did.protocol.request.CreateCredentialArgs;
import com.rallanex.did.protocol.request.CreateDidArgs;
import com.rallanex.did.protocol.request.PublicKeyArgs;
import com.rallanex.did.protocol.request.RegisterIssuerArgs;
import com.rallanex.did.protocol.request.TocMapArgs;
import com.rallanex.did.service.impl.AdminServiceImpl;
import com.rallanex.did.service.impl.CredentialServiceImpl;
import com.rallanex.did.service.impl.DidServiceImpl;
import com.rallanex.did.service.impl.IssuerServiceImpl;
import com.rallanex.did.service.impl.TocServiceImpl;
import com.rallanex.did.util.AccountUtils;
import com.rallanex.did.util.DataUtils;
import com.rallanex.did.util.LoadContractCredentialsUtils;

import java.util.Map;

import org.web3j.crypto.Keys;
import org.web3j.crypto.ECKeyPair;

/**
 * Goes through the library's jobs against the started chain (bash chain/start.sh) and prints what
 * each returns.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        // Two fresh key pairs, funded by the faucet
        ECKeyPair issuerKeys = Keys.createEcKeyPair();
        ECKeyPair secondKeys = Keys.createEcKeyPair();
        // Only the issuer's address is funded; Keys.getAddress gives the hex address without a
        // prefix, so "0x" is added here.
        AccountUtils.gasTap("0x" + Keys.getAddress(issuerKeys));
        // BigInteger.toString is base 10, so the private key travels as a decimal string, and that
        // same string is passed to each later call that takes a key.
        String privateKey = issuerKeys.getPrivateKey().toString();

        DidServiceImpl didService = new DidServiceImpl();
        CreateDidArgs createDidArgs = new CreateDidArgs();
        createDidArgs.setPublicKey(issuerKeys.getPublicKey().toString());
        createDidArgs.setPrivateKey(privateKey);
        // The DID returned here is reused by every later step: as the issuer, as the TOC's
        // authenticated DID, and as the credential's issuer and owner.
        String did = didService.createDid(createDidArgs).getResult();
        System.out.println("createDid: " + did);

        PublicKeyArgs publicKeyArgs = new PublicKeyArgs();
        publicKeyArgs.setPublicKey(secondKeys.getPublicKey().toString());
        // The second pair's public key is added under the issuer's private key, not under its own.
        System.out.println("addPublicKey: " + didService.addPublicKey(did, publicKeyArgs, privateKey).getResult());
        System.out.println("getDidDocumentJson: " + didService.getDidDocumentJson(did).getResult());

        RegisterIssuerArgs registerIssuerArgs = new RegisterIssuerArgs();
        registerIssuerArgs.setDid(did);
        registerIssuerArgs.setName("Example issuer");
        registerIssuerArgs.setPrivateKey(privateKey);
        IssuerServiceImpl issuerService = new IssuerServiceImpl();
        System.out.println("registerIssuer: " + issuerService.registerIssuer(registerIssuerArgs).getResult());
        // The admin key is loaded from the contract credentials and comes from neither generated
        // pair; it is used only to recognize the issuer after registration.
        String adminKey = LoadContractCredentialsUtils.getPrivateKey();
        System.out.println("recognizeAuthorityIssuer: "
            + new AdminServiceImpl().recognizeAuthorityIssuer(did, adminKey).getResult());
        System.out.println("queryIssuerInfo: " + issuerService.queryIssuerInfo(did, privateKey).getResult());

        DidPrivateKey didPrivateKey = new DidPrivateKey();
        didPrivateKey.setPrivateKey(privateKey);
        DidAuthentication didAuthentication = new DidAuthentication();
        didAuthentication.setDid(did);
        didAuthentication.setDidPrivateKey(didPrivateKey);
        TocMapArgs tocMapArgs = new TocMapArgs();
        tocMapArgs.setDidAuthentication(didAuthentication);
        tocMapArgs.setTocJsonSchema(Map.of("title", "degree", "type", "object"));
        TocServiceImpl tocService = new TocServiceImpl();
        Integer tocId = tocService.registerToc(tocMapArgs).getResult().getTocId();
        System.out.println("registerToc: " + tocId);
        System.out.println("queryToc: " + tocService.queryToc(tocId, privateKey).getResult());

        CreateCredentialArgs createCredentialArgs = new CreateCredentialArgs();
        createCredentialArgs.setTocId(tocId);
        createCredentialArgs.setIssuer(did);
        createCredentialArgs.setOwner(did);
        // Expiry is in epoch milliseconds: 3,600,000 ms puts it one hour after now.
        createCredentialArgs.setExpirationDate(System.currentTimeMillis() + 3_600_000L);
        createCredentialArgs.setClaim(Map.of("degree", "master"));
        createCredentialArgs.setPrivateKey(privateKey);
        CredentialServiceImpl credentialService = new CredentialServiceImpl();
        // Only the credential is kept from the result, and verify then checks that same object.
        Credential credential = credentialService.createCredential(createCredentialArgs).getResult().getCredential();
        System.out.println("createCredential: " + DataUtils.serialize(credential));
        System.out.println("verify: " + credentialService.verify(credential, "").getResult());
        // web3j's HTTP client would keep the JVM up for a minute after the last call
        System.exit(0);
    }
}
