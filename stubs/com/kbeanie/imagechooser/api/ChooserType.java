// Stand-in for image-chooser-library's ChooserType (com.kbeanie, not served here): the chooser
// types, which are also the request codes of the picker and camera intents.
package com.kbeanie.imagechooser.api;

public final class ChooserType {

    public static final int REQUEST_PICK_PICTURE = 291;
    public static final int REQUEST_CAPTURE_PICTURE = 294;

    private ChooserType() {
    }
}
