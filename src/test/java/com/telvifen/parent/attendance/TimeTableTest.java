/*
 * Checks the weekly time table screen opened from the student grid: which subject and teacher each
 * period shows per day, that a day with no periods is hidden, and that period numbers show. The
 * last test builds a TimeTableAdapter directly and binds one view holder first to a break row,
 * then to a class row. This checks that a recycled row does not keep the break's colours.
 */
package com.telvifen.parent.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.MainActivity_;
import com.telvifen.parent.TimeTableActivity_;
import com.telvifen.parent.adapter.TimeTableAdapter;
import com.telvifen.parent.model.TimeTableResult;
import com.telvifen.prkhatiwala.parent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The weekly time table (student grid "Time Table"). */
@RunWith(RobolectricTestRunner.class)
public class TimeTableTest extends AppTestSupport {

    @Test
    public void timeTableShowsTheClassPeriodsByDayAndHidesDaysWithout() throws Exception {
        MainActivity_ main = openGrid("Student", "Time Table");
        TimeTableActivity_ screen = start(TimeTableActivity_.class, startedBy(main, TimeTableActivity_.class));
        // The stub time table has three periods, so three rows are expected.
        RecyclerView periods = loaded(screen, R.id.recyclerViewTimeTable, 3);

        View first = row(periods, 0);
        assertEquals("MATHEMATICS", text(first, R.id.textViewTimeTableSubjectMondayName));
        // The teacher name is trimmed because the view text may carry surrounding spaces.
        assertEquals("Mrs. Anita Desai", text(first, R.id.textViewSubjectTeacher1Name).trim());
        assertEquals("SCIENCE", text(first, R.id.textViewTimeTableSubjectSaturdayName));
        // No periods fall on Sunday, so the whole Sunday column is gone rather than showing
        // dashes.
        assertEquals(View.GONE, screen.findViewById(R.id.linearLayoutSunday).getVisibility());
        // The third period has no Saturday class, which shows as "-".
        assertEquals("-", text(row(periods, 2), R.id.textViewTimeTableSubjectSaturdayName));
    }

    @Test
    public void everyPeriodRowShowsItsNumber() throws Exception {
        MainActivity_ main = openGrid("Student", "Time Table");
        TimeTableActivity_ screen = start(TimeTableActivity_.class, startedBy(main, TimeTableActivity_.class));
        RecyclerView periods = loaded(screen, R.id.recyclerViewTimeTable, 3);

        // Period numbers count from 1, so row 0 shows "1" and row 2 shows "3".
        assertEquals("1", text(row(periods, 0), R.id.textViewTimeTablePno));
        assertEquals("3", text(row(periods, 2), R.id.textViewTimeTablePno));
    }

    @Test
    public void aRowReusedAfterABreakLosesTheBreakColours() throws Exception {
        MainActivity_ main = openGrid("Student", "Time Table");
        TimeTableActivity_ screen = start(TimeTableActivity_.class, startedBy(main, TimeTableActivity_.class));
        RecyclerView periods = loaded(screen, R.id.recyclerViewTimeTable, 3);
        // Monday's list starts with a break row (empty period number, subject "Break") followed by
        // period 1, Science.
        ArrayList<TimeTableResult> monday = new ArrayList<>(Arrays.asList(
                new TimeTableResult("Monday", "", "", "Break", ""),
                new TimeTableResult("Monday", "1", "", "Science", "Mr. Harish Patel")));
        ArrayList<TimeTableResult> none = new ArrayList<>();
        // The six empty lists stand for the other days; the two trailing arguments are passed as
        // they stand.
        RecyclerView.Adapter adapter = new TimeTableAdapter(screen, monday, none, none, none, none, none, none, 2, Color.BLUE);
        RecyclerView.ViewHolder holder = adapter.createViewHolder(periods, 0);
        adapter.bindViewHolder(holder, 0);
        // Binding the same holder to position 0 and then position 1 imitates RecyclerView reusing
        // a break row for a normal period.
        adapter.bindViewHolder(holder, 1);

        // A break paints the Monday cell and the period-number cell in this green and turns the
        // number text white; none of that may remain after rebinding.
        int breakGreen = Color.parseColor("#76C80E");
        assertNotEquals(breakGreen, ((ColorDrawable) holder.itemView.findViewById(R.id.linearLayoutMonday).getBackground()).getColor());
        assertNotEquals(breakGreen, ((ColorDrawable) holder.itemView.findViewById(R.id.linearLayoutPNo).getBackground()).getColor());
        assertNotEquals(Color.WHITE, ((TextView) holder.itemView.findViewById(R.id.textViewTimeTablePno)).getCurrentTextColor());
    }
}
