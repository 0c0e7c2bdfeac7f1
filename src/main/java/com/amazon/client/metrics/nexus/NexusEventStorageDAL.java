/*
 * Moves storage work for one producer id onto a background HandlerThread. The Factory keeps one
 * instance per producer id in a process-wide map and registers it as a run context listener.
 * initializeWriter, writeEvent and onContextChanged post messages to an EventWriterHandler, which
 * owns the storage writer and handles them in order on that thread. Ring-state queries, file
 * deletion and upload cancellation call synchronized handler methods from the caller's thread, so
 * they wait for any message being handled. If the thread has terminated, a new one starts with a
 * fresh handler whose writer stays null until another MSG_INIT arrives.
 */
package com.amazon.client.metrics.nexus;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import com.amazon.client.metrics.MetricEvent;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Manages access to underlying event storage implementation
 */
/* package */ class NexusEventStorageDAL implements RunContextListener {
    /**
     * Handed to every new handler wrapped in a new RunContextHolder when the thread is
     * (re)started.
     */
    private RunContext mRunContext;
    private final EventWriterHandler.Factory mEventWriterHandlerFactory;
    private final String mProducerId;
    /**
     * Replaced, together with mRequestHandler, whenever ensureHandlerThreadRunning finds it
     * missing or terminated.
     */
    private HandlerThread mHandlerThread;
    private EventWriterHandler mRequestHandler;

    private NexusEventStorageDAL(final EventWriterHandler.Factory eventWriterHandlerFactory,
                                 final String producerId,
                                 final RunContext runContext) {
        mEventWriterHandlerFactory = eventWriterHandlerFactory;
        mProducerId = producerId;
        mRunContext = runContext;
        // Starting the thread here makes mRequestHandler non-null before methods that use it
        // without this check, such as deleteFiles and getUploadFileRingState.
        ensureHandlerThreadRunning();
    }

    public void initializeWriter(final EventStorageConfiguration storageConfig) {
        ensureHandlerThreadRunning();
        // Message.obtain targets the current handler; the storage config travels in obj and is
        // cast back in handleMessage.
        final Message initMessage = Message.obtain(mRequestHandler, EventWriterHandler.MSG_INIT);
        initMessage.obj = storageConfig;
        mRequestHandler.sendMessage(initMessage);
    }

    public void writeEvent(final String messageId, final String timestamp, final String jsonMessage, final MetadataType type, final UploadScheduler uploadScheduler) {
        ensureHandlerThreadRunning();
        // The handler reads the JSON from the Bundle below; the obj set here is overwritten with
        // the scheduler before sending.
        final Message writeMessage = Message.obtain(mRequestHandler, EventWriterHandler.MSG_WRITE, jsonMessage);
        final Bundle messageIdBundle = new Bundle();
        messageIdBundle.putString(EventWriterHandler.KEY_MESSAGE_ID, messageId);
        messageIdBundle.putString(EventWriterHandler.KEY_TIMESTAMP, timestamp);
        // The enum travels by name and is rebuilt with valueOf on the handler thread; a null type
        // throws here, on the caller's thread.
        messageIdBundle.putString(EventWriterHandler.KEY_METADATA_TYPE, type.name());
        messageIdBundle.putString(EventWriterHandler.KEY_MESSAGE_JSON, jsonMessage);
        writeMessage.setData(messageIdBundle);
        // Must stay the last assignment to obj, because the handler casts obj to UploadScheduler.
        writeMessage.obj = uploadScheduler;
        mRequestHandler.sendMessage(writeMessage);
    }

    /**
     * Runs on the caller's thread; the handler method is synchronized, so it waits while a message
     * is being handled.
     */
    public UploadFileRingState getUploadFileRingState() throws IOException {
        return mRequestHandler.getUploadFileRingState();
    }

    public void deleteFiles(final List<EventFile> fileList) {
        // Deletion also runs on the caller's thread under the handler's lock rather than through
        // the message queue.
        mRequestHandler.deleteFiles(fileList);
    }

    /**
     * Queued behind the writes already sent, so those events still get the old context.
     */
    @Override
    public void onContextChanged(final MutableContext mutableContext) {
        ensureHandlerThreadRunning();
        // The context may be null; the handler then clears the metrics marketplace and passes null
        // on to storage.
        mRequestHandler.sendMessage(Message.obtain(mRequestHandler, EventWriterHandler.MSG_UPDATE_CONTEXT, mutableContext));
    }

    /**
     * Synchronized so two callers cannot both build and start a thread, or replace mRequestHandler
     * under each other.
     */
    private synchronized void ensureHandlerThreadRunning() {
        // A terminated Thread cannot be restarted, so a new one is built; this happens after the
        // looper quits, for instance when writer init fails.
        if (mHandlerThread == null || mHandlerThread.getState() == Thread.State.TERMINATED) {
            mHandlerThread = new EventHandlerThread();
        }
        if (!mHandlerThread.isAlive()) {
            Log.i(Constants.TAG, "Starting PersistentEventStorage HandlerThread");
            try {
                // Thread.start throws IllegalThreadStateException if the thread was already
                // started; that is logged and the handler below is still replaced.
                mHandlerThread.start();
            } catch (IllegalThreadStateException e) {
                Log.w(Constants.TAG, "Tried to start Handler Thread when it is already running", e);
            }
            // HandlerThread.getLooper blocks until the new thread has prepared its looper; the
            // handler made here starts with no writer.
            mRequestHandler = mEventWriterHandlerFactory.create(mHandlerThread.getLooper(), mProducerId, new RunContextHolder(mRunContext));
        }
    }

    /**
     * Cancel the scheduled upload job, if there is it and no events are to be uploaded.
     *
     * @param uploadScheduler the upload scheduler.
     */
    public void cancelUploaderIfNecessary(final UploadScheduler uploadScheduler) {
        mRequestHandler.cancelUploaderIfNecessary(uploadScheduler);
    }

    /**
     * EventHandlerThread called to shutdown Handler, i.e. calling writer.close
     */
    private class EventHandlerThread extends HandlerThread {
        public EventHandlerThread() {
            super("NexusEventThread", Process.THREAD_PRIORITY_BACKGROUND);
        }

        @Override
        public boolean quit() {
            Log.i(Constants.TAG, "quit: closing event Handler");
            if (mRequestHandler != null) {
                // close runs on the thread that calls quit, not on the handler thread.
                mRequestHandler.close();
            }
            return super.quit();
        }

        @TargetApi(18)
        @Override
        public boolean quitSafely() {
            Log.i(Constants.TAG, "quitSafely: closing event Handler");
            if (mRequestHandler != null) {
                mRequestHandler.close();
            }
            return super.quitSafely();
        }
    }

    /**
     * Handler where Nexus writer will be running file IO operations.
     */
    /* package */ static class EventWriterHandler extends Handler implements Closeable {
        /* package */ static final int MSG_INIT = 0;
        /* package */ static final int MSG_WRITE = 1;
        /* package */ static final int MSG_UPDATE_CONTEXT = 3;
        /* package */ static final String KEY_MESSAGE_ID = "KEY_MESSAGE_ID";
        /* package */ static final String KEY_MESSAGE_JSON = "KEY_MESSAGE_JSON";
        /* package */ static final String KEY_TIMESTAMP = "KEY_TIMESTAMP";
        /* package */ static final String KEY_METADATA_TYPE = "KEY_METADATA_TYPE";

        /**
         * Null until MSG_INIT opens storage; writes before that, or after a failed open, are
         * counted as Failure.WriterNotInitialized.
         */
        private NexusEventStorageImplementation.EventWriter mEventStorageWriter;
        private final NexusEventStorageImplementation mEventStorage;
        private final NexusMetricHelper mMetricHelper;
        private final String mProducerId;
        private final Context mContext;
        private final RecordsCountProvider mRecordsCountProvider;
        private final FirstWriteEventsSender mFirstWriteEventsSender;
        /**
         * True until the first write configures the scheduler; cancelUploaderIfNecessary sets it
         * back so the next write configures it again.
         */
        private boolean mShouldConfigureUploader = true;

        private EventWriterHandler (final NexusEventStorageImplementation.Factory eventStorageFactory,
                                    final NexusMetricHelper metricHelper,
                                    final Looper looper,
                                    final String producerId,
                                    final RunContextHolder runContextHolder,
                                    final Context context,
                                    final RecordsCountProvider recordsCountProvider,
                                    final FirstWriteEventsSender firstWriteEventsSender) {
            super(looper);
            mEventStorage = eventStorageFactory.create(producerId, runContextHolder);
            mMetricHelper = metricHelper;
            mProducerId = producerId;
            mContext = context;
            mRecordsCountProvider = recordsCountProvider;
            mFirstWriteEventsSender = firstWriteEventsSender;
        }

        @Override
        public synchronized void handleMessage(final Message msg) {
            switch (msg.what) {
                case MSG_INIT:
                    final EventStorageConfiguration storageConfig = (EventStorageConfiguration) msg.obj;
                    init(storageConfig);
                    break;
                case MSG_WRITE:
                    final Bundle data = msg.getData();
                    final UploadScheduler scheduler = (UploadScheduler) msg.obj;
                    final String metadataTypeName = data.getString(EventWriterHandler.KEY_METADATA_TYPE);
                    // valueOf throws for an unknown or null name; the name comes from
                    // MetadataType.name() in writeEvent, so it round-trips.
                    final MetadataType metadataType = MetadataType.valueOf(metadataTypeName);
                    final String messageJson = data.getString(KEY_MESSAGE_JSON);
                    final String messageId = data.getString(KEY_MESSAGE_ID);
                    final String timestamp = data.getString(KEY_TIMESTAMP);
                    writeEvent(messageJson, messageId, timestamp, metadataType, scheduler);
                    break;
                case MSG_UPDATE_CONTEXT:
                    updateContext((MutableContext) msg.obj);
                    break;
                default:
                    Log.w(Constants.TAG, "Unknown message code: " + msg.what);
            }
            super.handleMessage(msg);
        }

        @Override
        public void close() {
            if (mEventStorageWriter != null) {
                try {
                    mEventStorageWriter.close();
                } catch (IOException e) {
                    final MetricEvent metricEvent = mMetricHelper.createMetricEvent(NexusMetricHelper.MetricOperation.WRITER_CLOSE, mProducerId);
                    metricEvent.addCounter("Failure", 1);
                    Log.w(Constants.TAG, "Exception closing event storage writer", e);
                    mMetricHelper.record(metricEvent);
                }
            }
        }

        public synchronized UploadFileRingState getUploadFileRingState() throws IOException {
            return mEventStorage.getUploadFileRingState();
        }

        public synchronized void deleteFiles(final List<EventFile> fileList) {
            // Files are deleted one at a time under the handler lock, so no write message is
            // handled partway through the list.
            for (final EventFile eventFile : fileList) {
                deleteFile(eventFile.getFile());
            }
        }

        /**
         * Cancel the scheduled upload, if there is it and no events are to be uploaded.
         *
         * @param uploadScheduler the upload scheduler.
         */
        public synchronized void cancelUploaderIfNecessary(final UploadScheduler uploadScheduler) {
            // Cancels only when the ack message count is zero; the flag reset makes the next
            // written event configure the scheduler again.
            if (mRecordsCountProvider.getNumberOfAckMessages() == 0) {
                uploadScheduler.cancelPreviousSchedule(mContext, mProducerId);
                mShouldConfigureUploader = true;
            }
        }

        private void init(final EventStorageConfiguration storageConfig) {
            try {
                // Example: maxFileSize 1,000,000 and reservedFileSize 50,000 give a file-size
                // limit of 950,000; maxEventsPerFile 500 with two MetadataType constants gives
                // 498, holding back one event slot per constant.
                final NexusEventStorageImplementation.Config config = new NexusEventStorageImplementation.Config(storageConfig.getMaxRingSize(), storageConfig.getMaxFileSize() - storageConfig.getReservedFileSize(), storageConfig.getMaxEventsPerFile() - MetadataType.values().length);
                mEventStorageWriter = mEventStorage.openForWriting(config);
            } catch (IOException e) {
                Log.e(Constants.TAG, "Exception opening event storage for writing, quitting writer", e);
                // quitSafely exists from API 18; either call stops the looper and ends the thread,
                // and the next ensureHandlerThreadRunning starts a replacement whose writer is
                // still null.
                if (Build.VERSION.SDK_INT >= 18) {
                    getLooper().quitSafely();
                } else {
                    getLooper().quit();
                }
                final MetricEvent metricEvent = mMetricHelper.createMetricEvent(NexusMetricHelper.MetricOperation.WRITER_INIT, mProducerId);
                metricEvent.addCounter("Failure", 1);
                mMetricHelper.record(metricEvent);
            }
        }

        private void writeEvent(final String message, final String messageId, final String timeStamp, final MetadataType metadataType, final UploadScheduler scheduler) {
            // The metric event is recorded at the end in every case, including when the writer is
            // missing.
            final MetricEvent metricEvent = mMetricHelper.createMetricEvent(NexusMetricHelper.MetricOperation.WRITE, mProducerId);
            if (mEventStorageWriter != null) {
                try {
                    mEventStorageWriter.writeEvent(message, messageId, timeStamp, metadataType, metricEvent);
                } catch (IOException e) {
                    metricEvent.addCounter("Failure.Exception", 1);
                    metricEvent.addCounter("Failure", 1);
                    Log.w(Constants.TAG, "Exception writing event", e);
                }
            } else {
                metricEvent.addCounter("Failure.WriterNotInitialized", 1);
                metricEvent.addCounter("Failure", 1);
                Log.w(Constants.TAG, "Tried to write event before intializing writer");
            }
            // The scheduler is configured even when the write failed, once per handler and again
            // after each cancel.
            if (mShouldConfigureUploader) {
                scheduler.configure(mContext, mProducerId);
                // A shared multi-producer scheduler also gets the startup events sender queued.
                if (scheduler instanceof SharedMultipleProducerIdScheduler) {
                    mFirstWriteEventsSender.queueStartupEventsSender((SharedMultipleProducerIdScheduler) scheduler);
                }
                mShouldConfigureUploader = false;
            }
            mMetricHelper.record(metricEvent);
        }

        private void deleteFile(final File file) {
            mEventStorage.deleteFile(file);
        }

        private void updateContext(final MutableContext mutableContext) {
            final String marketplaceId;
            if (mutableContext != null) {
                marketplaceId = mutableContext.getMarketplaceId();
            } else {
                marketplaceId = null;
            }
            // A null context clears the marketplace used by metrics; storage receives the same,
            // possibly null, context.
            NexusMetricHelper.setMarketplace(marketplaceId);
            mEventStorage.updateContext(mutableContext);
        }

        /**
         * Dagger factory for creating instance of EventWriterHandler
         */
        public static class Factory {
            private final NexusEventStorageImplementation.Factory mFactory;
            private final NexusMetricHelper mMetricHelper;
            private final Context mContext;
            private final RecordsCountProvider.Factory mRecordsCountProviderFactory;
            private final FirstWriteEventsSender mFirstWriteEventsSender;

            @Inject
            public Factory(final NexusEventStorageImplementation.Factory factory,
                           final NexusMetricHelper metricHelper,
                           final Context context,
                           final RecordsCountProvider.Factory recordsCountProviderFactory,
                           final FirstWriteEventsSender firstWriteEventsSender) {
                mFactory = factory;
                mMetricHelper = metricHelper;
                mContext = context;
                mRecordsCountProviderFactory = recordsCountProviderFactory;
                mFirstWriteEventsSender = firstWriteEventsSender;
            }

            public EventWriterHandler create(final Looper looper,
                                             final String producerId,
                                             final RunContextHolder runContext) {
                // Each handler gets a RecordsCountProvider created for its producer id, while the
                // storage factory, metric helper, context and first-write sender are shared.
                return new EventWriterHandler(mFactory, mMetricHelper, looper, producerId, runContext, mContext, mRecordsCountProviderFactory.create(producerId), mFirstWriteEventsSender);
            }
        }
    }

    /**
     * Dagger factory for creating instance for NexusEventStorageDAL
     */
    public static class Factory {
        private final EventWriterHandler.Factory mEventWriterHandlerFactory;
        private final RunContext mRunContext;

        /**
         * Static, so every Factory instance shares a single DAL per producer id.
         */
        private static final Map<String, NexusEventStorageDAL> INSTANCES = new HashMap<>();

        @Inject
        public Factory(final EventWriterHandler.Factory eventWriterHandlerFactory,
                       final RunContext runContext) {
            mEventWriterHandlerFactory = eventWriterHandlerFactory;
            mRunContext = runContext;
            // Seeds the metrics marketplace from the run context; later changes arrive through
            // onContextChanged.
            NexusMetricHelper.setMarketplace(runContext.getMarketplaceId());
        }

        public NexusEventStorageDAL create(final String producerId) {
            NexusEventStorageDAL nexusEventStorageDAL;
            // Lookup and insert happen under the map lock, so concurrent callers for one producer
            // id get the same instance.
            synchronized (INSTANCES) {
                if (INSTANCES.containsKey(producerId)) {
                    nexusEventStorageDAL = INSTANCES.get(producerId);
                } else {
                    nexusEventStorageDAL = new NexusEventStorageDAL(mEventWriterHandlerFactory, producerId, mRunContext);
                    // Registered only when the instance is first made, so each DAL receives each
                    // context change once.
                    mRunContext.addListener(nexusEventStorageDAL);
                    INSTANCES.put(producerId, nexusEventStorageDAL);
                }
            }
            return nexusEventStorageDAL;
        }
    }
}
