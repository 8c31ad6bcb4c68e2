/*
 * Callbacks sent when dragging an item at an index starts and ends.
 */
package com.calvemex.instasave.touch;

public interface ItemDragListener {
	void onItemStart(TouchInterceptor touchInterceptor, int index);

	void onItemEnd(TouchInterceptor touchInterceptor, int index);
}
