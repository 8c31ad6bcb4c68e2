/*
 * Classifies a path as video or image by a case-insensitive suffix match against fixed lists. A
 * null path gives false.
 */
package com.calvemex.instasave.util;

import java.util.Locale;

/** Tells media files apart by their extension. */
public class MediaFileUtils {
    private static final String[] VIDEO_EXTENSIONS = {".mp4", ".3gp", ".mkv", ".webm"};
    private static final String[] IMAGE_EXTENSIONS = {".jpg", ".jpeg", ".png", ".gif", ".webp"};

    public static boolean isVideoFile(String path) {
        return hasExtension(path, VIDEO_EXTENSIONS);
    }

    public static boolean isImageFile(String path) {
        return hasExtension(path, IMAGE_EXTENSIONS);
    }

    private static boolean hasExtension(String path, String[] extensions) {
        if (path == null) {
            return false;
        }
        // Locale.US keeps the case rules fixed on every device, so "IMG.JPG" becomes "img.jpg" and
        // matches.
        String lower = path.toLowerCase(Locale.US);
        for (String extension : extensions) {
            // Only the end is checked, so "a.mp4?sig=1" is neither video nor image.
            if (lower.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }
}
