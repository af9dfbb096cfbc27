/*
 * Progress listener attached to each download that AttachmentClickListener2 starts; it keeps a
 * reference to that listener and ignores every update.
 */
package com.telvifen.parent.adapter;

import com.downloader.OnProgressListener;
import com.downloader.Progress;

class DownloadCompleteListener implements OnProgressListener {
    final AttachmentClickListener2 owner;

    DownloadCompleteListener(AttachmentClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(Progress downloadProgress) {
        // Download progress is not displayed.
    }
}
