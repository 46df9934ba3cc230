package com.rallanex.did.protocol.inf;

/**
 * <p>Implements the basic marker interface for classes serialized in raw form.</p>
 */
public interface RawSerializer extends JsonSerializer {

}
