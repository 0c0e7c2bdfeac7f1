/*
 * Immutable holder pairing a file with its event count and event timestamps; the timestamp list is
 * stored as given, so later changes by the caller show through.
 */
package com.amazon.client.metrics.nexus;

import java.io.File;
import java.util.List;

class EventFile {

    private final File mFile;
    private final int mEventCount;
    private final List<String> mEventTimestamps;

    public EventFile(final File file, final int eventCount, final List<String> eventTimestamps) {
        mFile = file;
        mEventCount = eventCount;
        mEventTimestamps = eventTimestamps;
    }

    public File getFile() {
        return mFile;
    }

    public int getEventCount() {
        return mEventCount;
    }

    public List<String> getEventTimestamps() {
        return mEventTimestamps;
    }
}
