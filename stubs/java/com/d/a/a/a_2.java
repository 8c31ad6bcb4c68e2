// Stands in for the HTTP utility library's singleton (OkHttpUtils): one okhttp client whose
// cookie jar (java.net's CookieManager) keeps the service's session cookies in memory.
package com.d.a.a;

import java.net.CookieManager;
import java.util.concurrent.TimeUnit;

import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    private OkHttpClient client = new OkHttpClient.Builder().cookieJar(new JavaNetCookieJar(new CookieManager())).build();
    String tag = "OkHttpUtils";

    public static a_2 a() {
        return INSTANCE;
    }

    public a_2 a(String tag) {
        this.tag = tag;
        return this;
    }

    public synchronized a_2 a(long timeout, TimeUnit unit) {
        client = client.newBuilder().connectTimeout(timeout, unit).build();
        return this;
    }

    public synchronized a_2 b(long timeout, TimeUnit unit) {
        client = client.newBuilder().readTimeout(timeout, unit).build();
        return this;
    }

    synchronized OkHttpClient client() {
        return client;
    }
}
