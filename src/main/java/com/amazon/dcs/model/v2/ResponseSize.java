/*
 * Holds five string constants whose values equal their names; the private constructor blocks
 * instances, so they are only read statically.
 */
package com.amazon.dcs.model.v2;

/**
 * Response size values.
 */
public final class ResponseSize {
    public final static String ALL = "ALL";
    public final static String DETAIL_ONLY = "DETAIL_ONLY";
    public final static String METADATA_ONLY = "METADATA_ONLY";
    public final static String IDS_ONLY = "IDS_ONLY";
    public final static String STATUS_ONLY = "STATUS_ONLY";

    private ResponseSize() {
    }
}
