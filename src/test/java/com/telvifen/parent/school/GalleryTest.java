package com.telvifen.parent.school;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;

import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.GalleryViewPagerActivity_;
import com.telvifen.parent.model.GalleryPhoto;
import com.telvifen.prkhatiwala.parent.R;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;

import server.SchoolServer;

/** The gallery grid (drawer "Gallery"): a tap downloads the photo, a downloaded photo opens the pager. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    SchoolServer server;
    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.signIn(context);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void gridShowsEveryPhotoAndATapDownloadsItThenOpensThePager() throws Exception {
        MainScreen main = new MainScreen();
        StickyGridHeadersGridView grid = openGrid(main);
        int position = photoPosition(grid, 1);
        GalleryPhoto photo = (GalleryPhoto) grid.getAdapter().getItem(position);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        AppTestSupport.waitFor(() -> saved(photo.getAttachment()).exists());

        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        Intent started = Shadows.shadowOf(main.activity).getNextStartedActivity();
        assertEquals(GalleryViewPagerActivity_.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("position", -1));
    }

    @Test
    public void pagerOpensAtThePositionAndDownloadsAMissingPhoto() throws Exception {
        openGrid(new MainScreen());
        Intent intent = new Intent(context, GalleryViewPagerActivity_.class).putExtra("position", 2);
        Activity pager = Robolectric.buildActivity(GalleryViewPagerActivity_.class, intent).setup().get();
        ViewPager pages = pager.findViewById(R.id.viewPager);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(2, pages.getCurrentItem());
        AppTestSupport.waitFor(() -> saved("gallery3.png").exists());
        pager.findViewById(R.id.imageViewClose).performClick();
        assertEquals(true, pager.isFinishing());
    }

    StickyGridHeadersGridView openGrid(MainScreen main) throws Exception {
        Fragment gallery = main.open("Gallery");
        MainScreen.afterOneSecond();
        StickyGridHeadersGridView grid = gallery.getView().findViewById(R.id.stickyGridHeadersGridViewGallery);
        AppTestSupport.waitFor(() -> photoPosition(grid, 2) >= 0);
        assertEquals(View.GONE, gallery.getView().findViewById(R.id.textViewNoData).getVisibility());
        return grid;
    }

    static File saved(String name) {
        return new File(Environment.getExternalStorageDirectory() + "/Parent/Gallery", name);
    }

    /** Position in the grid (headers included) of the n-th photo, or -1. */
    static int photoPosition(StickyGridHeadersGridView grid, int n) {
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof GalleryPhoto && n-- == 0) {
                return i;
            }
        }
        return -1;
    }
}
