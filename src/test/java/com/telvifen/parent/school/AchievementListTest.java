/*
 * Opens the achievement list from the student grid and checks that its first two rows fall under
 * the Last week and Last month headers. It then checks that tapping the first row starts the
 * detail with notification id 0 and detail id 1, the same extras AchievementDetailTest starts it
 * with.
 */
package com.telvifen.parent.school;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.telvifen.parent.AchievementDetailActivity_;
import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.MainActivity_;
import com.telvifen.prkhatiwala.parent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** The achievement list (grid "Achievement"): grouped by age, a row opens the detail. */
@RunWith(RobolectricTestRunner.class)
public class AchievementListTest extends AppTestSupport {

    @Test
    public void listShowsTheServersAchievementsUnderTheirAgeAndARowOpensTheDetail() throws Exception {
        MainActivity_ main = openGrid("Student", "Achievement");
        StickyListHeadersListView list = loaded(main, R.id.stickyListHeadersListViewAchievement, 2);
        // Each of the two achievements sits under a different age header.
        assertEquals(context.getString(R.string.Last_Week), header(list, 0));
        assertEquals(context.getString(R.string.Last_Month), header(list, 1));

        tapRow(list, 0);
        Intent detail = startedBy(main, AchievementDetailActivity_.class);
        assertEquals("0", detail.getStringExtra("NotificationId"));
        assertEquals("1", detail.getStringExtra("NotificationDetailId"));
    }

    /**
     * Builds the header for a position afresh, with no view to reuse, and reads its text; the
     * adapter's header view must be a TextView for the cast to hold.
     */
    static String header(StickyListHeadersListView list, int position) {
        return ((TextView) list.getAdapter().getHeaderView(position, null, list)).getText().toString();
    }
}
