/*
 * Kinds of TOC; ORIGINAL is its only constant.
 */
package com.rallanex.did.constant;

public enum TocType {
    ORIGINAL
}
