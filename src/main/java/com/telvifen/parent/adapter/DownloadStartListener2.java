/*
 * Progress listener for a document download. It switches the icon and progress bar held by the
 * DocumentClickListener it is given.
 */
package com.telvifen.parent.adapter;

import android.view.View;

class DownloadStartListener2 implements com.downloader.OnProgressListener {
    final DocumentClickListener owner;

    DownloadStartListener2(DocumentClickListener listener) {
        super();
        this.owner = listener;
    }

    // Shows the progress bar in place of the icon.
    @Override
    public void onProgress(com.downloader.Progress event) {
        // This runs on every progress update, so the same swap repeats. FileDownloadCallback2
        // hides the bar again when the download completes or fails.
        this.owner.imageView.setVisibility(View.GONE);
        this.owner.progressBar.setVisibility(View.VISIBLE);
    }
}
