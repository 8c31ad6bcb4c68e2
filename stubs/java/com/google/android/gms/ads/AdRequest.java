// Stands in for the ad library's request (no ad network here; it carries nothing).
package com.google.android.gms.ads;

public final class AdRequest {
    AdRequest() {
    }

    public static final class Builder {
        public Builder() {
        }

        public AdRequest a() {
            return new AdRequest();
        }
    }
}
