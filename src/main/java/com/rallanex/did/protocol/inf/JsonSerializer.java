package com.rallanex.did.protocol.inf;

import java.io.Serializable;

/**
 * <p>Implements the basic marker interface for classes serialized as Json.</p>
 */
public interface JsonSerializer extends Serializable {
}
