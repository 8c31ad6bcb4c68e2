// Stands in for the image loader's entry point (Glide): b(context) starts requests, a(context)
// gives the instance holding the bitmap pool.
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.d.b.a.e;

import java.io.File;

public class Glide {
    private static final Glide INSTANCE = new Glide();

    private final e pool = new e();

    public static Glide a(Context context) {
        return INSTANCE;
    }

    public static Glide b(Context context) {
        return INSTANCE;
    }

    public e a() {
        return pool;
    }

    public RequestBuilder a(String url) {
        return new RequestBuilder(pool, url, null);
    }

    public RequestBuilder a(File file) {
        return new RequestBuilder(pool, null, file);
    }
}
