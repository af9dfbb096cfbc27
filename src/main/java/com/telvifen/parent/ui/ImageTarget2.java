/*
 * Glide target for StudentProfileFragment that receives the student photo as a Bitmap at the given
 * size. When the bitmap arrives, the target shows the ImageView, saves the bitmap through the
 * fragment and displays it. Start and failure callbacks are empty, so the view keeps whatever it
 * showed before.
 */
package com.telvifen.parent.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class ImageTarget2 extends SimpleTarget<Bitmap> {
    final ImageView imageView;
    final StudentProfileFragment owner;

    ImageTarget2(StudentProfileFragment studentProfileFragment, int width, int height, ImageView imageView) {
        super(width, height);
        this.owner = studentProfileFragment;
        this.imageView = imageView;
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
        this.imageView.setVisibility(View.VISIBLE);
        StudentProfileFragment studentProfileFragment = this.owner;
        Bitmap bitmap = resource;
        // The file name is the photo path from its last slash onward, slash included. For example,
        // ".../img/a.jpg" gives "/a.jpg".
        studentProfileFragment.saveBitmapToFile(bitmap, this.owner.studentProfile.getStudentPhoto().substring(this.owner.studentProfile.getStudentPhoto().lastIndexOf("/")));
        try {
            // Exceptions from setting the bitmap are caught and printed, so this callback does not
            // crash the app.
            this.imageView.setImageBitmap(resource);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
