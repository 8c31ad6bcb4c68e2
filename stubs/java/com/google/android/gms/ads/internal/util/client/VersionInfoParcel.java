// Stands in for the ads library's SDK version info (a plain type; nothing reads it here).
package com.google.android.gms.ads.internal.util.client;

public class VersionInfoParcel {
    public VersionInfoParcel() {
    }
}
