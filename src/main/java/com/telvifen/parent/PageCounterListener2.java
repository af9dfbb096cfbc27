/*
 * Keeps AchievementDetailActivity's attachment counter in step with its pager; only page selection
 * is handled, and scroll callbacks do nothing.
 */
package com.telvifen.parent;

import android.support.v4.view.ViewPager;

class PageCounterListener2 implements ViewPager.OnPageChangeListener {
    final AchievementDetailActivity activity;

    PageCounterListener2(AchievementDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Positions are zero-based, so selecting position 0 of four attachments shows 1/4.
        activity.countText.setText((position + 1) + "/" + activity.achievement.getAttachment().size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
