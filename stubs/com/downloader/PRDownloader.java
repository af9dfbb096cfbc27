// Stand-in for PRDownloader (com.mindorks.android:prdownloader, not served here): download(url,
// dirPath, fileName) builds a request that fetches the URL over HTTP into dirPath/fileName.
package com.downloader;

import android.content.Context;

import com.downloader.request.DownloadRequestBuilder;

public final class PRDownloader {

    private PRDownloader() {
    }

    /** Nothing to set up: each download runs on its own thread. */
    public static void initialize(Context context) {
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}
