package com.rallanex.did.protocol.response;

import lombok.Data;
import org.web3j.abi.datatypes.generated.Bytes32;
import org.web3j.abi.datatypes.generated.Uint8;

/**
 * A signature split into v, r and s, as the contracts take it.
 */
@Data
public class RsvSignature {

    private Uint8 v;
    private Bytes32 r;
    private Bytes32 s;
}
