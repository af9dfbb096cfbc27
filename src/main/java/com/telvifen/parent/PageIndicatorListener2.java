/*
 * Updates a HolidayDetailActivity attachment counter when a page is selected, showing the page
 * number counting from 1 over the holiday's attachment total; the first of five pages reads "1/5".
 */
package com.telvifen.parent;

import android.support.v4.view.ViewPager;

class PageIndicatorListener2 implements ViewPager.OnPageChangeListener {

    private final HolidayDetailActivity detailScreen;

    PageIndicatorListener2(HolidayDetailActivity detailScreen) {
        this.detailScreen = detailScreen;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        detailScreen.attachmentCount.setText((position + 1) + "/" + detailScreen.holiday.getAttachment().size());
    }
}
