/*
 * Keeps a NotificationDetailActivity's page counter in step with its attachment pager. Only page
 * selection is handled.
 */
package com.telvifen.parent;

import android.support.v4.view.ViewPager;

class DetailPageListener implements ViewPager.OnPageChangeListener {
    final NotificationDetailActivity detail;

    DetailPageListener(NotificationDetailActivity detail) {
        this.detail = detail;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageSelected(int i) {
        // Pages are zero-based, so selecting index 1 of 5 attachments shows "2/5".
        this.detail.pageCounterText.setText((i + 1) + "/" + this.detail.notification.getAttachment().size());
    }
}
