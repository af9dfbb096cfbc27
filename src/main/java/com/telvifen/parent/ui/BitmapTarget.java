/*
 * Glide SimpleTarget for a Bitmap whose onResourceReady has an empty body, so a loaded bitmap is
 * received and not used.
 */
package com.telvifen.parent.ui;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class BitmapTarget extends SimpleTarget<Bitmap> {
    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
    }
}
