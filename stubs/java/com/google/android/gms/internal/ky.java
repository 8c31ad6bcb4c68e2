// Stands in for the ads library's loader engine type (a plain type).
package com.google.android.gms.internal;

public interface ky {
}
