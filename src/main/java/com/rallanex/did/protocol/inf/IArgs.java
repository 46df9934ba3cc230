package com.rallanex.did.protocol.inf;

/**
 * <p>Implements the basic interface for all argument classes.</p>
 */
public interface IArgs {
}
