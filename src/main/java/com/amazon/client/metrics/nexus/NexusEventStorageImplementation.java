/*
 * Stores one producer's JSON events in a ring of files. Each file holds one `{"events":[...]}`
 * array, and rotation closes that array after appending metadata events. Alongside the ring it
 * keeps a timestamp file per ring file, a message-id file per metadata type, and per-file event
 * counts in SharedPreferences keyed by file number. EventWriter appends events, rotates on count
 * or size limits, then deletes the oldest files while the ring is too large. The upload path
 * rotates any pending events and lists the closed files with their counts and timestamps. The
 * writer, the upload path and the executor-run count saver share mEventCount, mEventCountMap and
 * mEventCountLock, and the records-count provider is synced from stored counts before writes or
 * uploads while it reports not upgraded.
 */
package com.amazon.client.metrics.nexus;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.amazon.client.metrics.MetricEvent;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;

import javax.annotation.concurrent.NotThreadSafe;
import javax.inject.Inject;

import org.apache.avro.specific.SpecificRecord;
import org.json.JSONException;
import org.json.JSONObject;

@NotThreadSafe
class NexusEventStorageImplementation implements IFileStateChangeListener {
    /**
     * Builds one storage per producer id from shared dependencies; each create call also asks the
     * ring factory for a new FileRing for that producer, and nothing is cached between calls.
     */
    public static class Factory {
        private final Context mContext;
        private final AvroUtil mAvroUtil;
        private final MetadataProvider mMetadataProvider;
        private final NexusEventUtil mNexusEventUtil;
        private final NexusMetricHelper mMetricHelper;
        private final Executor mExecutor;
        private final FileRing.Factory mFileRingFactory;
        private final RecordsCountProvider.Factory mRecordsCountProviderFactory;

        @Inject
        public Factory(final Context context, final AvroUtil avroUtil, final MetadataProvider metadataProvider,
                final NexusEventUtil nexusEventUtil, final NexusMetricHelper metricHelper,
                final Executor executor, final FileRing.Factory fileRingFactory, 
                final RecordsCountProvider.Factory fileRingStateProviderFactory) {
            mContext = context;
            mAvroUtil = avroUtil;
            mMetadataProvider = metadataProvider;
            mNexusEventUtil = nexusEventUtil;
            mMetricHelper = metricHelper;
            mExecutor = executor;
            mFileRingFactory = fileRingFactory;
            mRecordsCountProviderFactory = fileRingStateProviderFactory;
        }

        public NexusEventStorageImplementation create(final String producerId,
                final RunContextHolder runContextHolder) {
            return new NexusEventStorageImplementation(mContext, mAvroUtil, mMetadataProvider,
                    mNexusEventUtil, mMetricHelper, mExecutor, producerId,
                    mFileRingFactory.create(producerId), runContextHolder, mRecordsCountProviderFactory);
        }
    }

    /**
     * Limits read by EventWriter: maxEventCount and maxFileSize trigger rotation in
     * rotateIfNecessary, while maxCompressedRingSize is compared against the ring state's
     * mRingSize in ensureWithinMaxSize.
     */
    public static class Config {
        public final long maxCompressedRingSize;
        public final long maxFileSize;
        public final int maxEventCount;

        public Config(final long maxCompressedRingSize, final long maxFileSize,
                final int maxEventCount) {
            this.maxCompressedRingSize = maxCompressedRingSize;
            this.maxFileSize = maxFileSize;
            this.maxEventCount = maxEventCount;
        }
    }

    /**
     * Inner class that writes through the outer instance's ring, event count and lock;
     * openForWriting hands out at most one instance per storage.
     */
    @NotThreadSafe
    public class EventWriter implements Closeable {
        private final Config mConfig;
        private final FileRing.Writer mFileRingWriter;
        /**
         * Cleared by close; writeEvent and rotateIfNecessary throw IllegalStateException once it
         * is false.
         */
        private volatile boolean mIsOpen;
        /**
         * Append writer for the timestamp file of the current ring file, holding one line per
         * written event; it is reopened whenever the current file number changes.
         */
        private FileWriter mEventTimestampWriter;
        /**
         * File number the timestamp writer was opened for; 0 stands in for a current file with no
         * parsable number.
         */
        private long mCurrentFileNum;

