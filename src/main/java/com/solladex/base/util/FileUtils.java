/*
 * Reads a file's length and formats byte counts with two decimals in binary units.
 */
package com.solladex.base.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.DecimalFormat;

/**
 * File size helpers.
 */
public class FileUtils {

    public static long getFileSize(File f) throws Exception {
        if (!f.exists()) {
            // Fails clearly on a missing file instead of returning File.length's 0.
            throw new FileNotFoundException(f.getPath());
        }
        return f.length();
    }

    public static String formatFileSize(long size) {
        // "#.00" always prints two decimals: 1536 gives 1.50KB and 5 GiB gives 5.00GB.
        DecimalFormat df = new DecimalFormat("#.00");
        if (size < 1024) {
            // Small sizes print with no decimals, for example 512B.
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / 1048576.0) + "MB";
        }
        return df.format(size / 1073741824.0) + "GB";
    }
}
