/*
 * Forwards a tap on a gallery page's download icon to that page's zoomable image. The image's own
 * click listener then decides whether to open the attachment or download it.
 */
package com.telvifen.parent.adapter;

import android.view.View;

import com.telvifen.parent.common.TouchImageView;

class DownloadIconClickListener implements View.OnClickListener {
    final GalleryPagerAdapter2 owner;
    final TouchImageView image;

    DownloadIconClickListener(GalleryPagerAdapter2 adapter, TouchImageView image) {
        super();
        this.owner = adapter;
        this.image = image;
    }

    @Override
    public void onClick(View view) {
        this.image.performClick();
    }
}