        /**
         * The ring writer is opened before the timestamp writer, so an IOException from
         * openForWriting leaves no timestamp file opened.
         */
        protected EventWriter(final Config config) throws IOException {
            mConfig = config;
            mIsOpen = true;
            mFileRingWriter = mFileRing.openForWriting();
            ensureTimestampWriterInitialized();
        }
        
        /**
         * Called after the ring's current file was replaced. It drops the writer so the next
         * ensureTimestampWriterInitialized opens a fresh one, and deletes the timestamp file of
         * the file that was replaced.
         */
        public void updateCurrentTimestampFile() {
            if (mEventTimestampWriter != null) {
                try {
                    mEventTimestampWriter.close();
                } catch (IOException iOException) {
                    iOException.printStackTrace();
                }
            }
            mEventTimestampWriter = null;
            // mCurrentFileNum still holds the old number here, because it only changes when a
            // writer is reopened.
            deleteTimeStampFile(mCurrentFileNum);
        }

        public void writeEvent(final String eventJson, final String messageId, final String timestamp,
                final MetadataType metadataType,final MetricEvent metricEvent) throws IOException {
        	
        	//Need to make sure that the records count is in sync before we write the event
        	syncOnRecordsCountUpgradeIfNecessary();
        	// Runs before the closed check, so a call on a closed writer still counts the event
        	// before throwing.
        	mRecordsCountProvider.incrementAckEventsCount();
        	
            if (!mIsOpen) {
                throw new IllegalStateException("Writer is closed");
            }

            // If the current file vanished, the count resets to 0 and the ring creates a new
            // current file before the size check reads its state.
            if(!mFileRing.doesCurrentFileExist()) updateCurrentFilesState();
            
            String string = eventJson;
            // State is captured before rotation; its mFileSize is what rotateIfNecessary compares
            // with the limit.
            final FileRing.State currentState = mFileRing.getState();

            // The size check uses the bare event bytes, without the prefix or comma added below.
            final byte[] bytesToWrite = string.getBytes(Constants.UTF8);
            // Rotation runs before the prefix is chosen so a rotated file starts a new array.
            // Example: maxEventCount 100 and mEventCount 99 gives 99 + 1 >= 100, so it rotates,
            // rotate sets the count to 0, and this event is written with the `{"events":[` prefix.
            rotateIfNecessary(currentState, bytesToWrite.length);
            // The first event of a file opens the JSON object, later events are comma-separated,
            // and rotate closes the array with "]}".
            if(mEventCount == 0) {
                string = "{\"events\":[" + string;
            } else if(mEventCount > 0) {
                string = "," + string;
            }
            
            // Same lock that the count-saving Runnable and writeEventHelper use, so the event
            // write, id and timestamp are recorded as one step relative to them.
            synchronized (mEventCountLock) {
	            //Make sure a new current file exists after a potential rotation
                if(!mFileRing.doesCurrentFileExist()) updateCurrentFilesState();
	            // Increments mEventCount and schedules persisting the new count for the current
	            // file number.
	            writeEventHelper(mFileRingWriter, string);
	            // The id is kept per metadata type so the next rotation can emit a metadata event
	            // listing it.
	            persistMessageId(messageId, metadataType, metricEvent);
	            // The current file number may have changed through rotation, so the timestamp
	            // writer is checked again before use.
	            ensureTimestampWriterInitialized();
	            // One flushed line per event; getEventFileFromFile falls back to this line count
	            // when no stored count exists.
	            mEventTimestampWriter.write(timestamp + "\n");
	            mEventTimestampWriter.flush();
			}
            // Runs after the write so the new bytes are included when the ring size is checked.
            ensureWithinMaxSize(metricEvent);
        }

        /**
         * The timestamp writer is closed in the finally block, so it is closed even when closing
         * the ring writer throws.
         */
        @Override
        public void close() throws IOException {
            mIsOpen = false;
            try {
                mFileRingWriter.close();
            } finally {
                if (mEventTimestampWriter != null) {
                    mEventTimestampWriter.close();
                }
            }
        }
        
