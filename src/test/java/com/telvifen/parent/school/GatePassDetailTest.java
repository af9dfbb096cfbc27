package com.telvifen.parent.school;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.GatePassDetailActivity_;
import com.telvifen.parent.common.AppPreferences;
import com.telvifen.parent.common.ParentDatabaseHelper;
import com.telvifen.parent.common.ServerClient;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.model.Notification;
import com.telvifen.prkhatiwala.parent.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import server.SchoolServer;

/** The gate-pass detail (OtherDetailActivity) of a stored notification: read mark and favourite. */
@RunWith(RobolectricTestRunner.class)
public class GatePassDetailTest {

    SchoolServer server;
    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.signIn(context);
        // the notification list stores the server's notifications before a row opens its detail
        ArrayList<Notification> notifications = new Gson().fromJson(notifications().getString("Result"),
                new TypeToken<ArrayList<Notification>>() { }.getType());
        new ParentDatabaseHelper(context).saveNotifications(notifications, "");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void detailShowsTheNotificationMarksItReadAndStoresTheFavourite() throws Exception {
        Intent intent = new Intent(context, GatePassDetailActivity_.class).putExtra("NotificationId", "11");
        Activity activity = Robolectric.buildActivity(GatePassDetailActivity_.class, intent).setup().get();
        assertEquals("Library", ((TextView) activity.findViewById(R.id.textViewOtherSender)).getText().toString());
        assertEquals("Please renew the library card this week.",
                ((TextView) activity.findViewById(R.id.textViewOtherDescription)).getText().toString());
        AppTestSupport.waitFor(() -> field("11", "IsRead").equals("1"));

        activity.findViewById(R.id.imageViewFavorite).performClick();
        AppTestSupport.waitFor(() -> field("11", "IsFavourite").equals("1"));
        activity.findViewById(R.id.imageViewBack).performClick();
        assertEquals(true, activity.isFinishing());
    }

    JSONObject notifications() throws Exception {
        AppPreferences prefs = new AppPreferences(context);
        ServerClient client = new ServerClient(context);
        return new JSONObject(client.postData(ServiceConfig.dailyNotificationUrl,
                String.format(ServiceConfig.dailyNotificationUpParams, prefs.getBoardId(), prefs.getParentId(),
                        prefs.getStudentId(), "1900-01-01 00:00:00", prefs.getStudentId(), client.md5(prefs.getGuid()),
                        prefs.getYearId())));
    }

    /** A field of the notification as the server's next list gives it. */
    String field(String notificationId, String name) {
        try {
            JSONArray result = notifications().getJSONArray("Result");
            for (int i = 0; i < result.length(); i++) {
                if (result.getJSONObject(i).getString("NotificationId").equals(notificationId)) {
                    return result.getJSONObject(i).getString(name);
                }
            }
            return "";
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
