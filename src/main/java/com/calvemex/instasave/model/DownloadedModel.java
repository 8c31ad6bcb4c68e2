/*
 * Pairs a downloaded file's path and type with a selection flag, isChecked, which starts false.
 */
package com.calvemex.instasave.model;

public class DownloadedModel {
    public String filePath;
    public int type;
    public boolean isChecked;

    public DownloadedModel(String filePath, int type) {
        this.filePath = filePath;
        this.type = type;
    }
}
