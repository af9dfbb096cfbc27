/*
 * Page listener that sets OtherDetailActivity's countView to a one-based "current/total" of the
 * notification's attachments; index 0 of 4 shows "1/4". The scroll callbacks do nothing.
 */
package com.telvifen.parent;

import android.support.v4.view.ViewPager;

class PagerPageListenerA implements ViewPager.OnPageChangeListener {

  final OtherDetailActivity activity;

  PagerPageListenerA(OtherDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPageScrolled(int position, float offset, int px) {
  }

  @Override
  public void onPageSelected(int position) {
    activity.countView.setText((position + 1) + "/" + activity.notification.getAttachment().size());
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }
}
