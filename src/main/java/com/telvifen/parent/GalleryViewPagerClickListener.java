/*
 * Any click calls the gallery pager activity's closeGallery, which closes the screen; the clicked
 * view is ignored.
 */
package com.telvifen.parent;

import android.view.View;

class GalleryViewPagerClickListener
    implements View.OnClickListener
{

    GalleryViewPagerClickListener(GalleryViewPagerActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.closeGallery();
    }

    final GalleryViewPagerActivity_ activity;
}
