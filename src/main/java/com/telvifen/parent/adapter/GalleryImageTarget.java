/*
 * Glide bitmap target that drives the loading display of one gallery page. The progress bar shows
 * while loading and the error view appears on failure. On success the bitmap is first saved
 * through the adapter under the photo's attachment name and then displayed. The width and height
 * go straight to SimpleTarget, and the position indexes the adapter's photos list for the save.
 */
package com.telvifen.parent.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

// Glide SimpleTarget that displays the downloaded bitmap and triggers a save to local gallery storage.
class GalleryImageTarget extends SimpleTarget<Bitmap> {
    /**
     * View shown on failure; GalleryPagerAdapter passes the download button here, so a failed load
     * leaves the button visible for a retry.
     */
    final ImageView errorView;
    final ImageView imageView;
    final GalleryPagerAdapter adapter;
    final int position;
    final ProgressBar progressBar;

    GalleryImageTarget(GalleryPagerAdapter galleryAdapter, int width, int height, ImageView imageview, ImageView imageview1, ProgressBar progressbar, int pos) {
        super(width, height);
        adapter = galleryAdapter;
        imageView = imageview;
        errorView = imageview1;
        progressBar = progressbar;
        position = pos;
    }


    @Override
    public void onLoadFailed(Exception exception, Drawable drawable) {
        progressBar.setVisibility(ProgressBar.GONE);
        errorView.setVisibility(ImageView.VISIBLE);
    }

    @Override
    public void onLoadStarted(Drawable drawable) {
        progressBar.setVisibility(ProgressBar.VISIBLE);
        errorView.setVisibility(ImageView.GONE);
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation galideanimation) {
        imageView.setVisibility(ImageView.VISIBLE);
        errorView.setVisibility(ImageView.GONE);
        progressBar.setVisibility(ProgressBar.GONE);
        // The save happens before display, so the next time this page is built instantiateItem
        // finds the local file and skips the network load.
        adapter.saveToGallery(bitmap, adapter.photos.get(position).getAttachment());
        try {
            // Failures while setting the bitmap are only logged; the file has already been written
            // by this point.
            imageView.setImageBitmap(bitmap);
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
