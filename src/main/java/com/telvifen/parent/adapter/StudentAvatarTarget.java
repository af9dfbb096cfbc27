/*
 * Glide target for StudentListAdapter's full-size avatar load. Each instance takes the next number
 * from a static counter and records it in LATEST_REQUEST as the latest request for its ImageView.
 * When the bitmap arrives, the target may find its number is no longer the latest, because a newer
 * target took the view or the adapter removed the entry on rebind. In that case it returns without
 * saving or showing anything. Otherwise the bitmap is saved to Parent/Profile through the adapter
 * and set on the view. Failed loads do nothing.
 */
package com.telvifen.parent.adapter;

import android.view.View;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class StudentAvatarTarget
  extends SimpleTarget<Bitmap>
{
  final StudentListAdapter adapter;
  final ImageView imageView;
  final int position;
  static final Map<ImageView, Integer> LATEST_REQUEST = new WeakHashMap<ImageView, Integer>();
  private static int nextRequest;
  private final int request;

  StudentAvatarTarget(StudentListAdapter adapter, int width, int height, ImageView imageView, int position)
  {
    super(width, height);
    this.adapter = adapter;
    this.imageView = imageView;
    this.position = position;
    this.request = ++nextRequest;
    LATEST_REQUEST.put(imageView, this.request);
  }
  
  @Override
  public void onLoadFailed(Exception e, Drawable errorDrawable) {}
  
  @Override
  public void onLoadStarted(Drawable placeholder) {}
  
  @Override
  public void onResourceReady(Bitmap bitmap, GlideAnimation animation)
  {
    // A removed entry gives null, which equals no request number.
    if (!Integer.valueOf(request).equals(LATEST_REQUEST.get(imageView))) {
      return;
    }
    imageView.setVisibility(View.VISIBLE);
    String photo = this.adapter.students.get(position).getStudentPhoto();
    this.adapter.saveProfileImage(bitmap, photo.substring(photo.lastIndexOf("/")));
    try
    {
      imageView.setImageBitmap(bitmap);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
