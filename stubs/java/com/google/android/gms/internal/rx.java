// Stands in for the ads library's internal marker annotation.
package com.google.android.gms.internal;

public @interface rx {
}
