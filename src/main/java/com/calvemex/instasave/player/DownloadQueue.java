/*
 * Keeps one process-wide list of LoadInfo entries in a static field shared by all callers.
 * addMedia appends a fresh entry, with progress and loadState at 0, for each media item that is
 * non-null and not already queued. setQueue swaps in a whole list but ignores null. getQueue hands
 * out the live list itself, so changes callers make to it affect the shared queue.
 */
package com.calvemex.instasave.player;

import android.text.TextUtils;

import com.calvemex.instasave.model.LoadInfo;
import com.calvemex.instasave.model.MediaModel;

import java.util.ArrayList;
import java.util.List;

public class DownloadQueue {
    private static List<LoadInfo> queue = new ArrayList<>();

    public static List<LoadInfo> getQueue() {
        if (queue == null) {
            return new ArrayList<>();
        }
        return queue;
    }

    public static void addMedia(List<MediaModel> medias) {
        int mediaSize = medias.size();
        if (mediaSize > 0) {
            for (int i = 0; i < mediaSize; i++) {
                MediaModel mediaModel = medias.get(i);
                // For example, adding [A, A, null] to an empty queue adds one entry for A:
                // containsMedia finds the second A, and null is skipped.
                if (mediaModel != null && !containsMedia(mediaModel.id)) {
                    LoadInfo loadInfo = new LoadInfo();
                    loadInfo.mediaId = mediaModel.id;
                    loadInfo.media = mediaModel;
                    loadInfo.progress = 0;
                    loadInfo.loadState = 0;
                    queue.add(loadInfo);
                }
            }
        }
    }

    private static boolean containsMedia(String mediaId) {
        // Null or empty ids report not found, so such media are added every time addMedia sees
        // them.
        if (!TextUtils.isEmpty(mediaId)) {
            for (LoadInfo loadInfo : queue) {
                if (loadInfo.media != null) {
                    // Matches against each entry's media.id rather than its mediaId field.
                    if (loadInfo.media.id.equals(mediaId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Replaces the shared list by reference, so later changes the caller makes to that list show
     * up in the queue.
     */
    public static void setQueue(List<LoadInfo> queue) {
        if (queue != null) {
            DownloadQueue.queue = queue;
        }
    }
}
