package com.telvifen.parent.school;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.telvifen.parent.AchievementDetailActivity_;
import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.common.ParentDatabaseHelper;
import com.telvifen.prkhatiwala.parent.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import server.SchoolServer;

/** The achievement list (grid "Achievement"): grouped by age, a row opens the detail. */
@RunWith(RobolectricTestRunner.class)
public class AchievementListTest {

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
    public void listShowsTheServersAchievementsUnderTheirAgeAndARowOpensTheDetail() throws Exception {
        MainScreen main = new MainScreen();
        Fragment achievements = main.tap(main.open("Student"), new ParentDatabaseHelper(context).getSubMenus(), "Achievement", "SubMenu");
        MainScreen.afterOneSecond();
        StickyListHeadersListView list = achievements.getView().findViewById(R.id.stickyListHeadersListViewAchievement);
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(context.getString(R.string.Last_Week), header(list, 0));
        assertEquals(context.getString(R.string.Last_Month), header(list, 1));

        list.getWrappedList().performItemClick(null, 0, 0);
        Intent detail = Shadows.shadowOf(main.activity).getNextStartedActivity();
        assertEquals(AchievementDetailActivity_.class.getName(), detail.getComponent().getClassName());
        assertEquals("0", detail.getStringExtra("NotificationId"));
        assertEquals("1", detail.getStringExtra("NotificationDetailId"));
    }

    static String header(StickyListHeadersListView list, int position) {
        return ((TextView) list.getAdapter().getHeaderView(position, null, list)).getText().toString();
    }
}
