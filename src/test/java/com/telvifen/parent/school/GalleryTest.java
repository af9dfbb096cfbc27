/*
 * Checks the gallery grid the drawer opens and the pager that shows its photos. The grid mixes
 * header rows with photos, so photoPosition turns a photo's index into a grid position. A first
 * tap downloads the photo into Parent/Gallery on external storage, where saved looks for it. A tap
 * on a photo already downloaded starts the pager at the photo's index.
 */
package com.telvifen.parent.school;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;

import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.GalleryViewPagerActivity_;
import com.telvifen.parent.MainActivity_;
import com.telvifen.parent.model.GalleryPhoto;
import com.telvifen.prkhatiwala.parent.R;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The gallery grid (drawer "Gallery"): a tap downloads the photo, a downloaded photo opens the pager. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest extends AppTestSupport {

    @Test
    public void gridShowsEveryPhotoAndATapDownloadsItThenOpensThePager() throws Exception {
        MainActivity_ main = openDrawer("Gallery");
        StickyGridHeadersGridView grid = photos(main);
        // The grid position differs from the photo index because headers take positions too.
        int position = photoPosition(grid, 1);
        GalleryPhoto photo = (GalleryPhoto) grid.getAdapter().getItem(position);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        waitFor(() -> saved(photo.getAttachment()).exists());

        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        // The pager receives 1, the photo's index among photos, not its grid position.
        assertEquals(1, startedBy(main, GalleryViewPagerActivity_.class).getIntExtra("position", -1));
    }

    @Test
    public void pagerOpensAtThePositionAndDownloadsAMissingPhoto() throws Exception {
        photos(openDrawer("Gallery"));
        Intent intent = new Intent(context, GalleryViewPagerActivity_.class).putExtra("position", 2);
        Activity pager = start(GalleryViewPagerActivity_.class, intent);
        ViewPager pages = pager.findViewById(R.id.viewPager);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(2, pages.getCurrentItem());
        // Opening at the third photo downloads it, since it is not on disk yet.
        waitFor(() -> saved("gallery3.png").exists());
        tap(pager.findViewById(R.id.imageViewClose));
        assertEquals(true, pager.isFinishing());
    }

    /** Waits until the gallery grid shows the server's three photos. */
    static StickyGridHeadersGridView photos(MainActivity_ main) throws Exception {
        StickyGridHeadersGridView grid = main.findViewById(R.id.stickyGridHeadersGridViewGallery);
        // Waiting for the third photo, index 2, means all three are in the adapter.
        until(() -> photoPosition(grid, 2) >= 0);
        assertEquals(View.GONE, shown(main).getView().findViewById(R.id.textViewNoData).getVisibility());
        return grid;
    }

    static File saved(String name) {
        return new File(Environment.getExternalStorageDirectory() + "/Parent/Gallery", name);
    }

    /** Position in the grid (headers included) of the n-th photo, or -1. */
    static int photoPosition(StickyGridHeadersGridView grid, int n) {
        ListAdapter adapter = grid.getAdapter();
        // A null adapter ends the loop at once, giving -1 while the grid has no data.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // n counts down only on photo items, since && skips the decrement for headers; with
            // rows header, photo, photo and n = 1, the first photo makes n 0 and the second
            // returns position 2.
            if (adapter.getItem(i) instanceof GalleryPhoto && n-- == 0) {
                return i;
            }
        }
        return -1;
    }
}
