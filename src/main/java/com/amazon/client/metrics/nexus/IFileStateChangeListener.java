package com.amazon.client.metrics.nexus;

import java.io.IOException;

/**
 * Told by a {@link FileRing} when its files change under its writer.
 */
interface IFileStateChangeListener {
    /**
     * Called after the file being written was deleted, e.g. to keep the ring within its size.
     *
     * @throws IOException when the listener can't set up a new current file
     */
    void onCurrentFileDeleted() throws IOException;
}
