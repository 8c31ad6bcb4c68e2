// Stands in for the ads library's search spec of a request (a plain type).
package com.google.android.gms.internal;

public class bo {
    public bo() {
    }
}