        /**
         * Reopens only when there is no writer or the current file number changed. An IOException
         * on open is logged, not thrown.
         */
        private synchronized void ensureTimestampWriterInitialized() {
            Long currentFileNum = FileRing.getFileNum(mFileRing.getCurrentFile());
            if (currentFileNum == null) {
                currentFileNum = 0L;
            }

            if (mEventTimestampWriter == null  || mCurrentFileNum != currentFileNum) {
                if (mEventTimestampWriter != null) {
                    try {
                        mEventTimestampWriter.close();
                    } catch (final IOException e) {
                        Log.e(Constants.TAG, "Exception closing FileWriter for event timestamps", e);
                    }
                }
                try {
                    // Zero-padded to 19 digits, e.g. file number 42 gives
                    // message-timestamps.0000000000000000042, the same name deleteTimeStampFile
                    // and getEventTimestampsForFile build.
                    final File messageTimestampFile = new File(getFilesDir(), String.format(
                            Locale.US, "message-timestamps.%019d", currentFileNum));
                    
                    // Timestamps already on disk for this file number are discarded only when no
                    // events are counted for it, so they stay in step with the restored count.
                    if (messageTimestampFile.exists() && mEventCount == 0) {
                    	messageTimestampFile.delete();
                    }
                    
                    // Append mode keeps timestamps already on disk when events are counted for
                    // this file, e.g. after a restart restored mEventCount from preferences.
                    mEventTimestampWriter = new FileWriter(messageTimestampFile, true);
                    mCurrentFileNum = currentFileNum;
                } catch (final IOException e) {
                    Log.e(Constants.TAG, "Exception opening FileWriter for event timestamps", e);
                }
            }
        }

        /**
         * The count limit is checked before the size limit. A ROTATE metric is recorded whether or
         * not a rotation happened. An IOException from rotate is only counted as a failure, so
         * writeEvent still goes on to write the event.
         */
        private void rotateIfNecessary(final FileRing.State state, final long eventSize) {
            if (!mIsOpen) {
                throw new IllegalStateException("Writer is closed");
            }

            final MetricEvent metricEvent = mMetricHelper.createMetricEvent(
                    NexusMetricHelper.MetricOperation.ROTATE, mProducerId);
            try {
                // The +1 counts the incoming event, so a file is closed before it would reach
                // maxEventCount.
                if (mEventCount + 1 >= mConfig.maxEventCount) {
                    metricEvent.addCounter("Rotate.MaxEventCount", 1);
                    rotate(metricEvent);
                } else if ((state.mFileSize + eventSize) >= mConfig.maxFileSize) {
                    metricEvent.addCounter("Rotate.MaxSize", 1);
                    rotate(metricEvent);
                }
            } catch (final IOException e) {
                metricEvent.addCounter("Failure", 1);
                metricEvent.addCounter("Failure.Exception", 1);
            } finally {
                mMetricHelper.record(metricEvent);
            }
        }

        /**
         * Opens, appends and closes the message-ids-<type name> file on each call. Failures are
         * counted on the caller's metric and logged, not thrown. getMessageIds later reads and
         * empties this file.
         */
        private void persistMessageId(final String messageId, final MetadataType metadataType,
                final MetricEvent metricEvent) {
        	FileWriter idWriter = null;
            try {
                final File messageIdFile = new File(getFilesDir(), String.format(Locale.US,
                        "message-ids-%s", metadataType.name()));
                idWriter = new FileWriter(messageIdFile, true);
                idWriter.write(messageId + "\n");
                idWriter.flush();
            } catch (final IOException e) {
                metricEvent.addCounter("Error.RecordMessageId", 1);
                Log.e(Constants.TAG, "IOException writing event id to File: " + messageId, e);
            } finally {
                if (idWriter != null) {
                    try {
                        idWriter.close();
                    } catch (final IOException e) {
                        Log.e(Constants.TAG, "Exception closing FileWriter for message ids", e);
                    }
                }
            }
        }

