// Stands in for the ads library's success callback: the owner's state becomes 0 (loaded).
package com.google.android.gms.internal;

public class lu {
    private final ll owner;

    public lu(ll owner, mc future) {
        this.owner = owner;
    }

    void a() {
        synchronized (owner.a) {
            owner.h = 0;
        }
    }
}
