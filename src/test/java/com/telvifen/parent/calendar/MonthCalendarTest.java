package com.telvifen.parent.calendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;

import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.HomeworkDetailActivity_;
import com.telvifen.parent.LoginActivity_;
import com.telvifen.parent.MainActivity_;
import com.telvifen.parent.common.AppPreferences;
import com.telvifen.parent.common.ParentDatabaseHelper;
import com.telvifen.parent.ui.CalendarFragment;
import com.telvifen.prkhatiwala.parent.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

import server.SchoolServer;

/** The month calendar of drawer "Calender": today's homework, assignments, exams and events, month moves, weekly offs. */
@RunWith(RobolectricTestRunner.class)
public class MonthCalendarTest {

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
    public void listsTodaysItemsFromTheServerAndOpensThem() throws Exception {
        MainActivity_ main = Screens.openDrawer("Calender");
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CalendarFragment);
        RecyclerView list = Screens.loaded(main, R.id.recyclerViewCalenderEvents);
        // child 601 (class 21) has one homework today; its assignment and exam come later in the month or after
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Solve exercise 4.2, questions 1 to 10.", Screens.text(list.getChildAt(0), R.id.textViewDetail));
        assertEquals(context.getString(R.string.homework), Screens.text(list.getChildAt(0), R.id.textViewTitle));
        assertArrayEquals(new String[]{"Sunday"}, new ParentDatabaseHelper(context).getWeeklyOff("Calender"));

        Screens.tapRow(list, 0);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeworkDetailActivity_.class.getName(), started.getComponent().getClassName());
        assertEquals("1", started.getStringExtra("NotificationDetailId"));
    }

    @Test
    public void arrowsMoveOneMonthBackAndForward() throws Exception {
        MainActivity_ main = Screens.openDrawer("Calender");
        Screens.loaded(main, R.id.recyclerViewCalenderEvents);
        SimpleDateFormat day = new SimpleDateFormat("dd MMM, yyyy", Locale.US);
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);

        main.findViewById(R.id.imageViewPrev).performClick();
        month.add(Calendar.MONTH, -1);
        assertEquals(day.format(month.getTime()), Screens.text(main, R.id.textViewSelectedDate));
        assertEquals(new SimpleDateFormat("MMMM", Locale.US).format(month.getTime()), Screens.text(main, R.id.textViewMonth));

        main.findViewById(R.id.imageViewNext).performClick();
        main.findViewById(R.id.imageViewNext).performClick();
        month.add(Calendar.MONTH, 2);
        assertEquals(day.format(month.getTime()), Screens.text(main, R.id.textViewSelectedDate));
    }

    @Test
    public void aLogoutAnswerSendsTheParentBackToSignIn() throws Exception {
        new AppPreferences(context).setGuid("no-longer-valid");
        MainActivity_ main = Screens.openDrawer("Calender");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppTestSupport.waitFor(main::isFinishing);
        assertEquals(LoginActivity_.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