        /**
         * Re-reads the ring state on each pass and deletes the oldest file until mRingSize is at
         * or below maxCompressedRingSize. It throws RuntimeException if the size is over the limit
         * while the ring lists no files.
         */
        private void ensureWithinMaxSize(final MetricEvent metricEvent) {
            for (;;) {
                final long ringSize = mFileRing.getState().mRingSize;
                if (ringSize <= this.mConfig.maxCompressedRingSize) {
                    break;
                }

                final List<File> files = mFileRing.getFiles();

                if (files.isEmpty()) {
                    throw new RuntimeException("Ring size exceeded but no files exist in the ring");
                }

                // Index 0 is taken as the file deleteOldest removes, so the counted events match
                // the deleted file.
                File oldestFile = files.get(0);
                Log.w(Constants.TAG, String.format(Locale.US,
                        "Deleting oldest event file in ring because maximum ring size exceeded "
                        + "(%d > %d)", ringSize, mConfig.maxCompressedRingSize));

                metricEvent.addCounter("EventFileDeleted", 1);
                // The count is read before deleteOldest and clearEventCount, while the stored
                // value still exists.
                metricEvent.addCounter("EventDeleted", getEventCountForFile(oldestFile));

                mFileRing.deleteOldest();
                // Writes 0 under the file number instead of removing the key.
                clearEventCount(oldestFile);
            }
        }
    }

    private final Context mContext;
    private final AvroUtil mAvroUtil;
    private final MetadataProvider mMetadataProvider;
    private final NexusEventUtil mNexusEventUtil;
    private final NexusMetricHelper mMetricHelper;
    private final Executor mExecutor;
    private final String mProducerId;
    private final FileRing mFileRing;
    private final RunContextHolder mRunContextHolder;
    /**
     * Preferences named "nexus-event-counts-" plus the producer id; keys are decimal file numbers
     * and values are event counts.
     */
    private final SharedPreferences mSharedPrefs;
    private RecordsCountProvider mRecordsCountProvider;

    /**
     * Guards mEventCountMap and the event, id and timestamp writes in writeEvent.
     */
    private final Object mEventCountLock = new Object();
    /**
     * Created lazily by openForWriting and then reused.
     */
    private EventWriter mEventWriter;
    /**
     * Number of array elements written to the current ring file, including metadata events written
     * by rotate. rotate and updateCurrentFilesState reset it to 0, and the constructor restores it
     * from preferences.
     */
    private int mEventCount = 0;
    /**
     * Latest unsaved count per file number; writeEventHelper fills it and mUpdateEventCount drains
     * it.
     */
    private final Map<Long, Integer> mEventCountMap = new HashMap<>();

    /**
     * Copies the pending counts into preferences under the lock and clears the map only after
     * apply returns. A NullPointerException keeps the entries for the next run. The map holds only
     * the latest count per file, so many queued runs write each file's newest value.
     */
    private final Runnable mUpdateEventCount = new Runnable() {
        @Override
        public void run() {
            final SharedPreferences.Editor editor = mContext.getSharedPreferences(
                    "nexus-event-counts-" + mProducerId, Context.MODE_PRIVATE).edit();
            synchronized (mEventCountLock) {
	            for (final Map.Entry<Long, Integer> entry : mEventCountMap.entrySet()) {
	                editor.putInt(String.valueOf(entry.getKey()), entry.getValue());
	            }

                try {
                    editor.apply();
                    mEventCountMap.clear();
                } catch (NullPointerException e) {
                    Log.e(Constants.TAG, "Failed to save the nexus event count map to SharedPreferences.", e);
                }
            }
        }
    };

    /**
     * Restores the current file's count from preferences, registers for current-file deletion
     * callbacks, and creates the records-count provider for this producer.
     */
    private NexusEventStorageImplementation(final Context context,
            final AvroUtil avroUtil, final MetadataProvider metadataProvider,
            final NexusEventUtil nexusEventUtil, final NexusMetricHelper metricHelper,
            final Executor executor, final String producerId, final FileRing fileRing,
            final RunContextHolder runContextHolder, final RecordsCountProvider.Factory fileRingStateProviderFactory) {

        mContext = context;
        mProducerId = producerId;
        mAvroUtil = avroUtil;
        mMetadataProvider = metadataProvider;
        mNexusEventUtil = nexusEventUtil;
        mMetricHelper = metricHelper;
        mExecutor = executor;
        mFileRing = fileRing;
        mRunContextHolder = runContextHolder;
        mSharedPrefs = mContext.getSharedPreferences(
                "nexus-event-counts-" + mProducerId, Context.MODE_PRIVATE);

        Long fileNum = FileRing.getFileNum(mFileRing.getCurrentFile());

        if (fileNum == null) {
            mEventCount = 0;
        } else {
            // A missing key yields 0, as for a fresh file.
            mEventCount = mSharedPrefs.getInt(String.valueOf(fileNum), 0);
        }

        mFileRing.setFileStateChangeListener(this);

        mRecordsCountProvider = fileRingStateProviderFactory.create(producerId);
    }

