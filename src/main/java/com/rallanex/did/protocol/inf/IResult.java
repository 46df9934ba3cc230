package com.rallanex.did.protocol.inf;

/**
 * <p>Implements the basic interface for all result classes.</p>
 */
public interface IResult {
}
