// Stands in for the download library's entry point (afinal FinalHttp): downloads a URL into a
// file on a background thread, reporting to the callback on the main thread.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.d.a_2;
import net.tsz.afinal.d.c_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads over HttpURLConnection on a new thread per call, writing straight into the target file
 * with no resume; callbacks are posted to the main thread and dropped once the handle is stopped.
 */
public class FinalHttp {
    public FinalHttp() {
    }

    public c_2<File> download(String url, String target, a_2<File> callback) {
        Download download = new Download(url, new File(target), callback);
        download.start();
        return download;
    }

    private static class Download extends c_2<File> implements Runnable {
        private final Handler main = new Handler(Looper.getMainLooper());
        private final String url;
        private final File target;
        private final a_2<File> callback;

        Download(String url, File target, a_2<File> callback) {
            this.url = url;
            this.target = target;
            this.callback = callback;
        }

        void start() {
            thread = new Thread(this, "download");
            thread.start();
        }

        /** Posts r to the main thread; it is skipped if the download was stopped meanwhile. */
        private void post(final Runnable r) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (!stopped) {
                        r.run();
                    }
                }
            });
        }

        private void progress(final long total, final long current) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.a(total, current);
                }
            });
        }

        @Override
        public void run() {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.a();
                }
            });
            HttpURLConnection connection = null;
            int status = 0;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                status = connection.getResponseCode();
                if (status >= 400) {
                    throw new IOException("HTTP " + status + " for " + url);
                }
                if (stopped) {
                    return; // the file may belong to a newer download of the same URL
                }
                long total = connection.getContentLengthLong();
                File parent = target.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                long current = 0;
                long lastReport = 0;
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while (!stopped && (n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        current += n;
                        long now = System.currentTimeMillis();
                        if (now - lastReport >= 100) {
                            lastReport = now;
                            progress(total, current);
                        }
                    }
                }
                if (stopped) {
                    return;
                }
                // With no content length, total stays -1 in the loop and the last report uses the
                // byte count, e.g. 5000 of 5000.
                progress(total < 0 ? current : total, current);
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.a(target);
                    }
                });
            } catch (final Exception e) {
                if (stopped) {
                    return;
                }
                target.delete();
                // The partial file is already deleted; errorNo is the HTTP status only from 400
                // up, else 0.
                final int errorNo = status >= 400 ? status : 0;
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.a(e, errorNo, e.getMessage());
                    }
                });
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }
}
