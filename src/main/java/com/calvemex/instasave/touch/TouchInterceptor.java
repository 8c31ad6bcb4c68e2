/*
 * Lets an implementer decide whether to intercept a given touch event.
 */
package com.calvemex.instasave.touch;

import android.view.MotionEvent;

public interface TouchInterceptor {
	public boolean onInterceptTouch(MotionEvent motionEvent);
}
