/*
 * Updates GalleryDetailActivity's page counter when the pager settles on a new page; scroll
 * callbacks are ignored.
 */
package com.telvifen.parent;

import android.support.v4.view.ViewPager;

class PageCounterListener
  implements ViewPager.OnPageChangeListener
{
  final GalleryDetailActivity activity;
  
  PageCounterListener(GalleryDetailActivity galleryDetailActivity_) {
    activity = galleryDetailActivity_;
  }
  
  @Override
  public void onPageScrollStateChanged(int pageNumber) {}
  
  @Override
  public void onPageScrolled(int pageNumber, float arg1, int arg2) {}
  
  @Override
  public void onPageSelected(int pageNumber)
  {
    // Zero-based page 0 of 5 attachments shows 1/5; pageNumber + 1 is added as ints before the
    // string joins.
    activity.countView.setText(pageNumber + 1 + "/" + activity.gallery.getAttachment().size());
  }
}
