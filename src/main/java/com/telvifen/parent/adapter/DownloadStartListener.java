/*
 * Shows the attachment adapter's loader on each progress callback of a download;
 * AttachmentDownloadCallback hides it again when the download completes or fails.
 */
package com.telvifen.parent.adapter;

import android.view.View;

class DownloadStartListener implements com.downloader.OnProgressListener {
    final AttachmentClickListener container;

    DownloadStartListener(AttachmentClickListener container) {
        this.container = container;
    }

    @Override
    public void onProgress(com.downloader.Progress downloadProgress) {
        this.container.adapter.loader.setVisibility(View.VISIBLE);
    }
}
