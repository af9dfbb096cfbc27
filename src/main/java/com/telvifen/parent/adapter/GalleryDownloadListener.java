/*
 * Click handler for a gallery page's download button; it runs the adapter's loadPhoto again for
 * its stored position. The button itself is passed as the error view, so it is hidden while
 * loading and shown again if the load fails, allowing another try.
 */
package com.telvifen.parent.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.telvifen.parent.common.TouchImageView;

// Listener that triggers a download of the full-resolution gallery image on tap.
class GalleryDownloadListener implements View.OnClickListener {
    final ImageView downloadButton;
    final TouchImageView imageView;
    final GalleryPagerAdapter adapter;
    /**
     * Index into the adapter's photos list, captured when the page was built.
     */
    final int position;
    final ProgressBar progressBar;

    GalleryDownloadListener(GalleryPagerAdapter galleryadapter, int pos, TouchImageView touchimageview, ImageView imageview, ProgressBar progressbar) {
        adapter = galleryadapter;
        position = pos;
        imageView = touchimageview;
        downloadButton = imageview;
        progressBar = progressbar;
    }

    @Override
    public void onClick(View view) {
        adapter.loadPhoto(position, imageView, downloadButton, progressBar);
    }
}
