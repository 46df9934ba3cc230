/*
 * Transaction request fields with Lombok getters and setters only, so no generated equals,
 * hashCode or toString.
 */
package com.rallanex.did.protocol.request;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class TransactionArgs {

    private String requestId;
    private String method;
    private String args;
    private String extra;
    private Long timeStamp;
    private String batch;
}
