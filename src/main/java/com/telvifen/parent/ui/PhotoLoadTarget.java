/*
 * Glide target that loads one gallery photo as a bitmap. While loading it shows the progress bar
 * and hides the placeholder. On failure it shows the placeholder again. On success it saves the
 * bitmap, shows it, and hides both of the other views.
 */
package com.telvifen.parent.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class PhotoLoadTarget extends SimpleTarget<Bitmap> {
    final GalleryItemClickListener owner;
    final int position;
    final ImageView imageView;
    final ImageView placeholderView;
    final ProgressBar progressBar;

    /**
     * width and height go to SimpleTarget as the size Glide loads. position indexes the photo list
     * of the listener's owner.
     */
    PhotoLoadTarget(GalleryItemClickListener owner, int width, int height, int position, ImageView imageView, ImageView placeholderView, ProgressBar progressBar) {
        super(width, height);
        this.owner = owner;
        this.position = position;
        this.imageView = imageView;
        this.placeholderView = placeholderView;
        this.progressBar = progressBar;
    }

    @Override
    public void onLoadFailed(Exception ex, Drawable drawable) {
        progressBar.setVisibility(View.GONE);
        placeholderView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadStarted(Drawable drawable) {
        progressBar.setVisibility(View.VISIBLE);
        placeholderView.setVisibility(View.GONE);
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
        // The bitmap is saved before it is shown, under the attachment of the photo at position.
        // That index must still be valid in photos when loading finishes.
        owner.owner.savePhotoToDisk(bitmap, owner.owner.photos.get(position).getAttachment());
        try {
            imageView.setImageBitmap(bitmap);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        imageView.setVisibility(View.VISIBLE);
        placeholderView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
    }
}
