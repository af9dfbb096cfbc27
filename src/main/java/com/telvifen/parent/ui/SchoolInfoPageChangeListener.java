/*
 * Changes the school image as the info pager moves. Page 0 shows the app logo; any later page
 * shows the attachment of the school information one place before it, read from the local
 * Parent/SchoolInformation folder when the file is there, else fetched from its URL with Glide.
 */
package com.telvifen.parent.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvifen.parent.model.SchoolInformation;
import com.telvifen.prkhatiwala.parent.R;

import java.io.File;

class SchoolInfoPageChangeListener implements ViewPager.OnPageChangeListener {
    final SchoolFragment host;

    SchoolInfoPageChangeListener(SchoolFragment host) {
        this.host = host;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int position) {
        Log.w("onPageSelected", "" + (position));
        // Page 0 has no matching information entry, so the bundled logo is shown.
        if (position < 1) {
            host.schoolImageView.setImageResource(R.drawable.ic_logo);
        } else {
            // Pages are offset by one: position 3 reads schoolInformations index 2.
            SchoolInformation schoolInformation = host.schoolInformations.get(position - 1);
            try {
                // An empty attachment name leaves the current image unchanged.
                if (!schoolInformation.getAttachmentName().equals("")) {
                    // Keeps the part from the last slash on, so an attachment ending in
                    // "/img/a.jpg" maps to ".../Parent/SchoolInformation/a.jpg"; a name with no
                    // slash makes substring throw, which the catch below prints.
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Parent/SchoolInformation"
                            + schoolInformation.getAttachmentName().substring(schoolInformation.getAttachmentName().lastIndexOf("/"));
                    File imgFile = new File(path);

                    // A saved copy is decoded directly from disk and no network request is made.
                    if (imgFile.exists()) {
                        Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                        host.schoolImageView.setImageBitmap(myBitmap);
                    } else {
                        // Loads the remote file with a 10% size thumbnail first and caches all
                        // versions on disk.
                        Glide.with(host.context)
                                .load(schoolInformation.getAttachmentName())
                                .thumbnail(0.1f)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(host.schoolImageView);
                        // host.loadImage is called as well, with the same view and URL.
                        host.loadImage(host.schoolImageView, schoolInformation.getAttachmentName());
                    }
                }
            } catch (Exception ex) {
                // Any failure is only printed, and the previous image stays on screen.
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
