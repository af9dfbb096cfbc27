/*
 * Listener for downloads started by AppUtils.downloadFile. Errors are logged, while completion
 * goes to logDebug, which writes nothing.
 */
package com.telvifen.parent.common;

final class ImageDownloadCallback implements com.downloader.OnDownloadListener {
    @Override
    public void onDownloadComplete() {
        AppLogger.logDebug("image_download", "complete");
    }

    @Override
    public void onError(com.downloader.Error error) {
        AppLogger.logError("image_download", "error : " + error.toString());
    }
}
