/*
 * Recognizes a vertical swipe in one configured direction from raw touch events and reports its
 * start, moves and end to a SwipeListener. onInterceptEvent records the down point and switches
 * dragging on once the finger passes the touch slop vertically. Until then handleTouchEvent routes
 * events to it; afterwards handleTouchEvent feeds a VelocityTracker, reports moves and, on
 * release, decides whether the swipe was a fling. Both paths share the down point, the drag flags
 * and viewTop, and resetState clears them when a gesture ends with up or cancel.
 */
package com.calvemex.instasave.touch;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class SwipeDetector {
	private VelocityTracker velocityTracker;
	private int touchSlop;
	private int maxFlingVelocity;
	private int minFlingVelocity;

	private boolean isDragging;
	private boolean isTracking;
	private float downY;
	private float downX;
	private float lastY;
	private boolean swipeUpward = true;
	/**
	 * Top edge from the latest onInterceptEvent call; handleTouchEvent passes it back while no
	 * drag has begun, and upward swipes ignore downs above it.
	 */
	private int viewTop;

	private SwipeListener listener;

	@SuppressWarnings("unused")
	private SwipeDetector() {
	}

	public SwipeDetector(Context context, SwipeListener listener) {
		final ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
		this.listener = listener;
	}

	private void resetState() {
		isDragging = false;
		isTracking = false;
		// -1 marks that no position is held: onSwipeMove then reports a delta of 0, and the downY
		// > 0 check blocks a drag until a new down is recorded.
		lastY = -1;
		downY = -1;
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	public float getDownY() {
		return downY;
	}

	public void setSwipeUpward(boolean upward) {
		this.swipeUpward = upward;
	}

	public boolean handleTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			isTracking = true;
		}
		// Until a drag starts, events go only to onInterceptEvent and are not added to the
		// velocity tracker, so velocity covers just the dragging part of the gesture.
		if (isTracking && !isDragging) {
			onInterceptEvent(ev, viewTop);
			return true;
		}

		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);

		switch (action) {
		case MotionEvent.ACTION_MOVE: {
			float currentY = ev.getY();
			if (!isDragging || currentY == lastY) {
				break;
			}

			// Delta is the change since the last reported move, e.g. lastY 300 and currentY 280
			// give -20; the first move after a reset reports 0.
			float delta = 0;
			if (lastY != -1) {
				delta = currentY - lastY;
			}
			listener.onSwipeMove(currentY, delta);
			lastY = currentY;
			break;
		}
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP: {
			float velocity = 0;
			boolean isFling = false;
			if (isDragging) {
				if (action == MotionEvent.ACTION_UP) {
					final int id = ev.getPointerId(0);
					// Velocity is in pixels per second, clamped to the system maximum; a cancel
					// instead ends the drag with velocity 0 and no fling.
					velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
					velocity = velocityTracker.getYVelocity(id);
					if (Math.abs(velocity) > minFlingVelocity) {
						isFling = true;
					}
				}
				listener.onSwipeEnd(isFling, velocity);
			}
			resetState();
			break;
		}
		case MotionEvent.ACTION_POINTER_UP: {
			velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
			final int pointerIndex = ev.getActionIndex();
			final int pointerId = ev.getPointerId(pointerIndex);
			final float vx = velocityTracker.getXVelocity(pointerId);
			final float vy = velocityTracker.getYVelocity(pointerId);

			for (int i = 0, count = ev.getPointerCount(); i < count; i++) {
				if (i != pointerIndex) {
					final int ptrId = ev.getPointerId(i);
					// A negative dot product means the lifted pointer and a remaining one moved in
					// opposite directions; the tracker is then cleared, so later velocity comes
					// only from movement after this point.
					if ((vx * velocityTracker.getXVelocity(ptrId)) + (vy * velocityTracker.getYVelocity(ptrId)) < 0) {
						velocityTracker.clear();
						break;
					}
				}
			}
			break;
		}

		default:
			break;
		}
		return true;
	}

	public boolean onInterceptEvent(MotionEvent motionEvent, int viewTop) {
		this.viewTop = viewTop;
		final float x = motionEvent.getX();
		final float y = motionEvent.getY();

		switch (motionEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Upward swipes are always tracked; downward ones only when the listener allows it
			if ((listener.onCanSwipe(motionEvent) && !swipeUpward) || swipeUpward) {
				// For upward swipes a down above viewTop is not recorded, so that gesture can
				// never start dragging.
				if (swipeUpward && y < viewTop) {
					break;
				}
				this.downX = x;
				this.downY = y;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (downY > 0 && !isDragging) {
				float yDiff = y - downY;
				float xDiff = x - downX;
				// Example with touchSlop 16, swiping upward: down at y 500, move to y 480 with x
				// shifted by 5 gives yDiff -20 < -16 and 20 > 5, so dragging starts.
				if (((!swipeUpward && yDiff > touchSlop) || (swipeUpward && yDiff < -touchSlop)) && Math.abs(yDiff) > Math.abs(xDiff)) {
					isDragging = true;
					listener.onSwipeStart(y);
				}
			}
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (isDragging) {
				listener.onSwipeEnd(false, 0);
			}
			resetState();
			break;
		default:
			break;
		}
		// False until the slop is crossed, then true for the rest of the gesture.
		return isDragging;

	}

	public float getLastY() {
		return lastY;
	}

}
