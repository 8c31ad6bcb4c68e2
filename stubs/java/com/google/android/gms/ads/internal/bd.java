// Stands in for the ads library's internal registry; e() gives its background task runner.
package com.google.android.gms.ads.internal;

public class bd {
    private static final bd INSTANCE = new bd();

    public static bd e() {
        return INSTANCE;
    }

    /** Runs task on a new background thread. */
    public void a(Runnable task) {
        new Thread(task, "ads-task").start();
    }
}
