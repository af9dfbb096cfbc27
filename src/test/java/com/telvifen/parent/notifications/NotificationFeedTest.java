/*
 * Checks the drawer's notification feed against the test server, with each expected row taken from
 * the server directly. `page` asks the server with the ids of every stored student joined by
 * commas, so the test and the feed query the same rows. Each test opens the drawer and waits for
 * the first page. `showAllRows` then lays the list out so the second page is fetched before any
 * row is tapped. The tap tests follow the started intent into a detail activity and check the read
 * mark twice: in the local database and in a fresh server page.
 */
package com.telvifen.parent.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.HomeworkDetailActivity_;
import com.telvifen.parent.MainActivity_;
import com.telvifen.parent.OtherDetailActivity_;
import com.telvifen.parent.TeacherLeaveDetailActivity_;
import com.telvifen.parent.common.ParentDatabaseHelper;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.model.Student;
import com.telvifen.parent.receiver.NotifyReceiver;
import com.telvifen.parent.ui.NotificationFragment3;
import com.telvifen.prkhatiwala.parent.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Drawer "Notification": the feed of every child's notifications, its paging, its daily reminder alarm, a row's detail and its read mark. */
@RunWith(RobolectricTestRunner.class)
public class NotificationFeedTest extends AppTestSupport {

    @Test
    public void showsTheServersNotificationsPageByPageAndSetsTheDailyReminder() throws Exception {
        // Both pages are fetched up front: the first page's length is the size of the first load,
        // and the two lengths added are the size after paging.
        JSONArray first = page(1), second = page(2);
        MainActivity_ main = openDrawer("Notification");
        assertTrue(shown(main) instanceof NotificationFragment3);
        // `loaded` is handed one page's length, so the feed is expected to show exactly the
        // server's first page before any scrolling.
        StickyListHeadersListView list = loaded(main, R.id.stickyListHeadersListViewNotification, first.length());
        // Both sides are sorted, so only which notification texts appear is checked, not the order
        // the headered list puts them in.
        assertEquals(sorted(values(first, "Notification")), sorted(rowTexts(list, R.id.textViewDetail)));

        // the last row coming into sight asks for the next page
        showAllRows(list, first.length() + second.length());

        // By now the feed is expected to have scheduled an alarm; the shadow alarm manager hands
        // back the one it recorded next.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        // The trigger time is read in the default time zone, so the check below means nine o'clock
        // local time; minutes are not checked.
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
        // A repeat interval of `INTERVAL_DAY` makes the reminder fire once every day.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // The alarm's pending intent must name `NotifyReceiver`, compared by the class name of the
        // saved intent's component.
        assertEquals(NotifyReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aTappedRowOpensTheDetailOfItsType() throws Exception {
        MainActivity_ main = openDrawer("Notification");
        StickyListHeadersListView list = loaded(main, R.id.stickyListHeadersListViewNotification, page(1).length());
        showAllRows(list, page(1).length() + page(2).length());
        // The title view holds each row's type text; `indexOf` picks the first row of a type and
        // gives -1 if neither page has one.
        List<String> types = rowTexts(list, R.id.textViewTitle);

        tapRow(list, types.indexOf(context.getString(R.string.homework)));
        // Only the started intent is checked here; the homework detail is expected to carry detail
        // id "1".
        assertEquals("1", startedBy(main, HomeworkDetailActivity_.class).getStringExtra("NotificationDetailId"));

        // an "Other" notification opens its own detail, which shows it and reports it read
        tapRow(list, types.indexOf(context.getString(R.string.other)));
        Intent other = startedBy(main, OtherDetailActivity_.class);
        // Here the detail is actually started, so its own code runs, shows the text and sends the
        // read mark.
        OtherDetailActivity_ detail = start(OtherDetailActivity_.class, other);
        String id = other.getStringExtra("NotificationId");
        // `rowWith` searches page 2 by `NotificationId`, so the tapped Other notification is
        // expected to come from the second page.
        assertEquals(rowWith(page(2), "NotificationId", id).getString("Notification"), text(detail, R.id.textViewOtherDescription));
        // Polls the local database first; `page(2)` is then called again, so the next assertion
        // reads the server's current `IsRead`, not the copy fetched earlier.
        waitFor(() -> new ParentDatabaseHelper(context).isNotificationRead(id));
        assertEquals("1", rowWith(page(2), "NotificationId", id).getString("IsRead"));
    }

    @Test
    public void aTeacherLeaveRowOpensItsLeaveAndReportsThatNotificationRead() throws Exception {
        MainActivity_ main = openDrawer("Notification");
        StickyListHeadersListView list = loaded(main, R.id.stickyListHeadersListViewNotification, page(1).length());
        showAllRows(list, page(1).length() + page(2).length());
        // The leave notification is taken from page 2, and its row is found by its detail text
        // rather than by its title.
        JSONObject notice = rowWith(page(2), "NotificationType", "TeacherLeave");
        tapRow(list, rowTexts(list, R.id.textViewDetail).indexOf(notice.getString("Notification")));
        Intent leave = startedBy(main, TeacherLeaveDetailActivity_.class);
        String id = notice.getString("NotificationId");
        // The leave detail receives the notification's own id, which it later reports read.
        assertEquals(id, leave.getStringExtra("NotificationId"));

        // the detail fetches the leave, then reports the notification read
        start(TeacherLeaveDetailActivity_.class, leave);
        // The read mark is awaited after the leave fetch; the server's page is then asked again to
        // confirm it.
        until(() -> new ParentDatabaseHelper(context).isNotificationRead(id));
        assertEquals("1", rowWith(page(2), "NotificationId", id).getString("IsRead"));
    }

    /** Lays the list out tall enough for every row, as scrolling to its end does, and waits for this many rows. */
    static void showAllRows(StickyListHeadersListView list, int rows) throws InterruptedException {
        // EXACTLY specs force 480 by 20000 pixels whatever the content, leaving room for both
        // pages' rows, so the last row is laid out and counts as seen.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        // The adapter count reaching the given total shows that the next page was fetched and
        // appended to the first.
        waitFor(() -> list.getAdapter().getCount() == rows);
    }

    /** The feed's page as the server gives it for every child of the parent. */
    JSONArray page(int index) throws Exception {
        // Every student the local database holds for the parent is included, for example ids 601
        // and 602 become "601,602".
        List<String> ids = new ArrayList<>();
        for (Student student : new ParentDatabaseHelper(context).getStudents()) {
            ids.add(student.getStudentId());
        }
        // `index` is the page number, 1 for the first page and 2 for the next, sent with the id
        // list to the app's own notification URL and parameters.
        return rows(ask(ServiceConfig.dailyNotificationListUrl, ServiceConfig.dailyNotificationDownParams,
                index, String.join(",", ids)));
    }
}
