// Stand-in for image-chooser-library's ImageChooserListener: hears the chosen picture or the error.
package com.kbeanie.imagechooser.api;

public interface ImageChooserListener {
    void onImageChosen(ChosenImage image);

    void onError(String reason);

    void onImagesChosen(ChosenImages images);
}
