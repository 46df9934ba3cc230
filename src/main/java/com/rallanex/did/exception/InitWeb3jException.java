/*
 * Unchecked exception that carries only the message it is given.
 */
package com.rallanex.did.exception;

public class InitWeb3jException extends RuntimeException {

    public InitWeb3jException(String message) {
        super(message);
    }
}
