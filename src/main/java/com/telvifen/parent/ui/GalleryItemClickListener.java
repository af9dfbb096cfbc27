package com.telvifen.parent.ui;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.telvifen.parent.GalleryViewPagerActivity_;
import com.telvifen.prkhatiwala.parent.R;

import java.io.File;

/**
 * Marks the tapped photo's gallery read via markGalleryRead and refreshes the list and drawer. It then
 * opens the pager if the file is already stored locally, or loads it from the network otherwise.
 */
class GalleryItemClickListener implements AdapterView.OnItemClickListener {

    final GalleryFragment owner;

    GalleryItemClickListener(GalleryFragment owner) {

        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position indexes owner.photos directly, so that list must stay in step with the items
        // the adapter shows.
        owner.databaseHelper.markGalleryRead("" + owner.photos.
                get(position).getGalleryId());

        owner.reloadPhotos();

        if (owner.drawerFragment != null)
            owner.drawerFragment.loadDrawerContent();

        ImageView galleryImageView = (ImageView) view.
                findViewById(R.id.imageViewGallery);

        ImageView galleryDownloadView = (ImageView) view.
                findViewById(R.id.imageViewDownload);

        ProgressBar galleryProgressBar = (ProgressBar) view.
                findViewById(R.id.progressBarGallery);

        galleryProgressBar.
                getIndeterminateDrawable().
                setColorFilter
                        (ContextCompat.getColor
                                (owner.getActivity(), R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);

        String state;
        File directory;
        // Files are looked up under Parent/Gallery in the external storage root, by getAttachment.
        state = Environment.getExternalStorageDirectory().toString();
        directory = new File(state + "/Parent" + "/Gallery");
        File imageFile = new File(directory, owner.photos.get(position).getAttachment());

        if (imageFile.exists()) {

            galleryImageView.setVisibility(View.VISIBLE);
            galleryDownloadView.setVisibility(View.GONE);

            Intent intent = new Intent(owner.context, GalleryViewPagerActivity_.class);
            // The pager receives only the position, so it must read the same photo order.
            intent.putExtra("position", position);

            owner.startActivity(intent);
        } else {

            // The download URL is getAttachmentPath() followed directly by getAttachment(), with no separator
            // added.
            Glide.with(owner.context)
                            .load(owner.photos.get(position).getAttachmentPath()
                                            + owner.photos.get(position).getAttachment())
                            .asBitmap().into(new PhotoLoadTarget(this,
                            Integer.MIN_VALUE,
                            Integer.MIN_VALUE,
                            position,
                            galleryImageView,
                            galleryDownloadView,
                            galleryProgressBar));
        }
    }
}
