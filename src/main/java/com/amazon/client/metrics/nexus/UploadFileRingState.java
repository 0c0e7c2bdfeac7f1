package com.amazon.client.metrics.nexus;

import java.util.List;

/**
 * The finished event files of a producer, ready for upload, with the number of events recorded
 * and written (acknowledged) but not yet uploaded.
 */
class UploadFileRingState {
    private final long mAckEventsCount;
    private final List<EventFile> mEventFiles;

    UploadFileRingState(final long ackEventsCount, final List<EventFile> eventFiles) {
        mAckEventsCount = ackEventsCount;
        mEventFiles = eventFiles;
    }

    long getAckEventsCount() {
        return mAckEventsCount;
    }

    /**
     * @return the files, oldest first
     */
    List<EventFile> getEventFiles() {
        return mEventFiles;
    }
}
