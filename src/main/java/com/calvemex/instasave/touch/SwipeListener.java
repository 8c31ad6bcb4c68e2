/*
 * Receives swipe start, moves with deltas and end with fling velocity, and vets downward swipes.
 */
package com.calvemex.instasave.touch;

import android.view.MotionEvent;

public interface SwipeListener {
	public void onSwipeStart(float downY);

	public void onSwipeMove(float currentY, float deltaY);

	public void onSwipeEnd(boolean isFling, float velocity);

	public boolean onCanSwipe(MotionEvent ev);
}
