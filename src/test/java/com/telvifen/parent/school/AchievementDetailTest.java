/*
 * Starts the achievement detail as the list starts it, with notification id 0 and detail id 1, and
 * checks the server's title, sender and count. It follows the favourite to the server, polled
 * through ask until IsFavourite reads 1. It also follows it to the local database when the screen
 * stops before the answer arrives. Finally the intent fired by the action button is used to start
 * the achievers list.
 */
package com.telvifen.parent.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.telvifen.parent.AchievementDetailActivity_;
import com.telvifen.parent.AchieverActivity_;
import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.common.ParentDatabaseHelper;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.prkhatiwala.parent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Achievement detail with its favourite, and the achievers it opens. */
@RunWith(RobolectricTestRunner.class)
public class AchievementDetailTest extends AppTestSupport {

    @Test
    public void detailShowsTheServersAchievementAndStoresTheFavourite() throws Exception {
        // as the achievement list opens it
        Intent intent = new Intent(context, AchievementDetailActivity_.class)
                .putExtra("NotificationId", "0").putExtra("NotificationDetailId", "1");
        Activity activity = start(AchievementDetailActivity_.class, intent);
        until(() -> text(activity, R.id.nameText).equals("Inter-school quiz winners"));
        assertEquals("Principal", text(activity, R.id.detailText));
        assertEquals("1/1", text(activity, R.id.countText));

        activity.findViewById(R.id.favoriteIcon).performClick();
        // The click only starts the request, so this polls the server's detail for item 1 until
        // its IsFavourite field reads 1.
        waitFor(() -> ask(ServiceConfig.achievementDetailsUrl, ServiceConfig.achievementDetailsParams, "1")
                .optJSONObject("Result").optString("IsFavourite").equals("1"));
    }

    @Test
    public void aFavouriteTheServerTakesAfterTheUserLeftIsStoredToo() throws Exception {
        Intent intent = new Intent(context, AchievementDetailActivity_.class)
                .putExtra("NotificationId", "0").putExtra("NotificationDetailId", "1");
        // A controller, unlike start, lets the test pause, stop and later restart the same
        // activity.
        ActivityController<AchievementDetailActivity_> screen = Robolectric.buildActivity(AchievementDetailActivity_.class, intent).setup();
        Activity activity = screen.get();
        until(() -> text(activity, R.id.nameText).equals("Inter-school quiz winners"));
        activity.findViewById(R.id.favoriteIcon).performClick();
        // the user leaves the screen before the server answers, and comes back later
        screen.pause().stop();
        ParentDatabaseHelper database = new ParentDatabaseHelper(context);
        // Waits while the screen is stopped until the local database marks achievement 1 as
        // favourite, so the answer is stored even with the screen in the background.
        until(() -> database.isAchievementFavourite("1"));
        screen.restart().resume();
        // After restart and resume the loader is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.spinKitLoader).getVisibility());
    }

    @Test
    public void actionButtonOpensTheAchieversOfThatAchievement() throws Exception {
        Intent intent = new Intent(context, AchievementDetailActivity_.class)
                .putExtra("NotificationId", "0").putExtra("NotificationDetailId", "1");
        Activity detail = start(AchievementDetailActivity_.class, intent);
        tap(detail.findViewById(R.id.actionButton));
        // startedBy reads the intent the detail fired for AchieverActivity_, and starting with
        // that intent carries the detail's extras over.
        Activity achievers = start(AchieverActivity_.class, startedBy(detail, AchieverActivity_.class));
        loaded(achievers, R.id.stickyListHeadersListViewAchiever, 2);
        // The no-data text stays hidden once two achievers are listed.
        assertTrue(achievers.findViewById(R.id.textViewNoData).getVisibility() != android.view.View.VISIBLE);
    }
}
