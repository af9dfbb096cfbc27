/*
 * Keeps the page counter of a HomeworkDetailActivity in step with its attachment pager. Only
 * onPageSelected acts: it writes the one-based page number over the attachment count into the
 * activity's countText.
 */
package com.telvifen.parent;

import android.support.v4.view.ViewPager;

class GalleryPageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeworkDetailActivity gallery;

    GalleryPageChangeListener(HomeworkDetailActivity gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // position is zero-based, hence the +1: with 5 attachments, selecting position 2 shows
        // 3/5.
        gallery.countText.setText((position + 1) + "/" + gallery.homework.getAttachment().size());
    }
}