    /**
     * The config is used only on the first call; later calls return the existing writer and ignore
     * the new config.
     */
    public EventWriter openForWriting(final Config config) throws IOException {
        if (mEventWriter == null) {
            mEventWriter = new EventWriter(config);
        }
        return mEventWriter;
    }

    /**
     * Resets the count before the ring makes a new current file, then has the writer drop its
     * timestamp file. An IOException from updateCurrentFile propagates.
     */
    private void updateCurrentFilesState() throws IOException {
        mEventCount = 0;
        mFileRing.updateCurrentFile();
        if (mEventWriter != null) {
        	mEventWriter.updateCurrentTimestampFile();        	
        }
    }

    /**
     * For files whose number getFileNum cannot parse, parses the number the way the ring names
     * deleted files and removes the matching timestamp file.
     */
    private void updateGzipFilesState(File file) {
        final Long fileNum = FileRing.getFileNumForDeletedFile(file);
        if (fileNum != null) {
            deleteTimeStampFile(fileNum);
        }
    }

    @Override
    public void onCurrentFileDeleted() throws IOException {
        updateCurrentFilesState();
    }

    /**
     * Returns closed ring files with their event counts and timestamps, rotating first so pending
     * events are included.
     */
    public List<EventFile> getEventFilesForUpload() throws IOException {
    	
    	syncOnRecordsCountUpgradeIfNecessary();
    	
        if(!mFileRing.doesCurrentFileExist()) updateCurrentFilesState();
        
        // Rotate the ring only if there are un-rotated events.
        boolean shouldExcludeNewestFile = false;
        // With pending events, rotation closes the current file so it becomes uploadable, and the
        // new empty current file is then excluded. With none, the newest file is the open current
        // file and is excluded too. Only a failed rotation keeps the newest file in the list.
        if (mEventCount > 0) {
            final MetricEvent metricEvent = mMetricHelper.createMetricEvent(
                    NexusMetricHelper.MetricOperation.ROTATE, mProducerId);
            metricEvent.addCounter("Rotate.Upload", 1);
            try {
                rotate(metricEvent);
                shouldExcludeNewestFile = true;
                metricEvent.addCounter("Success", 1);
            } catch (final IOException e) {
                metricEvent.addCounter("Failure", 1);
                metricEvent.addCounter("Failure.Exception", 1);
                Log.w(Constants.TAG,
                        "Failed to rotate file ring, some of the most recent events may not be "
                                + "uploaded; producerId=" + mProducerId, e);
            } finally {
                mMetricHelper.record(metricEvent);
            }
        } else {
            shouldExcludeNewestFile = true;
        }

        List<File> files = mFileRing.getFiles();
        final List<EventFile> eventFiles;
        if (files.isEmpty()) {
            eventFiles = Collections.emptyList();
        } else {
            // Exclude the newest (current) file, unless the rotation was attempted and failed.
            if (shouldExcludeNewestFile) {
                // Example: with four files the first three are listed, leaving out the newest.
                files = files.subList(0, files.size() - 1);
            }
            eventFiles = new ArrayList<>(files.size());

            Log.i(Constants.TAG, String.format(Locale.US, "Found %d event files to upload",
                    files.size()));

            final SharedPreferences prefs = mContext.getSharedPreferences(
                    "nexus-event-counts-" + mProducerId, Context.MODE_PRIVATE);
            // Preferences are read once and looked up for every file.
            final Map<String, ?> allPrefs = prefs.getAll();

            Iterator<File> fileIt = files.iterator();
            while (fileIt.hasNext()) {
                File file = fileIt.next();
                Long fileNum = FileRing.getFileNum(file);
                // A file whose number does not parse is dropped from the result, and its timestamp
                // file is removed through updateGzipFilesState.
                if (fileNum != null) {
	                EventFile eventFile = getEventFileFromFile(fileNum, file, allPrefs);
	                eventFiles.add(eventFile);
                } else {
                    fileIt.remove();
                    updateGzipFilesState(file);
                }
            }
        }

        return eventFiles;
    }


    /**
     * The ack count is read after getEventFilesForUpload, so it includes metadata events added by
     * a rotation that call made.
     */
    public UploadFileRingState getUploadFileRingState() throws IOException {
        List<EventFile> eventsToUpload = getEventFilesForUpload();
        long ackEventsCount = mRecordsCountProvider.getNumberOfAckMessages();
        return new UploadFileRingState(ackEventsCount, eventsToUpload);
    }

