package com.calvemex.instasave.touch;

public interface OnIndexChangeListener
{
	public void onPageChanged(int index);
}
