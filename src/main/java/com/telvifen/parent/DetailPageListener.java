package com.telvifen.parent;

import android.support.v4.view.ViewPager;

class DetailPageListener implements ViewPager.f {
    final NotificationDetailActivity detail;

    DetailPageListener(NotificationDetailActivity detail) {
        this.detail = detail;
    }

    @Override
    public void a(int i, float v, int i1) {
    }

    @Override
    public void a(int i) {
    }

    @Override
    public void b(int i) {
        this.detail.pageCounterText.setText((i + 1) + "/" + this.detail.notification.getImages().size());
    }
}
