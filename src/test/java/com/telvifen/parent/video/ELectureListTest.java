package com.telvifen.parent.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.telvaria.VideoDemoActivity;
import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.LoginActivity_;
import com.telvifen.parent.MainActivity_;
import com.telvifen.parent.common.AppPreferences;
import com.telvifen.prkhatiwala.parent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The eLecture list as the student grid's "eLecture" tile opens it. */
@RunWith(RobolectricTestRunner.class)
public class ELectureListTest extends AppTestSupport {

    /** Taps the student grid's "eLecture" tile, which the grid adds after the school's menus; returns what it starts. */
    static Intent tapELectureTile() throws Exception {
        MainActivity_ main = openDrawer("Student");
        GridView grid = main.findViewById(R.id.gridview);
        int last = grid.getAdapter().getCount() - 1;
        View tile = grid.getAdapter().getView(last, null, grid);
        assertEquals("eLecture", text(tile, R.id.textViewTitle));
        grid.performItemClick(tile, last, last);
        return startedBy(main, VideoDemoActivity.class);
    }

    /** Opens the list from the tile and lets the delayed first load start. */
    static VideoDemoActivity openList(Intent fromTile) {
        VideoDemoActivity activity = start(VideoDemoActivity.class, fromTile);
        later(1);
        return activity;
    }

    /** Taps the view with this id on the first lecture card of the list and returns what it starts. */
    static Intent openFromCard(int viewId) throws Exception {
        VideoDemoActivity list = openList(tapELectureTile());
        RecyclerView recycler = list.findViewById(R.id.recycleVideo);
        // a finger lands once the list end's page load has redrawn the list, which would drop a tap under way
        waitFor(() -> recycler.getChildCount() == 1 && list.isCalled);
        later(1);
        settle();
        tap(recycler.getChildAt(0).findViewById(viewId));
        return shadowOf(list).getNextStartedActivity();
    }

    @Test
    public void showsTheLecturesOfTheChildsClassOnceAfterSyncAndPaging() throws Exception {
        VideoDemoActivity activity = openList(tapELectureTile());
        RecyclerView list = activity.findViewById(R.id.recycleVideo);
        waitFor(() -> list.getChildCount() == 1 && activity.isCalled);
        // the list end asks for page 1, which brings the same lecture again: it stays one row
        later(1);
        settle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Fractions made easy", text(list.getChildAt(0), R.id.txtELectureName));
        assertEquals("Mathematics", text(list.getChildAt(0), R.id.tvSubject));
        assertEquals("00:12:30", text(list.getChildAt(0), R.id.tvTime));
        assertFalse(activity.findViewById(R.id.textViewNoData).isShown());
    }

    @Test
    public void aLogoutAnswerSendsTheParentBackToSignIn() throws Exception {
        Intent fromTile = tapELectureTile();
        new AppPreferences(context).setGuid("stale");
        VideoDemoActivity activity = openList(fromTile);
        waitFor(activity::isFinishing);
        startedBy(activity, LoginActivity_.class);
        assertTrue(new AppPreferences(context).getStudentId().isEmpty());
    }
}
