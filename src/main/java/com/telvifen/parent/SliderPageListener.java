/*
 * Keeps the leave screen's attachment counter in step with its pager; only page selection is
 * handled.
 */
package com.telvifen.parent;

import android.support.v4.view.ViewPager;

class SliderPageListener implements ViewPager.OnPageChangeListener {
    
    final LeaveDetailActivity owner;

    SliderPageListener(LeaveDetailActivity activity) {
        owner = activity;
    }
    
    @Override
    public void onPageSelected(int position) {
        // Positions are zero-based, so page index 1 of 4 attachments shows "2/4". The total is
        // read from the owner's current leave each time.
        owner.attachmentCounterView.setText((position + 1) + "/" + owner.leave.getAttachment().size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
}
