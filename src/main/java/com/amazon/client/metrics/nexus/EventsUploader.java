package com.amazon.client.metrics.nexus;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.util.Log;

import com.amazon.client.metrics.MetricEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;

/**
 * Posts a producer's finished event files, oldest first, to the events endpoint of the current
 * marketplace. A file the endpoint accepts (any 2xx answer) is deleted; any other answer, or no
 * answer, keeps it for the next upload.
 */
class EventsUploader {
    private static final int BUFFER_SIZE = 8192;

    private final Context mContext;
    private final NexusEventStorageDAL.Factory mDALFactory;
    private final RunContext mRunContext;
    private final UploadConfiguration mUploadConfiguration;
    private final EndpointConfiguration mEndpointConfiguration;
    private final RecordsCountProvider.Factory mRecordsCountProviderFactory;
    private final NexusMetricHelper mMetricHelper;

    EventsUploader(final Context context, final NexusEventStorageDAL.Factory dalFactory,
                   final RunContext runContext, final UploadConfiguration uploadConfiguration,
                   final EndpointConfiguration endpointConfiguration,
                   final RecordsCountProvider.Factory recordsCountProviderFactory,
                   final NexusMetricHelper metricHelper) {
        mContext = context;
        mDALFactory = dalFactory;
        mRunContext = runContext;
        mUploadConfiguration = uploadConfiguration;
        mEndpointConfiguration = endpointConfiguration;
        mRecordsCountProviderFactory = recordsCountProviderFactory;
        mMetricHelper = metricHelper;
    }

    /**
     * Uploads the producer's events recorded so far: the current file is rotated first, so every
     * written event is in a finished file. Uploads of different producers run one at a time.
     *
     * @param producerId the producer whose events are uploaded
     * @param uploadScheduler the producer's schedule, cancelled when nothing is left to upload; may
     *            be null
     * @return whether every finished file was accepted
     */
    synchronized boolean upload(final String producerId, final UploadScheduler uploadScheduler) {
        if (!isConnected()) {
            Log.i(Constants.TAG, "No network, keeping the events of " + producerId + " for the next upload");
            return false;
        }
        final MetricEvent batchMetricEvent = mMetricHelper.createMetricEvent(
                NexusMetricHelper.MetricOperation.BATCH_UPLOAD, producerId);
        final long start = SystemClock.elapsedRealtime();
        final NexusEventStorageDAL eventStorage = mDALFactory.create(producerId);
        boolean isEverythingUploaded = true;
        try {
            final UploadFileRingState state = eventStorage.getUploadFileRingState();
            final URL url = mEndpointConfiguration.getUrlForMarketplaceId(mRunContext.getMarketplaceId());
            long uploadedEvents = 0;
            for (final EventFile eventFile : state.getEventFiles()) {
                if (uploadFile(url, eventFile, producerId)) {
                    eventStorage.deleteFiles(Collections.singletonList(eventFile));
                    uploadedEvents += eventFile.getEventCount();
                } else {
                    isEverythingUploaded = false;
                }
            }
            if (uploadedEvents > 0) {
                // Both counts drop by the uploaded events; the rest stays counted.
                mRecordsCountProviderFactory.create(producerId).resetRecordedEventsCount(
                        state.getAckEventsCount() - uploadedEvents, state.getAckEventsCount());
            }
            batchMetricEvent.addCounter("Files", state.getEventFiles().size());
            batchMetricEvent.addCounter("EventsUploaded", uploadedEvents);
        } catch (final IOException e) {
            Log.e(Constants.TAG, "Can't read the event files of " + producerId, e);
            isEverythingUploaded = false;
        }
        if (isEverythingUploaded && uploadScheduler != null) {
            eventStorage.cancelUploaderIfNecessary(uploadScheduler);
        }
        batchMetricEvent.addCounter(isEverythingUploaded ? "Success" : "Failure", 1);
        batchMetricEvent.addTimer("Time", SystemClock.elapsedRealtime() - start);
        mMetricHelper.record(batchMetricEvent);
        return isEverythingUploaded;
    }

    private boolean isConnected() {
        final ConnectivityManager connectivityManager =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * @return whether the endpoint accepted the file
     */
    private boolean uploadFile(final URL url, final EventFile eventFile, final String producerId) {
        final MetricEvent metricEvent = mMetricHelper.createMetricEvent(
                NexusMetricHelper.MetricOperation.EVENT_UPLOAD, producerId);
        final File file = eventFile.getFile();
        boolean isAccepted = false;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(mUploadConfiguration.getConnectTimeoutMillis());
            connection.setReadTimeout(mUploadConfiguration.getReadTimeoutMillis());
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            connection.setFixedLengthStreamingMode(file.length());
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                copy(in, out);
            }
            final int responseCode = connection.getResponseCode();
            isAccepted = responseCode >= 200 && responseCode < 300;
            if (isAccepted) {
                metricEvent.addCounter("Success", 1);
                metricEvent.addCounter("EventsUploaded", eventFile.getEventCount());
            } else {
                Log.w(Constants.TAG, "Events endpoint answered " + responseCode + " for " + file.getName()
                        + ", keeping it");
                metricEvent.addCounter("Failure", 1);
                metricEvent.addCounter("Failure.Http" + responseCode, 1);
            }
            // The answer is read to its end so the connection can be reused.
            try (InputStream answer = isAccepted ? connection.getInputStream() : connection.getErrorStream()) {
                if (answer != null) {
                    copy(answer, null);
                }
            }
        } catch (final IOException e) {
            Log.w(Constants.TAG, "Failed to upload " + file.getName() + ", keeping it", e);
            metricEvent.addCounter("Failure", 1);
            metricEvent.addCounter("Failure.Exception", 1);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            mMetricHelper.record(metricEvent);
        }
        return isAccepted;
    }

    /**
     * Copies the stream to the output, or only reads it when the output is null.
     */
    private static void copy(final InputStream in, final OutputStream out) throws IOException {
        final byte[] buffer = new byte[BUFFER_SIZE];
        int count;
        while ((count = in.read(buffer)) != -1) {
            if (out != null) {
                out.write(buffer, 0, count);
            }
        }
    }
}
