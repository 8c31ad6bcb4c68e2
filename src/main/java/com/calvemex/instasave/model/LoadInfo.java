/*
 * Tracks one DownloadQueue entry: the media and its id, progress, httpHandler, and loadState,
 * which starts at 0.
 */
package com.calvemex.instasave.model;

import java.io.File;
import java.io.Serializable;

import net.tsz.afinal.d.c_2;

public class LoadInfo implements Serializable {
    public MediaModel media;
    public String mediaId;
    public int progress;
    public c_2<File> httpHandler;
    public int loadState = 0;
}
