/*
 * Page listener that sets ConsentDetailActivity's counter to a one-based "current/total" label.
 * For example, selecting index 2 of 5 attachments shows "3/5". The two scroll callbacks are left
 * empty.
 */
package com.telvifen.parent;

import android.support.v4.view.ViewPager;

class OptionsPageListener implements ViewPager.OnPageChangeListener {

  final ConsentDetailActivity host;

  OptionsPageListener(ConsentDetailActivity host) {
    this.host = host;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset,
                             int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int position) {
    host.countText.setText((position + 1) + "/" + host.consent.getAttachment().size());
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }
}
