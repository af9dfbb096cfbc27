package com.telvifen.parent.attendance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.MainActivity_;
import com.telvifen.parent.TimeTableActivity_;
import com.telvifen.prkhatiwala.parent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;


/** The weekly time table (student grid "Time Table"). */
@RunWith(RobolectricTestRunner.class)
public class TimeTableTest extends Screens {

    @Test
    public void timeTableShowsTheClassPeriodsByDayAndHidesDaysWithout() throws Exception {
        MainActivity_ main = openStudentMenu("Time Table");
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(TimeTableActivity_.class.getName(), started.getComponent().getClassName());
        TimeTableActivity_ screen = Robolectric.buildActivity(TimeTableActivity_.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView periods = screen.findViewById(R.id.recyclerViewTimeTable);
        AppTestSupport.waitFor(() -> periods.getAdapter() != null && periods.getAdapter().getItemCount() == 3);

        View first = row(periods, 0);
        assertEquals("MATHEMATICS", ((TextView) first.findViewById(R.id.textViewTimeTableSubjectMondayName)).getText().toString());
        assertEquals("Mrs. Anita Desai", ((TextView) first.findViewById(R.id.textViewSubjectTeacher1Name)).getText().toString().trim());
        assertEquals("SCIENCE", ((TextView) first.findViewById(R.id.textViewTimeTableSubjectSaturdayName)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.linearLayoutSunday).getVisibility());
        assertEquals("-", ((TextView) row(periods, 2).findViewById(R.id.textViewTimeTableSubjectSaturdayName)).getText().toString());
    }
}
