// Stand-in for Android-Image-Cropper's CropImageView (com.theartofdev.edmodo.cropper, not served
// here): only its CropResult, the outcome of a crop (the cropped file's uri, or the error).
package com.theartofdev.edmodo.cropper;

import android.net.Uri;

public class CropImageView {

    private CropImageView() {
    }

    public static class CropResult {

        private final Uri uri;
        private final Exception error;

        CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
