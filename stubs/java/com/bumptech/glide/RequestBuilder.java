// Stands in for the image loader's request builder: loads a URL or file off the main thread,
// decodes and transforms it, and sets it on an ImageView.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.d.b.a.e;
import com.bumptech.glide.d.b.y;
import com.bumptech.glide.d.d.a.c_2;
import com.bumptech.glide.d.g;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestBuilder {
    private static final ExecutorService LOADER = Executors.newCachedThreadPool();
    /** The latest request per view (used on the main thread only); older results are dropped. */
    private static final Map<ImageView, RequestBuilder> LATEST = new WeakHashMap<>();

    private final e pool;
    private final String url;
    private final File file;
    private g[] transformations = new g[0];
    private int placeholder;
    private int error;

    RequestBuilder(e pool, String url, File file) {
        this.pool = pool;
        this.url = url;
        this.file = file;
    }

    public RequestBuilder a(g[] transformations) {
        this.transformations = transformations;
        return this;
    }

    public RequestBuilder a(int placeholderResId) {
        placeholder = placeholderResId;
        return this;
    }

    public RequestBuilder b(int errorResId) {
        error = errorResId;
        return this;
    }

    public void a(final ImageView view) {
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        LATEST.put(view, this);
        final int width = view.getWidth();
        final int height = view.getHeight();
        final Handler main = new Handler(Looper.getMainLooper());
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(width, height);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (LATEST.get(view) != RequestBuilder.this) {
                            return;
                        }
                        LATEST.remove(view);
                        if (bitmap != null) {
                            view.setImageBitmap(bitmap);
                        } else if (error != 0) {
                            view.setImageResource(error);
                        }
                    }
                });
            }
        });
    }

    /** Decodes and transforms the image; null when it cannot be had. */
    @SuppressWarnings("unchecked")
    private Bitmap load(int width, int height) {
        try {
            Bitmap bitmap;
            if (file != null) {
                bitmap = BitmapFactory.decodeFile(file.getPath());
            } else {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try {
                    if (connection.getResponseCode() >= 400) {
                        return null;
                    }
                    try (InputStream in = connection.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                } finally {
                    connection.disconnect();
                }
            }
            y<Bitmap> resource = c_2.a(bitmap, pool);
            for (g transformation : transformations) {
                if (resource == null) {
                    break;
                }
                resource = transformation.a(resource,
                        width > 0 ? width : resource.b().getWidth(),
                        height > 0 ? height : resource.b().getHeight());
            }
            return resource == null ? null : resource.b();
        } catch (Exception ex) {
            return null;
        }
    }
}
