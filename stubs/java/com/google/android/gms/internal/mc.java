// Stands in for the ads library's future of a loader result; the result's engine is handed to
// the source it was built over.
package com.google.android.gms.internal;

import java.util.ArrayList;
import java.util.List;

public class mc {
    private final we<ky> source;
    /** 0 pending, 1 done, -1 failed. */
    private int status;
    private ly result;
    private final List<lu> successes = new ArrayList<>();
    private final List<lv> failures = new ArrayList<>();

    public mc(we<ky> source) {
        this.source = source;
    }

    public synchronized int b() {
        return status;
    }

    /** The result so far; null while pending or after a failure. */
    public synchronized ly h_() {
        return result;
    }

    /** Registers the callbacks; if already resolved, runs the matching one at once. */
    public void a(lu onSuccess, lv onFailure) {
        int now;
        synchronized (this) {
            now = status;
            if (now == 0) {
                successes.add(onSuccess);
                failures.add(onFailure);
                return;
            }
        }
        if (now == 1) {
            onSuccess.a();
        } else {
            onFailure.a();
        }
    }

    /** Resolves the future (null = failed); callbacks run outside the lock. */
    void a(ly value) {
        List<lu> onSuccess;
        List<lv> onFailure;
        synchronized (this) {
            if (status != 0) {
                return;
            }
            status = value == null ? -1 : 1;
            result = value;
            onSuccess = new ArrayList<>(successes);
            onFailure = new ArrayList<>(failures);
            successes.clear();
            failures.clear();
        }
        if (value != null) {
            source.a(value.a);
            for (lu callback : onSuccess) {
                callback.a();
            }
        } else {
            for (lv callback : onFailure) {
                callback.a();
            }
        }
    }
}
