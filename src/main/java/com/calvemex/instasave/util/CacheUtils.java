package com.calvemex.instasave.util;

import java.io.File;
import java.util.Locale;

public class CacheUtils {

    /**
     * Size of all files under dir in megabytes with one decimal, e.g. "1.5M"; "0M" when the
     * folder is empty or missing.
     */
    public static String getDirSize(String dir) {
        long bytes = sizeOf(new File(dir));
        return CommonUtils.stripPointZero(String.format(Locale.US, "%.1f", bytes / (1024.0 * 1024.0))) + "M";
    }

    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += sizeOf(child);
            }
        }
        return total;
    }

    /** Deletes the folder with everything in it. */
    public static void clearDir(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                clearDir(child);
            }
        }
        dir.delete();
    }
}
