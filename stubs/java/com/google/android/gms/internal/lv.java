// Stands in for the ads library's failure callback: the owner's state becomes 1 (retry).
package com.google.android.gms.internal;

public class lv {
    private final ll owner;

    public lv(ll owner, mc future) {
        this.owner = owner;
    }

    void a() {
        synchronized (owner.a) {
            owner.h = 1;
        }
    }
}