    /**
     * A missing file is only logged as a warning, and a failed delete is logged as an error;
     * neither throws.
     */
    public void deleteTimeStampFile(Long fileNum)  {
        final File timestampFile = new File(getFilesDir(), String.format(Locale.US, "message-timestamps.%019d", fileNum));
        if (timestampFile.exists()) {
            if (!timestampFile.delete()) {
                Log.e(Constants.TAG, "Failed to delete timestamp file: " + timestampFile.getAbsolutePath());
            }
        } else {
            Log.w(Constants.TAG, "No timestamp file existed for event file number: " + fileNum);
        }
    }
    
    /**
     * Deletes the timestamp file before the ring file; the stored count in preferences is left
     * unchanged.
     */
    public void deleteFile(final File file) {
        Long fileNum = FileRing.getFileNum(file);
        if (fileNum != null) {
            deleteTimeStampFile(fileNum);        
            mFileRing.deleteFile(file);
        } else {
            Log.w(Constants.TAG, "Tried to delete file that doesn't exists anymore or has malformed name.");
        }
    }

    /**
     * Rotation runs before the context changes, so metadata events for pending events are built
     * with the run context they were written under. The context is updated even if rotation fails.
     */
    public void updateContext(final MutableContext mutableContext) {
        if (mEventCount > 0) {
            final MetricEvent metricEvent = mMetricHelper.createMetricEvent(
                    NexusMetricHelper.MetricOperation.CONTEXT_UPDATE, mProducerId);
            try {
                rotate(metricEvent);
                metricEvent.addCounter("Success", 1);
            } catch (final IOException e) {
                metricEvent.addCounter("Failure", 1);
                metricEvent.addCounter("Failure.WriteMetadata", 1);
                Log.e(Constants.TAG, "IOException writing metadata json", e);
            } finally {
                mMetricHelper.record(metricEvent);
            }
        }

        mRunContextHolder.updateContext(mutableContext);
    }

    /**
     * Uses its own ring writer. It appends one metadata event per type with pending ids and counts
     * each as recorded and acknowledged. A metadata IOException is logged, and the array is still
     * closed and the ring rotated. An IOException from that final step propagates, leaving
     * mEventCount unchanged.
     */
    private void rotate(final MetricEvent metricEvent) throws IOException {
        final FileRing.Writer fileRingWriter = mFileRing.openForWriting();
        try {
            for (final MetadataType metadataType : MetadataType.values()) {
                final String metadataEventJson = getMetadataJson(metadataType);
                if (metadataEventJson != null) {
                    // The leading comma is there because metadata events follow the file's events
                    // in the same array.
                    writeEventHelper(fileRingWriter, "," + metadataEventJson);
                    mRecordsCountProvider.incrementRecordedEventsCount();
                    mRecordsCountProvider.incrementAckEventsCount();
                }
            }
        } catch (IOException e) {
            metricEvent.addCounter("Failure", 1);
            metricEvent.addCounter("Failure.WriteMetadata", 1);
            Log.e(Constants.TAG, "IOException writing metadata json", e);
        }
        // Closes the JSON array, rotates the ring and closes this writer, in that order.
        fileRingWriter.write("]}".getBytes(Constants.UTF8)).rotateRing().close();
        mEventCount = 0;
    }

