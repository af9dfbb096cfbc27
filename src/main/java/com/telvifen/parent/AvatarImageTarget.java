/*
 * Glide target that gets the decoded school logo at a fixed size, makes the image view visible,
 * and asks the navigation drawer to save the bitmap. Only then is the bitmap put in the view. Load
 * start and failure do nothing, so the view keeps its previous state in those cases.
 */
package com.telvifen.parent;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class AvatarImageTarget extends SimpleTarget<Bitmap> {
    final NavigationDrawerFragment drawer;
    final ImageView imageView;

    AvatarImageTarget(NavigationDrawerFragment drawer, int simpleWidth, int simpleHeight, ImageView imageView) {
        super(simpleWidth, simpleHeight);
        this.drawer = drawer;
        this.imageView = imageView;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
        this.imageView.setVisibility(View.VISIBLE);
        // The file name keeps the leading slash: a logo path of "img/logo.png" saves as
        // "/logo.png". The path must contain a slash.
        this.drawer.saveBitmap(resource, this.drawer.userSession.getSchoolLogo().substring(this.drawer.userSession.getSchoolLogo().lastIndexOf("/")));
        try {
            // A failure while setting the bitmap is only printed; the save above has already run.
            this.imageView.setImageBitmap(resource);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {

    }

    @Override
    public void onLoadStarted(Drawable placeholder) {

    }
}
