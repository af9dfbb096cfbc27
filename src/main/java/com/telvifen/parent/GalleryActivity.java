/*
 * Full-screen pager over image attachments handed over through the static fields galleryTitle and
 * galleryAttachments, which a caller fills before starting the screen. onCreate logs a
 * Gallery_Image analytics event, turns ServiceConfig.debugEnabled off and, when the list is
 * non-empty, opens the pager at the position extra, which defaults to 0.
 */
package com.telvifen.parent;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.telvifen.parent.adapter.GalleryPagerAdapter2;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.model.Attachment;
import com.telvifen.prkhatiwala.parent.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class GalleryActivity extends ThemedActivity {

    private FirebaseAnalytics analytics;
    public static String galleryTitle = "";
    /**
     * Static, so its contents outlive this activity and remain until a caller replaces them.
     */
    public static ArrayList<Attachment> galleryAttachments = new ArrayList<>();
    ViewPager galleryPager;
    GalleryPagerAdapter2 galleryAdapter;
    ImageView emptyImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_viewpager);

        //Obtain the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(this);

        Bundle params = new Bundle();
        params.putString("screenId", GalleryActivity.class.getSimpleName());
        params.putString("webService", "null");
        analytics.logEvent("Gallery_Image", params);

        ServiceConfig.debugEnabled = false;

        int index = getIntent().getIntExtra("position", 0);

        // With an empty list no adapter is set and the pager stays blank.
        if (galleryAttachments.size() > 0) {

            galleryAdapter = new GalleryPagerAdapter2(context, galleryTitle, galleryAttachments);
            galleryPager.setAdapter(galleryAdapter);
            galleryPager.setCurrentItem(index);

        }
    }

    /**
     * Turns debugEnabled off again before finishing.
     */
    void closeActivity() {
        ServiceConfig.debugEnabled = false;
        finish();
    }

}
