package com.telvifen.parent.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.telvifen.parent.AchievementDetailActivity_;
import com.telvifen.parent.AchieverActivity_;
import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.common.AppPreferences;
import com.telvifen.parent.common.ServerClient;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.prkhatiwala.parent.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import server.SchoolServer;

/** Achievement detail with its favourite, and the achievers it opens. */
@RunWith(RobolectricTestRunner.class)
public class AchievementDetailTest {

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
    public void detailShowsTheServersAchievementAndStoresTheFavourite() throws Exception {
        // as the achievement list opens it
        Intent intent = new Intent(context, AchievementDetailActivity_.class)
                .putExtra("NotificationId", "0").putExtra("NotificationDetailId", "1");
        Activity activity = Robolectric.buildActivity(AchievementDetailActivity_.class, intent).setup().get();
        MainScreen.afterOneSecond();
        TextView name = activity.findViewById(R.id.nameText);
        AppTestSupport.waitFor(() -> name.getText().toString().equals("Inter-school quiz winners"));
        assertEquals("Principal", ((TextView) activity.findViewById(R.id.detailText)).getText().toString());
        assertEquals("1/1", ((TextView) activity.findViewById(R.id.countText)).getText().toString());

        activity.findViewById(R.id.favoriteIcon).performClick();
        AppTestSupport.waitFor(() -> isFavouriteOnServer());
    }

    @Test
    public void actionButtonOpensTheAchieversOfThatAchievement() throws Exception {
        Intent intent = new Intent(context, AchievementDetailActivity_.class)
                .putExtra("NotificationId", "0").putExtra("NotificationDetailId", "1");
        Activity detail = Robolectric.buildActivity(AchievementDetailActivity_.class, intent).setup().get();
        detail.findViewById(R.id.actionButton).performClick();
        Intent started = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(AchieverActivity_.class.getName(), started.getComponent().getClassName());

        Activity achievers = Robolectric.buildActivity(AchieverActivity_.class, started).setup().get();
        MainScreen.afterOneSecond();
        StickyListHeadersListView list = achievers.findViewById(R.id.stickyListHeadersListViewAchiever);
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertTrue(achievers.findViewById(R.id.textViewNoData).getVisibility() != android.view.View.VISIBLE);
    }

    boolean isFavouriteOnServer() {
        AppPreferences prefs = new AppPreferences(context);
        ServerClient client = new ServerClient(context);
        try {
            JSONObject reply = new JSONObject(client.postData(ServiceConfig.achievementDetailsUrl,
                    String.format(ServiceConfig.achievementDetailsParams, prefs.getBoardId(), prefs.getParentId(),
                            prefs.getStudentId(), "1", client.md5(prefs.getGuid()), prefs.getYearId())));
            return reply.getJSONObject("Result").getString("IsFavourite").equals("1");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
