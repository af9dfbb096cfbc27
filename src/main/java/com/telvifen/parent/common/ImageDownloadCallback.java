package com.telvifen.parent.common;

/**
 * Only failures reach the log, since logDebug writes nothing.
 */
final class ImageDownloadCallback implements c.b.c_2 {
    @Override
    public void a() {
        AppLogger.logDebug("image_download", "complete");
    }

    @Override
    public void a(c.b.a_2 error) {
        AppLogger.logError("image_download", "error : " + error.toString());
    }
}
