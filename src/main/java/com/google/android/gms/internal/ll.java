/*
 * Hands out ly results for one ad unit id. It caches the mc it last built in g and guards g and
 * the state value h with lock a. The first call, or any call after g.b() returns -1, builds a new
 * mc from source f and stores it; other calls reuse g. Sources e and f default to new lx objects
 * unless the second constructor supplies them.
 */
package com.google.android.gms.internal;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

@rx
public class ll {
    final Context b;
    mc g;
    we<ky> e;
    private we<ky> f;
    int h = 1;
    final VersionInfoParcel d;
    final String c;
    final Object a = new Object();

    /**
     * Protected so a subclass can supply a different ky.
     */
    protected ky a(Context context, VersionInfoParcel versionInfo, bo searchSpec) {
        return new le(context, versionInfo, searchSpec);
    }

    private mc c(bo searchSpec) {
        mc future = new mc(this.f);
        com.google.android.gms.ads.internal.bd.e().a(new lm(this, searchSpec, future));
        return future;
    }

    public ll(Context context, VersionInfoParcel versionInfo, String adUnitId) {
        this.c = adUnitId;
        this.b = context.getApplicationContext();
        this.d = versionInfo;
        this.e = new lx();
        this.f = new lx();
    }

    public ll(Context context, VersionInfoParcel versionInfo, String adUnitId, we<ky> primarySource, we<ky> secondarySource) {
        this(context, versionInfo, adUnitId);
        this.e = primarySource;
        this.f = secondarySource;
    }

    public ly a() {
        return b(null);
    }

    protected mc a(bo searchSpec) {
        mc future = c(searchSpec);
        future.a(new lu(this, future), new lv(this, future));
        return future;
    }

    public ly b(bo searchSpec) {
        ly adResult = null;
        synchronized (this.a) {
            // Rebuilds when nothing is cached or g.b() is -1, storing the new mc and setting h to
            // 2.
            if (this.g == null || this.g.b() == -1) {
                this.h = 2;
                this.g = a(searchSpec);
                adResult = this.g.h_();
            } else if (this.h == 0) {
                adResult = this.g.h_();
            } else if (this.h == 1) {
                this.h = 2;
                a(searchSpec);
                adResult = this.g.h_();
            } else if (this.h == 2) {
                adResult = this.g.h_();
            } else {
                adResult = this.g.h_();
            }
            return adResult;
        }
    }
}
