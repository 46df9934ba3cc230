package com.rallanex.did.protocol.toc;

/**
 * The fields are package-private with no accessors, so only this package can read or set them.
 */
public class Toc11Salt {
    /**
     * TOC ID
     */
    String tocId;

    /**
     * 用户ID
     */
    String userId;

    /**
     * 用户姓名
     */
    String userName;
}
