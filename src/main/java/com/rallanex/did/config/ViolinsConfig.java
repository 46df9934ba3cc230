/*
 * Holds the chain connection settings (five contract addresses, an RPC endpoint, a chain id and a
 * password) as strings read from properties. Lombok's @Data generates the getters and setters, so
 * every field stays null until load() or a setter fills it.
 */
package com.rallanex.did.config;

import com.rallanex.did.util.PropertyUtils;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
public class ViolinsConfig {
    private static final Logger logger = LoggerFactory.getLogger(ViolinsConfig.class);

    private String  didAddress;
    private String  tocAddress;
    private String  issuerAddress;
    private String  evidenceAddress;
    private String  specificIssuerAddress;
    private String  rpc;
    private String  chainId;
    private String  password;

    /**
     * Assigns the fields one by one in the order shown. If any lookup throws, it logs the message
     * and returns false, so fields already read keep their new values while the rest keep their
     * earlier ones.
     */
    public boolean load() {
        try {
            this.didAddress            = PropertyUtils.getProperty("did.contractaddress");
            this.tocAddress            = PropertyUtils.getProperty("toc.contractaddress");
            this.issuerAddress         = PropertyUtils.getProperty("issuer.contractaddress");
            this.evidenceAddress       = PropertyUtils.getProperty("evidence.contractaddress");
            this.specificIssuerAddress = PropertyUtils.getProperty("specificissuer.contractaddress");
            this.rpc                   = PropertyUtils.getProperty("rpc");
            this.chainId               = PropertyUtils.getProperty("chain.id");
            this.password              = PropertyUtils.getProperty("password");
        } catch (Exception e) {
            logger.error("Error occurred during loading Fisco-Bcos properties: " + e.getMessage());
            return false;
        }
        return true;
    }
}
