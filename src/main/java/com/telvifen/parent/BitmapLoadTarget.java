/*
 * Saves a bitmap that Glide has loaded at a fixed width and height through MainActivity, then
 * shows it in both the given image view and the activity's header image. The start and failure
 * callbacks do nothing, so on failure the image view keeps whatever it showed before.
 */
package com.telvifen.parent;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

final class BitmapLoadTarget extends SimpleTarget<Bitmap> {

  final MainActivity activity;

  BitmapLoadTarget(MainActivity activity, int width, int height, final ImageView imageView) {
    super(width, height);
    this.activity = activity;
    this.imageView = imageView;
  }

  final ImageView imageView;

  @Override
  public void onLoadStarted(Drawable placeholder) {
  }

  @Override
  public void onLoadFailed(Exception e, Drawable errorDrawable) {
  }

  @Override
  public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
    imageView.setVisibility(View.VISIBLE);
    // The saved file name is the stored student photo path from its last slash onward, keeping the
    // slash: "x/y/p.jpg" gives "/p.jpg". The save runs before the try block, so only the two
    // setImageBitmap calls are guarded.
    activity.saveProfileImage(bitmap, activity.preferenceUtility.getStudentPhoto().substring(activity.preferenceUtility.getStudentPhoto().lastIndexOf("/")));
    try {
      imageView.setImageBitmap(bitmap);
      activity.profileImageHeader.setImageBitmap(bitmap);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
