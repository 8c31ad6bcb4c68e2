/*
 * Single callback that receives the media action a user chose.
 */
package com.calvemex.instasave.touch;

public interface OnActionListener {
	public void onMediaAction(MediaAction action);
}
