// Stands in for the HTTP utility library's singleton (OkHttpUtils): one okhttp client whose
// cookie jar keeps the service's session cookies per host, in memory.
package com.d.a.a;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    private OkHttpClient client = new OkHttpClient.Builder().cookieJar(new HostCookieJar()).build();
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

    private static class HostCookieJar implements CookieJar {
        private final Map<String, Map<String, Cookie>> byHost = new HashMap<>();

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            Map<String, Cookie> jar = byHost.get(url.host());
            if (jar == null) {
                jar = new HashMap<>();
                byHost.put(url.host(), jar);
            }
            for (Cookie cookie : cookies) {
                // An expired or emptied cookie removes the one kept under its name.
                if (cookie.value().isEmpty() || cookie.expiresAt() <= System.currentTimeMillis()) {
                    jar.remove(cookie.name());
                } else {
                    jar.put(cookie.name(), cookie);
                }
            }
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> result = new ArrayList<>();
            Map<String, Cookie> jar = byHost.get(url.host());
            if (jar != null) {
                for (Cookie cookie : jar.values()) {
                    if (cookie.expiresAt() > System.currentTimeMillis()) {
                        result.add(cookie);
                    }
                }
            }
            return result;
        }
    }
}
