/*
 * Glide target that receives the driver photo decoded at the requested size, saves it to a file
 * through the host fragment, then shows it in the host's vehicleImageView.
 */
package com.telvifen.parent.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class ImageTarget extends SimpleTarget<Bitmap> {
    final EditSelfTransportFragment host;

    ImageTarget(EditSelfTransportFragment host, int width, int height) {
        super(width, height);
        this.host = host;
    }

    /**
     * Example: a photo path ending in photos/d12.jpg saves as /d12.jpg. With no slash at all,
     * lastIndexOf gives -1 and substring throws before anything is shown.
     */
    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        // The file name is the last path segment of the image URL, leading "/" included.
        host.saveBitmapToFile(resource,
                host.selfTransport.getDriverPhoto()
                        .substring(host.selfTransport.getDriverPhoto().lastIndexOf("/")));
        // Errors while setting the bitmap are printed and swallowed; the file is already saved by
        // then.
        try {
            host.vehicleImageView.setImageBitmap(resource);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
    }

    @Override
    public void onDestroy() {
    }
}
