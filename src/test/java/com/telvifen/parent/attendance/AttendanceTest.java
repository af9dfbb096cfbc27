package com.telvifen.parent.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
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

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;


/** The monthly attendance calendar (student grid "Attendance") and the attendance notification detail. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest extends Screens {

    @Test
    public void calendarShowsTheServersCountsAndThePreviousArrowLoadsThePreviousMonth() throws Exception {
        MainActivity_ main = openStudentMenu("Attendance");
        assertTrue(shown(main) instanceof CalendarFragment3);
        Calendar month = Calendar.getInstance();
        String year = attendance(month).getString("YearWorkingDays");
        String working = attendance(month).getJSONObject("MonthWorkingDays").getString("TotalWotkingDays");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppTestSupport.waitFor(() -> text(main, R.id.textViewWorkingYear).equals(year));
        assertEquals(working, text(main, R.id.textViewWorkingMonth));

        month.add(Calendar.MONTH, -1);
        String before = attendance(month).getJSONObject("MonthWorkingDays").getString("TotalWotkingDays");
        String absent = attendance(month).getJSONObject("MonthWorkingDays").getString("TotalAbsentDays");
        main.findViewById(R.id.imageViewPrev).performClick();
        String label = new SimpleDateFormat("MMM-yy", Locale.US).format(month.getTime());
        AppTestSupport.waitFor(() -> text(main, R.id.textViewCurrentMonth).equals(label)
                && text(main, R.id.textViewWorkingMonth).equals(before));
        assertEquals(absent, text(main, R.id.textViewAbsentMonth));
    }

    @Test
    public void tappingADayListsThatDaysAttendance() throws Exception {
        MainActivity_ main = openStudentMenu("Attendance");
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -5);
        if (day.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
            main.findViewById(R.id.imageViewPrev).performClick();
        }
        String status = status(day);
        String working = attendance(day).getJSONObject("MonthWorkingDays").getString("TotalWotkingDays");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppTestSupport.waitFor(() -> text(main, R.id.textViewWorkingMonth).equals(working));

        tap(main.findViewById(R.id.compactCalendarView), day);
        RecyclerView list = main.findViewById(R.id.recyclerViewAttendance);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(status, ((TextView) row(list, 0).findViewById(R.id.textViewStatus)).getText().toString());
        assertEquals(new SimpleDateFormat("dd MMMM yyyy", Locale.US).format(day.getTime()),
                text(main, R.id.textViewMonth));
    }

    @Test
    public void attendanceNotificationShowsItsRemarksAndIsMarkedReadOnTheServer() throws Exception {
        JSONObject list = ask(context, ServiceConfig.dailyNotificationUrl, ServiceConfig.dailyNotificationUpParams,
                "1900-01-01 00:00:00", AppTestSupport.STUDENT_ID);
        ArrayList<Notification> notifications = new Gson().fromJson(list.getString("Result"),
                new TypeToken<ArrayList<Notification>>() { }.getType());
        new ParentDatabaseHelper(context).saveNotifications(notifications, list.getString("SyncDateTime"));

        // as a notification row of type "attendance" opens it
        Intent intent = new Intent(context, AttendanceDetailActivity_.class).putExtra("NotificationId", "9");
        AttendanceDetailActivity_ detail = Robolectric.buildActivity(AttendanceDetailActivity_.class, intent).setup().get();
        assertEquals("Aarav was absent today", ((TextView) detail.findViewById(R.id.textViewDescription)).getText().toString());
        assertEquals("Mrs. Anita Desai", ((TextView) detail.findViewById(R.id.textViewSender)).getText().toString());
        assertEquals("0/0", ((TextView) detail.findViewById(R.id.textViewImageCount)).getText().toString());
        AppTestSupport.waitFor(() -> isReadOnServer("9"));

        detail.findViewById(R.id.imageViewBack).performClick();
        assertTrue(detail.isFinishing());
    }

    JSONObject attendance(Calendar month) throws Exception {
        return ask(context, ServiceConfig.attendanceUrl, ServiceConfig.attendanceParams,
                new AppPreferences(context).getClassDivisionId(), month.get(Calendar.MONTH) + 1, month.get(Calendar.YEAR),
                "1900-01-01 00:00:00");
    }

    /** The status the server gives the child on that day. */
    String status(Calendar day) throws Exception {
        String date = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(day.getTime());
        JSONArray result = attendance(day).getJSONArray("Result");
        for (int i = 0; i < result.length(); i++) {
            if (result.getJSONObject(i).getString("Date").equals(date)) {
                return result.getJSONObject(i).getString("Status");
            }
        }
        throw new AssertionError("no attendance on " + date);
    }

    boolean isReadOnServer(String notificationId) {
        try {
            JSONArray result = ask(context, ServiceConfig.dailyNotificationUrl, ServiceConfig.dailyNotificationUpParams,
                    "1900-01-01 00:00:00", AppTestSupport.STUDENT_ID).getJSONArray("Result");
            for (int i = 0; i < result.length(); i++) {
                if (result.getJSONObject(i).getString("NotificationId").equals(notificationId)) {
                    return result.getJSONObject(i).getString("IsRead").equals("1");
                }
            }
            return false;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A finger on that day's cell: a day-name row, then the weeks from Sunday. */
    static void tap(CompactCalendarView calendar, Calendar day) {
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        int cell = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + day.get(Calendar.DAY_OF_MONTH) - 1;
        float x = (cell % 7 + 0.5f) * calendar.getWidth() / 7f;
        float y = (cell / 7 + 1.5f) * calendar.getHeight() / 7f;
        long now = SystemClock.uptimeMillis();
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    static String text(MainActivity_ main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
