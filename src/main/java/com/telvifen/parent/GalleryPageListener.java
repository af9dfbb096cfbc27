/*
 * Keeps MessageToSchoolDetailActivity's attachment counter in step with its pager; only page
 * selection is handled, and scroll callbacks do nothing.
 */
package com.telvifen.parent;

import android.support.v4.view.ViewPager;

class GalleryPageListener implements ViewPager.OnPageChangeListener {
    final MessageToSchoolDetailActivity activity;

    GalleryPageListener(MessageToSchoolDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Positions are zero-based, so selecting position 2 of five attachments shows 3/5.
        activity.attachmentCount.setText((position + 1) + "/" + activity.messageToSchool.getAttachment().size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
