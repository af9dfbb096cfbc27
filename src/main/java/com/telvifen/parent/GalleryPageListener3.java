/*
 * Keeps the assignment screen's page counter in step with the attachment pager; only page
 * selection is handled.
 */
package com.telvifen.parent;

import android.support.v4.view.ViewPager;

class GalleryPageListener3 implements ViewPager.OnPageChangeListener {
    
    final AssignmentDetailActivity owner;

    GalleryPageListener3(AssignmentDetailActivity activity) {
        owner = activity;
    }
    
    @Override
    public void onPageSelected(int position) {
        // Positions are zero-based, so selecting the third of five attachments shows "3/5". The
        // total is read from the owner's current assignment at each change.
        owner.counterView.setText((position + 1) + "/" + owner.assignment.getAttachment().size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
}
