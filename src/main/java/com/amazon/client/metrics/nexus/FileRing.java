package com.amazon.client.metrics.nexus;

import android.content.Context;
import android.util.Log;

import com.amazon.client.metrics.MetricEvent;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.concurrent.ThreadSafe;
import javax.inject.Inject;

/**
 * A producer's event files in one directory, named {@code events.<number>} with the number
 * zero-padded to 19 digits. The highest number is the current file, which writers append to;
 * rotating starts a new current file with the next number. Files are listed oldest first.
 */
@ThreadSafe
class FileRing {
    private static final String FILE_NAME_FORMAT = "events.%019d";
    private static final Pattern FILE_NAME = Pattern.compile("events\\.(\\d{19})");
    /**
     * Also matches names with a suffix (e.g. a compressed copy), for files no longer in the ring.
     */
    private static final Pattern ANY_FILE_NAME = Pattern.compile("events\\.(\\d{19})(\\..*)?");

    private final File mDirectory;
    private final String mProducerId;
    private final NexusMetricHelper mMetricHelper;
    private File mCurrentFile;
    private IFileStateChangeListener mFileStateChangeListener;

    private FileRing(final File directory, final String producerId, final NexusMetricHelper metricHelper) {
        mDirectory = directory;
        mProducerId = producerId;
        mMetricHelper = metricHelper;
        // The newest file left by an earlier run stays current, so its events are continued. Without
        // any, file 0 is current until the first write creates a file.
        final List<File> files = getFiles();
        mCurrentFile = files.isEmpty() ? getFile(0) : files.get(files.size() - 1);
    }

    /**
     * @return the number of an existing ring file; null for a missing file or another name
     */
    static Long getFileNum(final File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        final Matcher matcher = FILE_NAME.matcher(file.getName());
        return matcher.matches() ? Long.valueOf(matcher.group(1)) : null;
    }

    /**
     * @return the number in the name of a ring file, whether or not it still exists, also for names
     *         with a suffix; null for another name
     */
    static Long getFileNumForDeletedFile(final File file) {
        if (file == null) {
            return null;
        }
        final Matcher matcher = ANY_FILE_NAME.matcher(file.getName());
        return matcher.matches() ? Long.valueOf(matcher.group(1)) : null;
    }

    synchronized void setFileStateChangeListener(final IFileStateChangeListener fileStateChangeListener) {
        mFileStateChangeListener = fileStateChangeListener;
    }

    synchronized File getCurrentFile() {
        return mCurrentFile;
    }

    synchronized boolean doesCurrentFileExist() {
        return mCurrentFile.isFile();
    }

    /**
     * Starts a new, empty current file, numbered above every file of the ring.
     */
    synchronized void updateCurrentFile() throws IOException {
        long highest = getFileNumForDeletedFile(mCurrentFile);
        for (final File file : getFiles()) {
            highest = Math.max(highest, getFileNumForDeletedFile(file));
        }
        final File next = getFile(highest + 1);
        ensureDirectory();
        if (!next.createNewFile()) {
            throw new IOException("Event file already exists: " + next);
        }
        mCurrentFile = next;
    }

    /**
     * @return the sizes of the current file and of the whole ring
     */
    synchronized State getState() {
        long ringSize = 0;
        for (final File file : getFiles()) {
            ringSize += file.length();
        }
        return new State(mCurrentFile.length(), ringSize);
    }

    /**
     * @return the existing files of the ring, oldest first; the current file is the last
     */
    synchronized List<File> getFiles() {
        final File[] files = mDirectory.listFiles();
        final List<File> ringFiles = new ArrayList<>();
        if (files != null) {
            for (final File file : files) {
                if (getFileNum(file) != null) {
                    ringFiles.add(file);
                }
            }
        }
        Collections.sort(ringFiles, new Comparator<File>() {
            @Override
            public int compare(final File first, final File second) {
                // Zero-padded names sort like their numbers.
                return first.getName().compareTo(second.getName());
            }
        });
        return ringFiles;
    }

    /**
     * Deletes the oldest file of the ring, if there is one.
     */
    synchronized void deleteOldest() {
        final List<File> files = getFiles();
        if (!files.isEmpty()) {
            deleteFile(files.get(0));
        }
    }

    /**
     * Deletes a file of the ring. When it is the current file, the listener is told, so that the
     * writer starts a new one.
     */
    synchronized void deleteFile(final File file) {
        final MetricEvent metricEvent = mMetricHelper.createMetricEvent(
                NexusMetricHelper.MetricOperation.ROTATE, mProducerId);
        if (!file.delete()) {
            Log.w(Constants.TAG, "Failed to delete event file: " + file.getAbsolutePath());
            metricEvent.addCounter("Failure.DeleteFile", 1);
        } else if (file.equals(mCurrentFile) && mFileStateChangeListener != null) {
            try {
                mFileStateChangeListener.onCurrentFileDeleted();
            } catch (final IOException e) {
                Log.e(Constants.TAG, "Failed to start a new event file after deleting the current one", e);
                metricEvent.addCounter("Failure.CreateFile", 1);
            }
        }
        if (!metricEvent.getAsDataPoints().isEmpty()) {
            mMetricHelper.record(metricEvent);
        }
    }

    /**
     * @return a writer appending to whichever file is current at each write
     */
    Writer openForWriting() throws IOException {
        ensureDirectory();
        return new Writer();
    }

    private synchronized void ensureDirectory() throws IOException {
        if (!mDirectory.isDirectory() && !mDirectory.mkdirs()) {
            throw new IOException("Can't create the event directory " + mDirectory);
        }
    }

    private File getFile(final long fileNum) {
        return new File(mDirectory, String.format(Locale.US, FILE_NAME_FORMAT, fileNum));
    }

    /**
     * Sizes in bytes at one moment.
     */
    static class State {
        final long mFileSize;
        final long mRingSize;

        State(final long fileSize, final long ringSize) {
            mFileSize = fileSize;
            mRingSize = ringSize;
        }
    }

    /**
     * Appends to the ring's current file; after a rotation, by this or another writer, its next
     * write goes to the new current file.
     */
    class Writer implements Closeable {
        private FileOutputStream mOutputStream;
        private File mOutputFile;

        Writer write(final byte[] bytes) throws IOException {
            synchronized (FileRing.this) {
                if (mOutputStream == null || !mCurrentFile.equals(mOutputFile)) {
                    close();
                    mOutputFile = mCurrentFile;
                    mOutputStream = new FileOutputStream(mOutputFile, true);
                }
                mOutputStream.write(bytes);
            }
            return this;
        }

        /**
         * Ends the current file; what is written next goes to a new one.
         */
        Writer rotateRing() throws IOException {
            synchronized (FileRing.this) {
                close();
                updateCurrentFile();
            }
            return this;
        }

        @Override
        public void close() throws IOException {
            synchronized (FileRing.this) {
                if (mOutputStream != null) {
                    try {
                        mOutputStream.close();
                    } finally {
                        mOutputStream = null;
                        mOutputFile = null;
                    }
                }
            }
        }
    }

    /**
     * Dagger factory for the ring of a producer, in the app's files directory.
     */
    static class Factory {
        private final Context mContext;
        private final NexusMetricHelper mMetricHelper;

        @Inject
        public Factory(final Context context, final NexusMetricHelper metricHelper) {
            mContext = context;
            mMetricHelper = metricHelper;
        }

        FileRing create(final String producerId) {
            final File directory = new File(new File(mContext.getFilesDir(), producerId), "ring");
            return new FileRing(directory, producerId, mMetricHelper);
        }
    }
}
