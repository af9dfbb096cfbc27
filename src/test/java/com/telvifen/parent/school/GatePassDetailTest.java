/*
 * Checks that opening a stored gate-pass notification shows its sender and text, and that the read
 * mark and the favourite reach the test server. Before each test, the setup method loads the
 * server's notification list into the local database, as the list screen would. The test then
 * opens the detail for notification "11". It confirms each server-side change by fetching the list
 * again through field().
 */
package com.telvifen.parent.school;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.GatePassDetailActivity_;
import com.telvifen.parent.common.ParentDatabaseHelper;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.model.Notification;
import com.telvifen.prkhatiwala.parent.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The gate-pass detail (GatePassDetailActivity) of a stored notification: read mark and favourite. */
@RunWith(RobolectricTestRunner.class)
public class GatePassDetailTest extends AppTestSupport {

    /**
     * Without this stored list the detail screen has no row for "11" to show.
     */
    @Before
    public void storeTheNotifications() throws Exception {
        // the notification list stores the server's notifications before a row opens its detail
        ArrayList<Notification> notifications = new Gson().fromJson(notifications().getString("Result"),
                new TypeToken<ArrayList<Notification>>() { }.getType());
        // The second argument is passed empty, as the test has no value to give it.
        new ParentDatabaseHelper(context).saveNotifications(notifications, "");
    }

    @Test
    public void detailShowsTheNotificationMarksItReadAndStoresTheFavourite() throws Exception {
        // The activity finds its row in the local table by the string id "11", the row stored by
        // the setup method.
        Intent intent = new Intent(context, GatePassDetailActivity_.class).putExtra("NotificationId", "11");
        Activity activity = start(GatePassDetailActivity_.class, intent);
        assertEquals("Library", text(activity, R.id.textViewOtherSender));
        assertEquals("Please renew the library card this week.", text(activity, R.id.textViewOtherDescription));
        // The read mark is not visible on screen, so the test polls the server's list until the
        // row reports "1".
        waitFor(() -> field("IsRead").equals("1"));

        // Tapping the star has to reach the server as IsFavourite "1", checked through a fresh
        // fetch, not only change the icon.
        activity.findViewById(R.id.imageViewFavorite).performClick();
        waitFor(() -> field("IsFavourite").equals("1"));
        // Back does not navigate anywhere; it only finishes the detail screen.
        activity.findViewById(R.id.imageViewBack).performClick();
        assertEquals(true, activity.isFinishing());
    }

    /**
     * Both the setup method and field() build their requests here, so they ask the same feed with
     * the same parameters for the test student.
     */
    static JSONObject notifications() {
        return ask(ServiceConfig.dailyNotificationUrl, ServiceConfig.dailyNotificationUpParams, "1900-01-01 00:00:00", STUDENT_ID);
    }

    /** A field of the gate pass as the server's next list gives it. */
    static String field(String name) {
        // field() makes a network request on each call. This keeps the waitFor lambdas above
        // polling live server state rather than a cached copy.
        return rowWith(notifications().optJSONArray("Result"), "NotificationId", "11").optString(name);
    }
}
