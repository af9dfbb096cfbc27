/*
 * Each click is sent to the gallery detail activity's onFavoriteClick, without looking at which
 * view was clicked.
 */
package com.telvifen.parent;

import android.view.View;

class GalleryDetailClickListener2
    implements android.view.View.OnClickListener
{

    GalleryDetailClickListener2(GalleryDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onFavoriteClick();
    }

    final GalleryDetailActivity_ activity;
}
