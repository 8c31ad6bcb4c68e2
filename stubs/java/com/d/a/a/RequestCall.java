// Stands in for the HTTP utility library's request call: runs it on okhttp's threads and hands
// the outcome to the callback on the main thread.
package com.d.a.a;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.d.a.a.b.c_2;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reads the whole body into a string on okhttp's thread, then posts it to the main thread; an
 * error while reading goes to onFailure, so the callback gets a failure instead.
 */
public class RequestCall {
    private final Request request;

    RequestCall(Request request) {
        this.request = request;
    }

    public void execute(final c_2 callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        a_2.a().client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                Log.w(a_2.a().tag, request.url() + " failed", e);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.a(new a.h(request.url().toString()), e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                final String body;
                try (ResponseBody responseBody = response.body()) {
                    body = responseBody.string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.a(body);
                    }
                });
            }
        });
    }
}
