/*
 * Forwards a click to the given image view, so both views trigger one action.
 */
package com.telvifen.parent.adapter;

import android.view.View;
import android.widget.ImageView;

class ImageClickListener implements View.OnClickListener {
    final AttachmentSliderAdapter owner;
    final ImageView imageView;

    ImageClickListener(AttachmentSliderAdapter owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View view) {
        // Runs whatever click listener the image view has.
        imageView.performClick();
    }
}
