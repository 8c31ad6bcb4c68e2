/*
 * Holds a download's URL, target file name and display label.
 */
package com.calvemex.instasave.util;

public class DownloadInfo {
	public String url;
	public String fileName;
	public String label;

	public DownloadInfo(String url, String fileName, String label) {
		this.url = url;
		this.fileName = fileName;
		this.label = label;
	}
}
