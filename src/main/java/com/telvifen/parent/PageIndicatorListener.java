/*
 * Page-change listener that updates the attendance screen's count text each time a page is
 * selected.
 */
package com.telvifen.parent;

import android.support.v4.view.ViewPager;

class PageIndicatorListener
    implements ViewPager.OnPageChangeListener
{

    final AttendanceDetailActivity host;

    PageIndicatorListener(AttendanceDetailActivity host) {
        this.host = host;
    }

    @Override
    public void onPageSelected(int position) {
        // position is zero-based, and position + 1 is added as an int before the string
        // concatenation, so position 2 with 5 attachments shows 3/5, not 21/5.
        host.countText.setText(position + 1 + "/" + host.notification.getAttachment().size());
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageScrolled(int position, float v, int i1) {

    }
}
