// Stands in for the ads library's loader task: makes the engine and resolves the future with it.
package com.google.android.gms.internal;

import android.util.Log;

public class lm implements Runnable {
    private final ll owner;
    private final bo searchSpec;
    private final mc future;

    public lm(ll owner, bo searchSpec, mc future) {
        this.owner = owner;
        this.searchSpec = searchSpec;
        this.future = future;
    }

    @Override
    public void run() {
        ly result = null;
        try {
            result = new ly(owner.a(owner.b, owner.d, searchSpec));
        } catch (RuntimeException e) {
            Log.w("Ads", "loader failed", e);
        }
        future.a(result);
    }
}