    /**
     * Returns null when there are no ids or on any failure; the METADATA metric is recorded on
     * every path through finally. By the time a failure can occur, getMessageIds has already
     * emptied the id file.
     */
    private String getMetadataJson(final MetadataType metadataType) {
        final MetricEvent metricEvent = mMetricHelper.createMetricEvent(
                NexusMetricHelper.MetricOperation.METADATA, mProducerId);
        try {
            final List<String> ids = getMessageIds(metadataType.name());
            if (ids.isEmpty()) {
                return null;
            }
            metricEvent.addCounter("MetadataIds", ids.size());

            final SpecificRecord metadataEvent = mMetadataProvider.getMetadataEvent(
                    new ArrayList<>(ids), metadataType, mRunContextHolder);

            String metadataString = mAvroUtil.avroToJson(metadataEvent);
            final JSONObject eventJson;
            try {
                eventJson = new JSONObject(metadataString);
                // Fields are populated, then validated, then wrapped; if wrapJson returns null,
                // control falls through to the final return null.
                mNexusEventUtil.populateRequiredFields(eventJson, metricEvent, mProducerId);
                mNexusEventUtil.validateRequiredFields(eventJson, metricEvent);
                final JSONObject wrappedEventJson = mNexusEventUtil.wrapJson(eventJson, metricEvent);
                if (wrappedEventJson != null) {
                    metricEvent.addCounter("Success", 1);
                    return wrappedEventJson.toString();
                }
            } catch (JSONException e) {
                metricEvent.addCounter("Failure.Exception", 1);
                metricEvent.addCounter("Failure", 1);
                Log.e(Constants.TAG, "Unable to create metadata event JSON", e);
            }
        } catch (Exception e) {
            metricEvent.addCounter("Failure.Exception", 1);
            metricEvent.addCounter("Failure", 1);
            Log.e(Constants.TAG, "Exception generating metadata event, not writing event", e);
        } finally {
            mMetricHelper.record(metricEvent);
        }
        return null;
    }

    /**
     * Reads, then deletes all known message ids for a given metadata type
     * @param metadataType MetadataType string for which messageIds need to be obtained
     * @return A list of messageIds associated with the metadataType
     * @throws IOException
     */
    private List<String> getMessageIds(final String metadataType) throws IOException {
        final List<String> ids = new ArrayList<>();
        final File messageIdFile = new File(getFilesDir(), String.format(Locale.US,
                "message-ids-%s", metadataType));
        if (messageIdFile.exists()) {
            BufferedReader fileReader = null;
            try {
                fileReader = new BufferedReader(new FileReader(messageIdFile));
                String line;
                while((line = fileReader.readLine()) != null) {
                    // Blank lines are skipped, so a trailing newline adds no id.
                    if (!line.isEmpty()) {
                        ids.add(line);
                    }
                }
                if (ids.isEmpty()) {
                    Log.i(Constants.TAG, String.format(Locale.US,
                            "No messageIds found for metadata type %s, not writing metadata event.",
                            metadataType));
                } else {
                    Log.i(Constants.TAG, String.format(Locale.US,
                            "Writing metadata event of type %s, for %d messages.", metadataType,
                            ids.size()));
                }
                // Deleting and recreating the file empties it, so each id is returned by only one
                // call; failures are only logged.
                if (!messageIdFile.delete()) {
                    Log.w(Constants.TAG, "Failed to delete message id file: " +
                            messageIdFile.getAbsolutePath());
                }
                if (!messageIdFile.createNewFile()) {
                    Log.w(Constants.TAG, "Failed to recreate message id file: " +
                            messageIdFile.getAbsolutePath());
                }
            } finally {
                if (fileReader != null) {
                    try {
                        fileReader.close();
                    } catch (final IOException e) {
                        Log.w(Constants.TAG, "Failed to close mmessageIdFile", e);
                    }
                }
            }
        } else {
            Log.d(Constants.TAG, "Missing message id file for metadata type: " + metadataType);
        }
        return ids;
    }

    /**
     * One timestamp per non-empty line. A missing file is logged and yields an empty list.
     */
    private List<String> getEventTimestampsForFile(long fileNum) throws IOException {
        final List<String> timestamps = new ArrayList<>();
        final File timestampFile = new File(getFilesDir(), String.format(Locale.US, "message-timestamps.%019d", fileNum));
        if (timestampFile.exists()) {
            BufferedReader fileReader = null;
            try {
                fileReader = new BufferedReader(new FileReader(timestampFile));
                String line;
                while((line = fileReader.readLine()) != null) {
                    if (!line.isEmpty()) {
                        timestamps.add(line);
                    }
                }
                if (timestamps.isEmpty()) {
                    Log.i(Constants.TAG, String.format(Locale.US, "No timestamps found for file number %d", fileNum));
                }
            } finally {
                if (fileReader != null) {
                    try {
                        fileReader.close();
                    } catch (final IOException e) {
                        Log.w(Constants.TAG, "Failed to close the timestamps file", e);
                    }
                }
            }
        } else {
            Log.e(Constants.TAG, "Missing timestamp file for file number: " + fileNum);
        }
        return timestamps;
    }

