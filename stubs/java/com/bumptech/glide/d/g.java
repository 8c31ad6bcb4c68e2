// Stands in for the image loader's Transformation: turns a decoded resource into another.
package com.bumptech.glide.d;

import com.bumptech.glide.d.b.y;

public interface g<T> {
    y<T> a(y<T> resource, int outWidth, int outHeight);

    /** An id naming the transformation. */
    String a();
}
