// Stands in for the analytics library: events go to the log only.
package com.analytics.events;

import android.content.Context;
import android.util.Log;

public class Analytics {
    public static void trackEvent(Context context, String event) {
        Log.i("Analytics", event);
    }
}
