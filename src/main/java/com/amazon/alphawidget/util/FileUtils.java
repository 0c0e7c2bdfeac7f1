package com.amazon.alphawidget.util;

import com.google.common.base.Preconditions;

import java.io.File;

import javax.inject.Inject;

/**
 * File-system utilities
 */
public class FileUtils {

    @Inject public FileUtils() {}

    /**
     * Deletes all the files in a directory and returns the file
     * status whether it was deleted or not
     *
     * @param dir Given directory
     * @return Whether the file could be deleted or not
     */
    private boolean deleteDirectoryContents(final File dir) {
        boolean res = false;
        Preconditions.checkArgument(dir.isDirectory(),
            "Not a directory: %s", dir);
        // listFiles returns null on an I/O error or when the directory cannot be read; the result
        // then stays false.
        File[] files = dir.listFiles();
        if (files != null) {
            res = true;
            // Uses &= rather than && so every child is still tried after an earlier failure.
            for (File file : files){
                res &= deleteRecursivelySafely(file);
            }
        }
        return res;
    }

    /**
     * This one calls deleteDirectoryContents and can be recursively
     * called to delete the files in a directory
     *
     * @param file Given file
     * @return Whether the file could be deleted or not
     */
    private boolean deleteRecursivelySafely(final File file){
        boolean res = true;
        if (file.isDirectory()){
            res = deleteDirectoryContents(file);
        }
        // The && skips delete() while contents remain, since a non-empty directory cannot be
        // removed.
        return res && file.delete();
    }

    /**
     * Deletes the given file or the directory along with the children.
     * Note that the directory must be one for which the caller has
     * read and write/delete permissions.
     *
     * @param file File or directory to delete
     * @return true if every file and directory was successfully deleted.
     *         false if any of the operations failed.
     */
    public boolean deleteRecursively(final File file) {
        boolean res = false;
        try {
            res = deleteRecursivelySafely(file);
        } catch (SecurityException e) {}
        return res;
    }
}
