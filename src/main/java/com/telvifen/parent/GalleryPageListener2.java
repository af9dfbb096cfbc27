package com.telvifen.parent;

import android.support.v4.view.ViewPager;

class GalleryPageListener2 implements ViewPager.f {

    /*
    Listener that keeps the page counter text in sync with the pager.
     */

    final EventDetailActivity gallery;

    GalleryPageListener2(EventDetailActivity gallery) {
        this.gallery = gallery;
    }

    @Override
    public void a(int i, float v, int i1) {
    }

    @Override
    public void a(int i) {
    }

    @Override
    public void b(int position) {
        this.gallery.pageCounterText.setText((position + 1) + "/" + this.gallery.event.getImages().size());
    }
}
