// Host shim: stands in for the native part of Fresco 1.3's NativeMemoryChunk (imagepipeline AAR),
// whose memory lives in libimagepipeline.so, an Android library the JVM host cannot load; without
// it the first network fetch or disk cache read dies with UnsatisfiedLinkError and its DataSource
// never finishes. This class replaces the AAR's class of the same name: the build does not unpack
// the AAR's copy (build/android-resources.sh skips AAR classes that stubs/ replaces), so this is
// the only one on the class path. Members: those the rest of Fresco calls (NativeMemoryChunkPool,
// NativePooledByteBuffer, NativePooledByteBufferOutputStream), with the same signatures.
package com.facebook.imagepipeline.memory;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A fixed-size chunk of memory that Fresco's pools hand out for encoded image bytes. The bytes live
 * in a Java array instead of native memory; everything else behaves as Fresco's callers expect:
 * reads and writes are clamped to the chunk's end, a closed chunk refuses them, and each chunk has
 * its own address ({@link #getNativePtr()}), which orders the locks of a {@link #copy}.
 */
public class NativeMemoryChunk implements Closeable {
    /** Addresses handed out so far; each chunk takes a range as long as its size. */
    private static final AtomicLong sNextAddress = new AtomicLong(1);

    private final long mAddress;
    private final int mSize;
    private byte[] mBytes;

    /**
     * @param size the chunk's size in bytes, greater than 0
     */
    public NativeMemoryChunk(final int size) {
        if (size <= 0) {
            throw new IllegalArgumentException("size must be greater than 0: " + size);
        }
        mSize = size;
        mBytes = new byte[size];
        mAddress = sNextAddress.getAndAdd(size);
    }

    /**
     * Frees the memory; later reads and writes fail. Closing twice does nothing.
     */
    @Override
    public synchronized void close() {
        mBytes = null;
    }

    /**
     * @return whether {@link #close()} was called
     */
    public synchronized boolean isClosed() {
        return mBytes == null;
    }

    /**
     * @return the chunk's size in bytes
     */
    public int getSize() {
        return mSize;
    }

    /**
     * Copies bytes from the array into the chunk, as many as fit before the chunk's end.
     *
     * @param chunkOffset where in the chunk to start
     * @param source the bytes
     * @param sourceOffset where in the array to start
     * @param count how many bytes at most
     * @return how many bytes were copied
     */
    public synchronized int write(final int chunkOffset, final byte[] source, final int sourceOffset,
                                  final int count) {
        final int copied = clampedCount(chunkOffset, count, source.length, sourceOffset);
        System.arraycopy(source, sourceOffset, mBytes, chunkOffset, copied);
        return copied;
    }

    /**
     * Copies bytes from the chunk into the array, as many as there are before the chunk's end.
     *
     * @param chunkOffset where in the chunk to start
     * @param target the array to fill
     * @param targetOffset where in the array to start
     * @param count how many bytes at most
     * @return how many bytes were copied
     */
    public synchronized int read(final int chunkOffset, final byte[] target, final int targetOffset,
                                 final int count) {
        final int copied = clampedCount(chunkOffset, count, target.length, targetOffset);
        System.arraycopy(mBytes, chunkOffset, target, targetOffset, copied);
        return copied;
    }

    /**
     * @param chunkOffset the byte's place in the chunk, from 0 to size - 1
     * @return the byte
     */
    public synchronized byte read(final int chunkOffset) {
        ensureOpen();
        if (chunkOffset < 0 || chunkOffset >= mSize) {
            throw new IllegalArgumentException("offset " + chunkOffset + " outside a chunk of " + mSize);
        }
        return mBytes[chunkOffset];
    }

    /**
     * Copies bytes from this chunk into another, as many as fit in both. The two chunks are locked
     * in the order of their addresses, so two copies in opposite directions cannot deadlock.
     *
     * @param offset where in this chunk to start
     * @param other the chunk to copy into, not this one
     * @param otherOffset where in the other chunk to start
     * @param count how many bytes at most
     */
    public void copy(final int offset, final NativeMemoryChunk other, final int otherOffset, final int count) {
        if (other.mAddress == mAddress) {
            throw new IllegalArgumentException("Copying a chunk into itself");
        }
        final NativeMemoryChunk first = other.mAddress < mAddress ? other : this;
        final NativeMemoryChunk second = first == this ? other : this;
        synchronized (first) {
            synchronized (second) {
                other.ensureOpen();
                final int copied = clampedCount(offset, count, other.mSize, otherOffset);
                System.arraycopy(mBytes, offset, other.mBytes, otherOffset, copied);
            }
        }
    }

    /**
     * @return the chunk's own address; it stands for a native pointer and is no real memory
     *     address, so it must not be handed to native code
     */
    public long getNativePtr() {
        return mAddress;
    }

    private void ensureOpen() {
        if (mBytes == null) {
            throw new IllegalStateException("NativeMemoryChunk is closed");
        }
    }

    /**
     * Checks the chunk is open and the ranges are sane, and returns the count cut to what is left
     * of the chunk after the offset.
     */
    private int clampedCount(final int chunkOffset, final int count, final int otherLength, final int otherOffset) {
        ensureOpen();
        final int copied = Math.max(0, Math.min(count, mSize - chunkOffset));
        if (count < 0 || chunkOffset < 0 || otherOffset < 0 || chunkOffset > mSize
                || otherOffset + copied > otherLength) {
            throw new ArrayIndexOutOfBoundsException("chunk offset " + chunkOffset + ", count " + count
                    + ", other offset " + otherOffset + " of " + otherLength + ", chunk of " + mSize);
        }
        return copied;
    }
}
