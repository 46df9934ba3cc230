/*
 * Holds a TOC's id and version as nullable Integers, and Toc's tocId and tocVersion accessors read
 * and write them through its own instance.
 */
package com.rallanex.did.protocol.base;

import lombok.Data;

/**
 * <p>Implements the TOC base data.</p>
 */
@Data
public class TocBaseInfo {

    /**
     * Stays null until set, and Toc's getTocId passes the boxed value on unchanged.
     */
    private Integer tocId;
    private Integer tocVersion;

    public Integer getTocId() {
        return tocId;
    }

    public Integer getTocVersion() {
        return tocVersion;
    }

    public void setTocId(Integer tocId) {
        this.tocId = tocId;
    }

    public void setTocVersion(Integer tocVersion) {
        this.tocVersion = tocVersion;
    }

}
