package com.telvifen.parent;

import android.support.v4.view.ViewPager;

class PageCounterListener
  implements ViewPager.f
{
  final GalleryDetailActivity activity;
  
  PageCounterListener(GalleryDetailActivity galleryDetailActivity_) {
    activity = galleryDetailActivity_;
  }
  
  @Override
  public void a(int pageNumber) {}
  
  @Override
  public void a(int pageNumber, float arg1, int arg2) {}
  
  @Override
  public void b(int pageNumber)
  {
    activity.countView.setText(pageNumber + 1 + "/" + activity.gallery.getImages().size());
  }
}
