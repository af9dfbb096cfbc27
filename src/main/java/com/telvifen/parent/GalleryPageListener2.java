/*
 * Updates an EventDetailActivity's page counter whenever the attachment pager settles on a new
 * page. Scroll callbacks are left empty.
 */
package com.telvifen.parent;

import android.support.v4.view.ViewPager;

class GalleryPageListener2 implements ViewPager.OnPageChangeListener {

    /*
    Listener that keeps the page counter text in sync with the pager.
     */

    final EventDetailActivity gallery;

    GalleryPageListener2(EventDetailActivity gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageSelected(int position) {
        // Position is zero-based, so the third of 4 attachments shows "3/4".
        this.gallery.pageCounterText.setText((position + 1) + "/" + this.gallery.event.getAttachment().size());
    }
}
