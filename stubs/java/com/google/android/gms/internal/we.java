// Stands in for the ads library's holder of the latest value of T.
package com.google.android.gms.internal;

public interface we<T> {
    void a(T value);

    T b();
}
