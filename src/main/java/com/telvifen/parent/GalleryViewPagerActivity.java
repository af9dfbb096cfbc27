/*
 * Shows the stored gallery photos in a swipeable pager, opening at the photo index passed in the
 * launching intent. onCreate logs an analytics event, reads the photos through the inherited
 * database helper and binds a GalleryPagerAdapter only when at least one photo exists.
 * closeGallery clears the shared ServiceConfig.debugEnabled flag and then finishes the activity.
 */
package com.telvifen.parent;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.telvifen.parent.adapter.GalleryPagerAdapter;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.model.GalleryPhoto;
import com.telvifen.prkhatiwala.parent.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class GalleryViewPagerActivity extends ThemedActivity{
    ArrayList<GalleryPhoto> photos = new ArrayList<GalleryPhoto>();
    GalleryPagerAdapter adapter;
    private FirebaseAnalytics analytics;
    ViewPager viewPager;
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_viewpager);
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString("screenId", GalleryViewPagerActivity.class.getSimpleName());
        params.putString("webService", "null");
        analytics.logEvent("Gallery_Images", params);
        ServiceConfig.debugEnabled = false;
        photos = databaseHelper.getGalleryPhotos();
        // Without a "position" extra the pager opens at index 0, the first photo.
        int position = getIntent().getIntExtra("position", 0);

        // With an empty list no adapter is set, so setCurrentItem is skipped and the pager stays
        // empty.
        if (photos.size() > 0) {
            adapter = new GalleryPagerAdapter(context, photos);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(position);
        }
    }
    void closeGallery(){
        ServiceConfig.debugEnabled = false;
        finish();
    }
}
