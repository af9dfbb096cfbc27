/*
 * Glide bitmap target for one gallery page. It shows the progress bar while loading and shows the
 * icon again if loading fails. On success it shows the image, saves the bitmap under the
 * attachment name at position, and displays it.
 */
package com.telvifen.parent.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class GalleryBitmapTarget extends SimpleTarget<Bitmap> {
    final GalleryPagerAdapter2 owner;
    final ImageView image;
    final ImageView icon;
    final ProgressBar progress;
    final int position;

    GalleryBitmapTarget(GalleryPagerAdapter2 adapter, int width, int height, ImageView image, ImageView icon, ProgressBar progress, int position) {
        // Glide treats Integer.MIN_VALUE as Target.SIZE_ORIGINAL, so the caller's values request
        // the bitmap at its original size.
        super(width, height);
        this.owner = adapter;
        this.image = image;
        this.icon = icon;
        this.progress = progress;
        this.position = position;
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        this.progress.setVisibility(View.GONE);
        this.icon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        this.progress.setVisibility(View.VISIBLE);
        this.icon.setVisibility(View.GONE);
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation animation) {
        this.image.setVisibility(View.VISIBLE);
        this.icon.setVisibility(View.GONE);
        this.progress.setVisibility(View.GONE);
        // Saving before display means the file already exists the next time this page is built, so
        // it is decoded from storage.
        this.owner.saveBitmap(bitmap, this.owner.attachments.get(this.position).getAttachmentName());


        try {
            this.image.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
