// Stands in for the image loader's Resource: holds a decoded object.
package com.bumptech.glide.d.b;

public interface y<T> {
    T b();
}
