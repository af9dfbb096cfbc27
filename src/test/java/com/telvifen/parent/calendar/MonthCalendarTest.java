/*
 * Drives the calendar screen opened from the drawer against the test server. The first test checks
 * that the day's single homework row is listed, that the load stores Sunday as the weekly off, and
 * that tapping the row starts the homework detail with its id. The second test steps the month
 * with the arrows and compares the header texts with a Calendar moved the same way. The third test
 * plants a rejected guid and expects the main screen to finish and start sign-in.
 */
package com.telvifen.parent.calendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.HomeworkDetailActivity_;
import com.telvifen.parent.LoginActivity_;
import com.telvifen.parent.MainActivity_;
import com.telvifen.parent.common.AppPreferences;
import com.telvifen.parent.common.ParentDatabaseHelper;
import com.telvifen.parent.ui.CalendarFragment;
import com.telvifen.prkhatiwala.parent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The month calendar of drawer "Calendar": today's homework, assignments, exams and events, month moves, weekly offs. */
@RunWith(RobolectricTestRunner.class)
public class MonthCalendarTest extends AppTestSupport {

    @Test
    public void listsTodaysItemsFromTheServerAndOpensThem() throws Exception {
        MainActivity_ main = openDrawer("Calendar");
        assertTrue(shown(main) instanceof CalendarFragment);
        // child 601 (class 21) has one homework today; its assignment and exam come later in the month or after
        RecyclerView list = loaded(main, R.id.recyclerViewCalenderEvents, 1);
        assertEquals("Solve exercise 4.2, questions 1 to 10.", text(row(list, 0), R.id.textViewDetail));
        assertEquals(context.getString(R.string.homework), text(row(list, 0), R.id.textViewTitle));
        // The weekly offs are read back from the local database under the key "Calender", so this
        // passes only if the calendar load wrote them there, with Sunday as the only entry.
        assertArrayEquals(new String[]{"Sunday"}, new ParentDatabaseHelper(context).getWeeklyOff("Calender"));

        tapRow(list, 0);
        Intent started = startedBy(main, HomeworkDetailActivity_.class);
        // The extra carries the tapped homework's id as a string, here "1".
        assertEquals("1", started.getStringExtra("NotificationDetailId"));
    }

    @Test
    public void arrowsMoveOneMonthBackAndForward() throws Exception {
        MainActivity_ main = openDrawer("Calendar");
        loaded(main, R.id.recyclerViewCalenderEvents, 1);
        SimpleDateFormat day = new SimpleDateFormat("dd MMM, yyyy", Locale.US);
        Calendar month = Calendar.getInstance();
        // Pinning the expected date to the 1st matches the screen selecting the first day of each
        // month it moves to. It also keeps Calendar.add from clamping, as happens when stepping
        // back from the 31st into a shorter month.
        month.set(Calendar.DAY_OF_MONTH, 1);

        tap(main.findViewById(R.id.imageViewPrev));
        month.add(Calendar.MONTH, -1);
        assertEquals(day.format(month.getTime()), text(main, R.id.textViewSelectedDate));
        assertEquals(new SimpleDateFormat("MMMM", Locale.US).format(month.getTime()), text(main, R.id.textViewMonth));

        tap(main.findViewById(R.id.imageViewNext));
        tap(main.findViewById(R.id.imageViewNext));
        // Two Next taps from one month back leave the screen one month ahead of today's month, so
        // the expected Calendar moves +2 from where it stood.
        month.add(Calendar.MONTH, 2);
        assertEquals(day.format(month.getTime()), text(main, R.id.textViewSelectedDate));
    }

    @Test
    public void aLogoutAnswerSendsTheParentBackToSignIn() throws Exception {
        // A guid the server no longer accepts makes the calendar's first load come back with the
        // logout answer.
        new AppPreferences(context).setGuid("no-longer-valid");
        MainActivity_ main = openDrawer("Calendar");
        // the calendar's own first load, a second after it opens (the notification feed's comes after two)
        later(1);
        // The logout answer is handled by finishing the main screen; startedBy then checks that
        // LoginActivity_ was launched from it.
        waitFor(main::isFinishing);
        startedBy(main, LoginActivity_.class);
    }
}
