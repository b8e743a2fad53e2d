/*
 * Measures and empties the app's internal cache dir, plus the external one when storage is
 * mounted. Both public methods walk the same two roots recursively. Clearing keeps the root dirs
 * and removes only their contents.
 */
package com.solladex.base.helper;

import android.content.Context;
import android.os.Environment;

import com.solladex.base.util.FileUtils;

import java.io.File;

/**
 * Size and clearing of the app's cache dirs (internal, and external when mounted).
 */
public final class CacheDataManager {

    /**
     * Total size of the caches as text, e.g. "1.25MB".
     */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return FileUtils.formatFileSize(size);
    }

    /**
     * Deletes everything inside the cache dirs.
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    /**
     * Returns 0 for a missing dir or a null dir (getExternalCacheDir can return null). Dirs that
     * cannot be listed also count as 0.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Empties each child dir before deleting it, because File.delete fails on a non-empty
            // dir.
            deleteContents(child);
            child.delete();
        }
    }
}
