/*
 * Shared static string constants: two multi-character separators and a fixed function name.
 */
package com.rallanex.did.constant;

public class EndpointServiceConstant {
    public static final String EPS_SEPARATOR = "|||";
    public static final String PARAM_SEPARATOR = "```";
    public static final String FETCH_FUNCTION = "auto-fetch";
}