    /**
     * Every element written, metadata included, raises mEventCount. The count is queued under the
     * current file number, which is the file just written to because rotation happens after the
     * metadata writes.
     */
    private void writeEventHelper(final FileRing.Writer fileRingWriter, final String string)
            throws IOException {
        fileRingWriter.write(string.getBytes(Constants.UTF8));
        ++mEventCount;
        
        // With no parsable file number, the count is kept only in memory.
        Long fileNum = FileRing.getFileNum(mFileRing.getCurrentFile());

        if (fileNum != null) {
            synchronized (mEventCountLock) {
                mEventCountMap.put(fileNum, mEventCount);
            }
            mExecutor.execute(mUpdateEventCount);
        }
    }

    /**
     * Returns 0 when the number does not parse or no Integer is stored for it.
     */
    private int getEventCountForFile(final File file) {
        int result = 0;

        Long fileNum = FileRing.getFileNum(file);
        if (fileNum != null) {
	        final Map<String, ?> allPrefs = mSharedPrefs.getAll();
	        
	        final Object object = allPrefs.get(String.valueOf(fileNum)); 
            if (object instanceof Integer) {
                result = (Integer) object;
            } else {
                Log.e(Constants.TAG, "Unable to get event count for file: " + 
                        file.getAbsolutePath());
            }
        }
        return result;
    }

    private void clearEventCount(final File file) {
        Long fileNum =FileRing.getFileNum(file);
        
        if (fileNum != null) {
            mSharedPrefs.edit().putInt(String.valueOf(fileNum), 0).apply();
        } else {
            Log.e(Constants.TAG, "Trying to clearEventCount for a file that doesn't exist or has a malformed name");
        }
    }

    /**
     * Per-producer subdirectory of the app's files directory, created on demand; returns null when
     * mkdirs fails.
     */
    private File getFilesDir() {
        File dir = new File(mContext.getFilesDir(), mProducerId);
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                dir = null;
            }
        }
        return dir;
    }
    
    /**
     * Runs only while the provider reports not upgraded. It sums the event counts of every ring
     * file, the current one included, and hands the total to the provider. Example: counts 5, 3
     * and 2 give 10.
     */
    private void syncOnRecordsCountUpgradeIfNecessary() {
    	if (!mRecordsCountProvider.isUpgraded()){
	        final List<File> files = mFileRing.getFiles();
	        final List<EventFile> eventFiles = new ArrayList<>(files.size());

	        Log.i(Constants.TAG, String.format(Locale.US, "Found %d event files to upload", files.size()));

	        final SharedPreferences prefs = mContext.getSharedPreferences("nexus-event-counts-" + mProducerId, Context.MODE_PRIVATE);
	        Map<String, ?> allPrefs = prefs.getAll();

	        for (File file : files) {
	            Long fileNum = FileRing.getFileNumForDeletedFile(file);
	            if(fileNum != null){
	            	EventFile eventFile = getEventFileFromFile(fileNum, file, allPrefs);
	            	eventFiles.add(eventFile);
	            }
	        }

	        long numberOfEvents = 0;
	        for (EventFile eventFile : eventFiles) numberOfEvents += eventFile.getEventCount(); 
	        mRecordsCountProvider.onUpgradeSyncFileRingWithRecordCounter(numberOfEvents);
    	}
    }

    /**
     * The count comes from preferences, or else from the number of timestamp lines. Example: no
     * key "7" and four timestamp lines gives eventCount 4. A timestamp read failure leaves the
     * list empty, so that fallback gives 0.
     */
    private EventFile getEventFileFromFile(long fileNum, File file,
                                             Map<String, ?> allPrefs) {
        final Object object = allPrefs.get(String.valueOf(fileNum));

        List<String> timestamps = new ArrayList<>();
        try {
        	timestamps.addAll(getEventTimestampsForFile(fileNum));
    	} catch (IOException e) {
            Log.w(Constants.TAG, "Unable to get event timestamps for file: " +
                    file.getAbsolutePath());
		}

        int eventCount; 
        if (!(object instanceof Integer)) {
            Log.w(Constants.TAG, "Unable to get event count for file: " + file.getAbsolutePath());
            eventCount = timestamps.size();
        }else{
        	eventCount = (Integer) object;
        }
        
        return new EventFile(file, eventCount, timestamps);
    }
}
