package com.telvifen.parent.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.MainActivity_;
import com.telvifen.parent.ui.FoodCalendarFragment;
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
import java.util.List;
import java.util.Locale;

import server.SchoolServer;

/** The food calendar of the student grid: the list shows once a day is tapped, that day's menu marked. */
@RunWith(RobolectricTestRunner.class)
public class FoodCalendarTest {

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
    public void tappingADayShowsTheMonthsMenusWithThatDayMarked() throws Exception {
        MainActivity_ main = Screens.openStudentMenu("Food Calendar");
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FoodCalendarFragment);
        RecyclerView list = main.findViewById(R.id.recyclerViewFood);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, main.findViewById(R.id.layoutBottomRefresh).getVisibility());

        Calendar today = Calendar.getInstance();
        Screens.tap(main.findViewById(R.id.compactCalendarView), today);
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutBottomRefresh).getVisibility());
        assertEquals(new SimpleDateFormat("dd MMMM yyyy", Locale.US).format(today.getTime()), Screens.text(main, R.id.textViewMonth));
        List<String> days = Screens.rowTexts(list, R.id.textViewDate);
        int row = days.indexOf(new SimpleDateFormat("dd", Locale.US).format(today.getTime()));
        assertEquals("Chapati, dal and mixed vegetables", Screens.rowTexts(list, R.id.textViewName).get(row));
        for (int i = 0; i < days.size(); i++) {
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(holder, i);
            assertEquals(i == row ? View.VISIBLE : View.GONE, holder.itemView.findViewById(R.id.imageViewBack).getVisibility());
        }
    }
}
