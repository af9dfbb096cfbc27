package com.telvifen.parent.adapter;

import android.view.View;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Glide target that saves the loaded bitmap to /Parent/Document and then shows it, unless its row
 * has been bound again since. The document is looked up by the position captured when the request
 * was made.
 */
class DocumentThumbnailTarget
  extends SimpleTarget<Bitmap>
{
  final DocumentListAdapter adapter;
  final ImageView imageView;
  final int position;
  static final Map<ImageView, DocumentThumbnailTarget> LATEST_REQUEST = new WeakHashMap<ImageView, DocumentThumbnailTarget>();

  DocumentThumbnailTarget(DocumentListAdapter adapter, int width, int height, ImageView imageView, int position)
  {
    super(width, height);
    this.adapter = adapter;
    this.imageView = imageView;
    this.position = position;
    LATEST_REQUEST.put(imageView, this);
  }
  
  @Override
  public void onLoadFailed(Exception e, Drawable errorDrawable) {}
  
  @Override
  public void onLoadStarted(Drawable placeholder) {}
  
  @Override
  public void onResourceReady(Bitmap bitmap, GlideAnimation animation)
  {
    imageView.setVisibility(View.VISIBLE);
    String attachment = this.adapter.documents.get(position).getAttachment();
    // The name keeps its leading "/": "a/b.png" gives "/b.png". An attachment with no "/" makes
    // substring(-1) throw.
    this.adapter.saveDocument(bitmap, attachment.substring(attachment.lastIndexOf("/")));
    if (LATEST_REQUEST.get(imageView) != this) {
      return;
    }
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
