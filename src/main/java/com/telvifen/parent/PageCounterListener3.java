/*
 * Page listener for DocumentDetailActivity that writes the one-based page number over a fixed
 * total of 1 into its countText on every page selection, so index 0 shows 1/1.
 */
package com.telvifen.parent;

import android.support.v4.view.ViewPager;

class PageCounterListener3 implements ViewPager.OnPageChangeListener {

    final DocumentDetailActivity pagerHost;

    PageCounterListener3(DocumentDetailActivity act) {
        pagerHost = act;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        pagerHost.countText.setText((i + 1) + "/1");
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

}
