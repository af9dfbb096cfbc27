// Stand-in for PRDownloader's DownloadRequest: start() fetches the URL over HTTP on a background
// thread into dirPath/fileName (the folder is made if missing) and reports progress, then
// completion or the Error, to the listeners on the main thread.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadRequest {

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private OnProgressListener onProgressListener;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        this.onProgressListener = listener;
        return this;
    }

    public int start(final OnDownloadListener listener) {
        // The id counts up from 1 in this stub, unlike PRDownloader, where the id comes from the
        // url, folder and file name, so the same download started twice gets the same id.
        int id = NEXT_ID.getAndIncrement();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Error error = download();
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (error == null) {
                            listener.onDownloadComplete();
                        } else {
                            listener.onError(error);
                        }
                    }
                });
            }
        }, "PRDownloader-" + id).start();
        return id;
    }

    private Error download() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            int status = connection.getResponseCode();
            if (status >= 400) {
                return new Error(true, "HTTP " + status);
            }
            File dir = new File(dirPath);
            dir.mkdirs();
            File target = new File(dir, fileName);
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    reportProgress();
                }
            } finally {
                out.close();
                in.close();
            }
            return null;
        } catch (IOException e) {
            return new Error(false, e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void reportProgress() {
        final OnProgressListener listener = onProgressListener;
        if (listener != null) {
            final Progress progress = new Progress();
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    listener.onProgress(progress);
                }
            });
        }
    }
}
