package com.amazon.client.metrics.nexus;

/**
 * Kind of metadata event written for a set of recorded events when their file is rotated. The
 * name of each constant is also the suffix of its message id file, so renaming one orphans the ids
 * already on disk.
 */
public enum MetadataType {
    /**
     * Customer and device ids are sent only encrypted.
     */
    ANONYMOUS,
    /**
     * Customer and device ids are sent as they are.
     */
    CUSTOMER_LINKABLE
}
