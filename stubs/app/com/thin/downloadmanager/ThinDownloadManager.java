// Stand-in for the download library's manager, ThinDownloadManager (not served here): downloads over HTTP on a thread and reports on the main thread.
package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ThinDownloadManager {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Download> running = new ArrayList<>();
    private int lastId;

    public int add(DownloadRequest request) {
        Download download = new Download(++lastId, request);
        running.add(download);
        // Each request starts its own thread at once, with no queue, and the priority set on the
        // request is ignored; the library instead queues requests by priority for a fixed set of
        // dispatcher threads.
        download.start();
        return download.id;
    }

    /**
     * Cancelled downloads stop reading and report nothing more, not even callbacks already queued.
     */
    public void cancelAll() {
        for (Download download : running) {
            download.cancelled = true;
        }
        running.clear();
    }

    private class Download extends Thread {
        final int id;
        final DownloadStatusListener listener;
        final DownloadRequest request;
        volatile boolean cancelled;

        Download(int id, DownloadRequest request) {
            this.id = id;
            this.request = request;
            this.listener = request.listener;
        }

        private void report(final int code, final String message, final long total, final long done, final int progress) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (cancelled || listener == null) {
                        return;
                    }
                    if (message != null) {
                        listener.onDownloadFailed(id, code, message);
                    } else if (progress < 0) {
                        listener.onDownloadComplete(id);
                    } else {
                        listener.onProgress(id, total, done, progress);
                    }
                }
            });
        }

        @Override
        public void run() {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(request.uri.toString()).openConnection();
                int code = connection.getResponseCode();
                if (code >= 400) {
                    report(code, "HTTP " + code + " " + connection.getResponseMessage(), 0, 0, 0);
                    return;
                }
                long total = connection.getContentLengthLong();
                long done = 0;
                int count, lastProgress = -1;
                byte[] buffer = new byte[8192];
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(request.destinationUri.toString())) {
                    while (!cancelled && (count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                        done += count;
                        int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            report(0, null, total, done, progress);
                        }
                    }
                }
                report(0, null, total, done, -1);
            } catch (IOException e) {
                report(-1, String.valueOf(e), 0, 0, 0);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }
}
