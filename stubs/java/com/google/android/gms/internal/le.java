// Stands in for the ads library's default loader engine: keeps what it was made for.
package com.google.android.gms.internal;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

public class le implements ky {
    final Context context;
    final VersionInfoParcel versionInfo;
    final bo searchSpec;

    public le(Context context, VersionInfoParcel versionInfo, bo searchSpec) {
        this.context = context;
        this.versionInfo = versionInfo;
        this.searchSpec = searchSpec;
    }
}
