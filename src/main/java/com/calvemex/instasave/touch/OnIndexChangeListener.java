/*
 * Single callback that reports a new count of selected items.
 */
package com.calvemex.instasave.touch;

public interface OnIndexChangeListener
{
	public void onSelectedCountChanged(int count);
}
