/*
 * Click handler that asks the held gallery detail activity to close whenever its view is tapped.
 */
package com.telvifen.parent;

import android.view.View;

class GalleryDetailClickListener implements View.OnClickListener {
    final GalleryDetailActivity_ activity;

    GalleryDetailClickListener(GalleryDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.close();
    }
}
