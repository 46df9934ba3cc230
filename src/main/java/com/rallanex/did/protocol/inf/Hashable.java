package com.rallanex.did.protocol.inf;

/**
 * <p>Implements the basic interface for classes that provide a hash.</p>
 */
public interface Hashable {

    /**
     * Returns the hash as a String. Each implementing class decides its format.
     */
    String getHash();

}
