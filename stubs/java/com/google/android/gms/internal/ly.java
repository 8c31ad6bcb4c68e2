// Stands in for the ads library's loader result: the engine a request produced.
package com.google.android.gms.internal;

public class ly {
    public final ky a;

    public ly(ky engine) {
        a = engine;
    }
}
