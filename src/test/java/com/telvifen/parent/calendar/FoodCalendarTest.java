/*
 * Checks the food calendar opened from the student grid. Before a day is tapped, the month's menus
 * load but the bottom bar stays hidden. Tapping today shows the bar, titles it with the full date
 * and marks only today's row.
 */
package com.telvifen.parent.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.MainActivity_;
import com.telvifen.parent.ui.FoodCalendarFragment;
import com.telvifen.prkhatiwala.parent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** The food calendar of the student grid: the list shows once a day is tapped, that day's menu marked. */
@RunWith(RobolectricTestRunner.class)
public class FoodCalendarTest extends AppTestSupport {

    @Test
    public void tappingADayShowsTheMonthsMenusWithThatDayMarked() throws Exception {
        MainActivity_ main = openGrid("Student", "Food Calendar");
        assertTrue(shown(main) instanceof FoodCalendarFragment);
        RecyclerView list = main.findViewById(R.id.recyclerViewFood);
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, main.findViewById(R.id.layoutBottomRefresh).getVisibility());

        Calendar today = Calendar.getInstance();
        tapDay(main.findViewById(R.id.compactCalendarView), today);
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutBottomRefresh).getVisibility());
        // The header switches to the tapped day in the format "dd MMMM yyyy".
        assertEquals(new SimpleDateFormat("dd MMMM yyyy", Locale.US).format(today.getTime()), text(main, R.id.textViewMonth));
        List<String> days = rowTexts(list, R.id.textViewDate);
        // Rows are matched by their two-digit day, so day 5 is found as "05"; if today has no
        // menu, indexOf gives -1 and get throws.
        int row = days.indexOf(new SimpleDateFormat("dd", Locale.US).format(today.getTime()));
        assertEquals("Chapati, dal and mixed vegetables", rowTexts(list, R.id.textViewName).get(row));
        for (int i = 0; i < days.size(); i++) {
            // Only today's row shows the marker image; every other row hides it.
            assertEquals(i == row ? View.VISIBLE : View.GONE, row(list, i).findViewById(R.id.imageViewBack).getVisibility());
        }
    }
}
