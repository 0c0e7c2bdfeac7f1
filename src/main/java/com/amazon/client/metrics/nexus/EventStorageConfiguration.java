package com.amazon.client.metrics.nexus;

/**
 * Limits of the event files a producer keeps on the device. Sizes are in bytes.
 */
public final class EventStorageConfiguration {
    private volatile long mMaxRingSize;
    private final long mMaxFileSize;
    private final long mReservedFileSize;
    private final int mMaxEventsPerFile;

    /**
     * @param maxRingSize most bytes all event files of a producer may take together; the oldest
     *            files are deleted beyond it
     * @param maxFileSize size at which the current event file is rotated
     * @param reservedFileSize part of maxFileSize kept free for the metadata events and the closing
     *            of the file written at rotation
     * @param maxEventsPerFile most events in one file, metadata events included
     */
    public EventStorageConfiguration(final long maxRingSize, final long maxFileSize,
                                     final long reservedFileSize, final int maxEventsPerFile) {
        if (reservedFileSize >= maxFileSize) {
            throw new IllegalArgumentException("The reserved size must be smaller than the file size");
        }
        if (maxEventsPerFile <= MetadataType.values().length) {
            throw new IllegalArgumentException("A file must hold more events than there are metadata types");
        }
        mMaxRingSize = maxRingSize;
        mMaxFileSize = maxFileSize;
        mReservedFileSize = reservedFileSize;
        mMaxEventsPerFile = maxEventsPerFile;
    }

    public long getMaxRingSize() {
        return mMaxRingSize;
    }

    /**
     * @param maxRingSize most bytes all event files of a producer may take together
     */
    public void setMaxRingSize(final long maxRingSize) {
        mMaxRingSize = maxRingSize;
    }

    public long getMaxFileSize() {
        return mMaxFileSize;
    }

    public long getReservedFileSize() {
        return mReservedFileSize;
    }

    public int getMaxEventsPerFile() {
        return mMaxEventsPerFile;
    }
}
