/*
 * Updates a LeaveDetailActivity2 attachment counter whenever the pager settles on a page, showing
 * the page number counting from 1 over the attachment total; the third of three attachments reads
 * "3/3".
 */
package com.telvifen.parent;

import android.support.v4.view.ViewPager;

class PageCountListener implements ViewPager.OnPageChangeListener {

    private final LeaveDetailActivity2 listScreen;

    PageCountListener(LeaveDetailActivity2 listScreen) {
        this.listScreen = listScreen;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        listScreen.pageCounter.setText((position + 1) + "/" + listScreen.leave.getAttachment().size());
    }
}
