/*
 * The actions a user can apply to a media item, copying included.
 */
package com.calvemex.instasave.touch;

public enum MediaAction {
	DOWNLOAD,
	REPOST,
	SHARE,
	COPY_LINK,
	COPY_CAPTION

}
