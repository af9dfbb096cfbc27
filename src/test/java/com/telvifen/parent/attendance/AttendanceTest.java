package com.telvifen.parent.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.AttendanceDetailActivity_;
import com.telvifen.parent.MainActivity_;
import com.telvifen.parent.common.AppPreferences;
import com.telvifen.parent.common.ParentDatabaseHelper;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.model.Notification;
import com.telvifen.parent.ui.CalendarFragment3;
import com.telvifen.prkhatiwala.parent.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;


/** The monthly attendance calendar (student grid "Attendance") and the attendance notification detail. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest extends AppTestSupport {

    @Test
    public void calendarShowsTheServersCountsAndThePreviousArrowLoadsThePreviousMonth() throws Exception {
        // Reaches the calendar the way the app does: drawer entry "Student", then the "Attendance"
        // tile.
        MainActivity_ main = openGrid("Student", "Attendance");
        assertTrue(shown(main) instanceof CalendarFragment3);
        // month starts as today, so the first two answers are for the current month and year.
        Calendar month = Calendar.getInstance();
        String year = attendance(month).getString("YearWorkingDays");
        String working = attendance(month).getJSONObject("MonthWorkingDays").getString("TotalWotkingDays");
        // The test waits only on the year total and then expects the month total to be in place
        // already.
        until(() -> text(main, R.id.textViewWorkingYear).equals(year));
        assertEquals(working, text(main, R.id.textViewWorkingMonth));

        // Calendar.add rolls the year as well, so from January 2025 this gives December 2024, and
        // attendance then asks for month 12 of 2024.
        month.add(Calendar.MONTH, -1);
        String before = attendance(month).getJSONObject("MonthWorkingDays").getString("TotalWotkingDays");
        String absent = attendance(month).getJSONObject("MonthWorkingDays").getString("TotalAbsentDays");
        tap(main.findViewById(R.id.imageViewPrev));
        // The header label uses US month names, so March 2024 reads "Mar-24".
        String label = new SimpleDateFormat("MMM-yy", Locale.US).format(month.getTime());
        // Both texts must match, so the wait ends only once the previous month's counts are shown,
        // not just its label.
        until(() -> text(main, R.id.textViewCurrentMonth).equals(label)
                && text(main, R.id.textViewWorkingMonth).equals(before));
        assertEquals(absent, text(main, R.id.textViewAbsentMonth));
    }

    @Test
    public void tappingADayListsThatDaysAttendance() throws Exception {
        MainActivity_ main = openGrid("Student", "Attendance");
        // Five days back can fall in the previous month (on the 3rd it does). In that case the
        // calendar is moved back first so the day is on the shown month.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -5);
        if (day.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
            tap(main.findViewById(R.id.imageViewPrev));
        }
        String status = status(day);
        String working = attendance(day).getJSONObject("MonthWorkingDays").getString("TotalWotkingDays");
        // Tapping before this month's counts are shown could hit a calendar that is still loading.
        until(() -> text(main, R.id.textViewWorkingMonth).equals(working));

        // For a month whose 1st is a Wednesday (DAY_OF_WEEK 4), day 10 is cell 4 - 1 + 10 - 1 =
        // 12. That is column 5 of the second week row, below the day-name row.
        tapDay(main.findViewById(R.id.compactCalendarView), day);
        RecyclerView list = main.findViewById(R.id.recyclerViewAttendance);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(status, text(row(list, 0), R.id.textViewStatus));
        // The heading spells the month out in full, so a day of March 2024 reads like "05 March
        // 2024".
        assertEquals(new SimpleDateFormat("dd MMMM yyyy", Locale.US).format(day.getTime()),
                text(main, R.id.textViewMonth));
    }

    @Test
    public void attendanceNotificationShowsItsRemarksAndIsMarkedReadOnTheServer() throws Exception {
        // The server's notifications are stored in the local database, with the answer's
        // SyncDateTime, before the detail opens, so id 9 is there to be shown.
        JSONObject list = notifications();
        ArrayList<Notification> notifications = new Gson().fromJson(list.getString("Result"),
                new TypeToken<ArrayList<Notification>>() { }.getType());
        new ParentDatabaseHelper(context).saveNotifications(notifications, list.getString("SyncDateTime"));

        // as a notification row of type "attendance" opens it
        Intent intent = new Intent(context, AttendanceDetailActivity_.class).putExtra("NotificationId", "9");
        AttendanceDetailActivity_ detail = start(AttendanceDetailActivity_.class, intent);
        assertEquals("Aarav was absent today", text(detail, R.id.textViewDescription));
        assertEquals("Mrs. Anita Desai", text(detail, R.id.textViewSender));
        // "0/0" is the image counter of a notification with no images.
        assertEquals("0/0", text(detail, R.id.textViewImageCount));
        // The read flag is checked on the server itself, by asking for the notifications again
        // until row 9 has IsRead "1" (up to 10 s).
        waitFor(() -> rowWith(notifications().optJSONArray("Result"), "NotificationId", "9").optString("IsRead").equals("1"));

        detail.findViewById(R.id.imageViewBack).performClick();
        assertTrue(detail.isFinishing());
    }

    /**
     * ask puts board, parent and student first, then these four values, then the GUId hash and the
     * year. Calendar.MONTH counts from 0, hence the +1: March is 2 and is sent as 3.
     */
    JSONObject attendance(Calendar month) throws Exception {
        return ask(ServiceConfig.attendanceUrl, ServiceConfig.attendanceParams,
                new AppPreferences(context).getClassDivisionId(), month.get(Calendar.MONTH) + 1, month.get(Calendar.YEAR),
                "1900-01-01 00:00:00");
    }

    /** The status the server gives the child on that day. */
    String status(Calendar day) throws Exception {
        // The server's rows carry dates as "dd/MM/yyyy", e.g. "05/03/2024". When no row matches,
        // rowWith gives an empty object and getString throws, which fails the test there.
        String date = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(day.getTime());
        return rowWith(attendance(day).getJSONArray("Result"), "Date", date).getString("Status");
    }

    /**
     * The fixed early date and STUDENT_ID ask for every notification of child 601.
     */
    static JSONObject notifications() {
        return ask(ServiceConfig.dailyNotificationUrl, ServiceConfig.dailyNotificationUpParams, "1900-01-01 00:00:00", STUDENT_ID);
    }
}
