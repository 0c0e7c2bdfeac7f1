package com.amazon.client.metrics.nexus;

import android.content.Context;

/**
 * Decides when the event files of a producer are uploaded. The event writer configures it on its
 * first write, and the uploader cancels it once every recorded event has been uploaded.
 */
public interface UploadScheduler {
    /**
     * Schedules uploads of the producer's events.
     *
     * @param context any context of the app
     * @param producerId the producer whose events need uploading
     */
    void configure(Context context, String producerId);

    /**
     * Cancels the uploads scheduled for the producer; the next write configures them again.
     *
     * @param context any context of the app
     * @param producerId the producer with nothing left to upload
     */
    void cancelPreviousSchedule(Context context, String producerId);
}
