// Stand-in for image-chooser-library's ChosenImages (several pictures at once): only the type of
// ImageChooserListener.onImagesChosen; this chooser picks one picture, so none is ever made.
package com.kbeanie.imagechooser.api;

public class ChosenImages {

    private ChosenImages() {
    }
}
