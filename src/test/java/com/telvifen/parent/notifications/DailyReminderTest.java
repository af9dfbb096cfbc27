/*
 * Schedules the daily reminder by opening the notification feed once the lists have stored their
 * rows, then fires the alarm by hand and checks the posted notifications. The first test counts
 * the server's assignments due tomorrow and expects one notification whose text gives that count
 * and whose tap opens the assignment list. The second test stores fees and consents and expects
 * one notification for each, on a channel the manager has registered, each opening its own list.
 */
package com.telvifen.parent.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.MainActivity_;
import com.telvifen.parent.common.AppPreferences;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.ui.AssignmentFragment2;
import com.telvifen.parent.ui.ConsentFragment2;
import com.telvifen.parent.ui.FeesFragment_;
import com.telvifen.prkhatiwala.parent.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** The 09:00 reminder that the notification feed schedules: tomorrow's assignments, fees and consents, each opening its list. */
@RunWith(RobolectricTestRunner.class)
public class DailyReminderTest extends AppTestSupport {

    @Test
    public void theAlarmPostsTomorrowsAssignmentsAndItsTapOpensTheAssignmentList() throws Exception {
        // The expected rows come straight from the test server for the signed-in child's class
        // division, so the count follows whatever data the server holds.
        JSONArray assignments = rows(ask(ServiceConfig.assignmentsSyncUrl, ServiceConfig.assignmentsDownParams,
                new AppPreferences(context).getClassDivisionId(), 1));
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        String due = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(tomorrow.getTime());
        int dueTomorrow = 0;
        // Counts the submissions whose date starts with tomorrow's yyyy-MM-dd; for example, two
        // such rows give the expected text "2 Assignment " followed by that date.
        for (String date : values(assignments, "SubmissionDate")) {
            dueTomorrow += date.startsWith(due) ? 1 : 0;
        }
        // the assignment list stores the child's assignments, the feed sets the alarm
        loaded(openGrid("Student", "Assignment"), R.id.stickyListHeadersListViewAssignment, assignments.length());
        openDrawer("Notification");
        // Sends the next scheduled alarm's PendingIntent at once instead of waiting for the alarm
        // time.
        shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
        // Idling the main looper lets the broadcast run and post its notification before the
        // manager is read.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification reminder = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(dueTomorrow + " Assignment " + due, reminder.extras.getString(Notification.EXTRA_TEXT));

        Intent tap = shadowOf(reminder.contentIntent).getSavedIntent();
        // The "notiClick" extra is what makes MainActivity_, started from the reminder, show the
        // assignment fragment checked next.
        assertEquals("Assignment", tap.getStringExtra("notiClick"));
        assertTrue(shown(start(MainActivity_.class, tap)) instanceof AssignmentFragment2);
    }

    @Test
    public void theAlarmPostsTomorrowsFeesAndConsentOnTheReceiversChannelAndTheirTapsOpenTheirLists() throws Exception {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        String due = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(tomorrow.getTime());
        // the fees list and the consent list (the two consents that have started) store what the server gives,
        // with Term 2 due and consent 3 starting tomorrow
        loaded(openGrid("Student", "Fees"), R.id.recyclerPedning, 3);
        loaded(openGrid("Student", "Consent"), R.id.stickyListHeadersListViewConsent, 2);
        openDrawer("Notification");
        shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Map<String, Class<?>> opened = new HashMap<>();
        for (Notification reminder : shadowOf(manager).getAllNotifications()) {
            // Every posted reminder must name a channel the manager knows, since a notification on
            // an unregistered channel is not shown on Android 8 and later.
            assertTrue(manager.getNotificationChannels().stream().anyMatch(channel -> channel.getId().equals(reminder.getChannelId())));
            Intent tap = shadowOf(reminder.contentIntent).getSavedIntent();
            opened.put(reminder.extras.getString(Notification.EXTRA_TEXT), shown(start(MainActivity_.class, tap)).getClass());
        }
        // Map.of equality demands exactly these two texts, each with its own fragment; the 1 in
        // each text is the single fee term and the single consent due tomorrow.
        assertEquals(Map.of("1 PendingFees " + due, FeesFragment_.class, "1 Consent " + due, ConsentFragment2.class), opened);
    }
}
