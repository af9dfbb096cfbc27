/*
 * Checks the holidays calendar opened from the drawer's "Holidays" entry against what the stub
 * server returns for a month. It covers the current month's list and its detail, a detail loaded
 * while the screen is stopped, moving back a month, and how a holiday spanning several days is
 * shown. Expected data always comes from holidays(), which asks the server the same question as
 * the screen. Lists are compared after sorting, so row order does not matter.
 */
package com.telvifen.parent.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.HolidayDetailActivity_;
import com.telvifen.parent.MainActivity_;
import com.telvifen.parent.common.ParentDatabaseHelper;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.ui.HolidayFragment2;
import com.telvifen.prkhatiwala.parent.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** The holidays calendar of drawer "Holidays", its month moves and holiday ranges, and the holiday detail. */
@RunWith(RobolectricTestRunner.class)
public class HolidaysTest extends AppTestSupport {

    @Test
    public void listsTheMonthsHolidaysAndOpensTheirDetail() throws Exception {
        MainActivity_ main = openDrawer("Holidays");
        assertTrue(shown(main) instanceof HolidayFragment2);
        JSONArray holidays = holidays(Calendar.getInstance());
        RecyclerView list = loaded(main, R.id.recyclerViewHoliday, holidays.length());
        List<String> shownNames = rowTexts(list, R.id.textViewName);
        // Names are compared sorted because the screen may order rows differently from the server.
        assertEquals(sorted(values(holidays, "Holiday")), sorted(shownNames));

        tapRow(list, 0);
        Intent started = startedBy(main, HolidayDetailActivity_.class);
        // The holiday is looked up by the first row's name, so its id and dates can be checked
        // whatever the row order.
        JSONObject holiday = rowWith(holidays, "Holiday", shownNames.get(0));
        assertEquals(holiday.getString("HolidayId"), started.getStringExtra("HolidayId"));

        HolidayDetailActivity_ detail = start(HolidayDetailActivity_.class, started);
        // the detail shows the stored holiday, then the server's a second later
        later(1);
        settle();
        assertEquals(holiday.getString("Holiday"), text(detail, R.id.textViewHolidayName));
        // The detail shows the student dates reformatted by day() from the server's values.
        assertEquals(day(holiday.getString("StudentHolidayFromDate")), text(detail, R.id.textViewStudentFromDate));
        assertEquals(day(holiday.getString("StudentHolidayToDate")), text(detail, R.id.textViewStudentToDate));
        // teacher dates only for a holiday that is also the teachers'
        assertEquals(holiday.getString("IsTeacher").equals("1") ? View.VISIBLE : View.GONE,
                detail.findViewById(R.id.layoutTeacher).getVisibility());
        // Holidays cannot be made favourites, so the star is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.imageViewFavorite).getVisibility());
    }

    @Test
    public void aDetailThatArrivesWhileTheUserIsAwayIsShownOnReturn() throws Exception {
        JSONObject holiday = holidays(Calendar.getInstance()).getJSONObject(0);
        Intent intent = new Intent(context, HolidayDetailActivity_.class).putExtra("HolidayId", holiday.getString("HolidayId"));
        ActivityController<HolidayDetailActivity_> screen = Robolectric.buildActivity(HolidayDetailActivity_.class, intent).setup();
        // the user leaves at once; the detail's load runs a second later
        screen.pause().stop();
        // The load runs in the second that passes while the screen is stopped.
        later(1);
        ParentDatabaseHelper database = new ParentDatabaseHelper(context);
        // A non-empty id means the holiday has been written to the local database.
        until(() -> database.getHoliday(holiday.optString("HolidayId")).getHolidayId().length() > 0);
        // On return the screen must show the holiday it loaded while stopped.
        screen.restart().resume();
        assertEquals(holiday.getString("Holiday"), text(screen.get(), R.id.textViewHolidayName));
    }

    @Test
    public void thePreviousArrowLoadsThePreviousMonthsHolidays() throws Exception {
        MainActivity_ main = openDrawer("Holidays");
        RecyclerView list = loaded(main, R.id.recyclerViewHoliday, holidays(Calendar.getInstance()).length());
        Calendar month = Calendar.getInstance();
        // Moving back from January gives December of the previous year, and holidays() asks for
        // that year too.
        month.add(Calendar.MONTH, -1);
        List<String> expected = sorted(values(holidays(month), "Holiday"));

        tap(main.findViewById(R.id.imageViewPrev));
        until(() -> sorted(rowTexts(list, R.id.textViewName)).equals(expected));
        // The header shows only the month name.
        assertEquals(new SimpleDateFormat("MMMM", Locale.US).format(month.getTime()), text(main, R.id.textViewMonth));
    }

    @Test
    public void aHolidayRangeShowsItsFirstAndLastDay() throws Exception {
        // "Autumn break" runs from 16 to 14 days ago
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DATE, -16);
        Calendar to = Calendar.getInstance();
        to.add(Calendar.DATE, -14);
        MainActivity_ main = openDrawer("Holidays");
        RecyclerView list = loaded(main, R.id.recyclerViewHoliday, holidays(Calendar.getInstance()).length());
        // If 16 days ago falls in the previous month, the list is moved back one month to find the
        // holiday there.
        if (from.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
            tap(main.findViewById(R.id.imageViewPrev));
        }
        until(() -> rowTexts(list, R.id.textViewName).contains("Autumn break"));
        int row = rowTexts(list, R.id.textViewName).indexOf("Autumn break");
        SimpleDateFormat day = new SimpleDateFormat("dd", Locale.US);
        // A range shows its first and last day as "dd - dd": on day 20 of a month it reads "04 -
        // 06".
        assertEquals(day.format(from.getTime()) + " - " + day.format(to.getTime()),
                rowTexts(list, R.id.textViewDate).get(row));
    }

    /** The server's holidays of that month, as the screen asks for them. */
    JSONArray holidays(Calendar month) throws Exception {
        JSONObject answer = ask(ServiceConfig.holidaysUrl, ServiceConfig.holidaysParams,
                month.get(Calendar.MONTH) + 1, month.get(Calendar.YEAR), "1900-01-01 00:00:00");
        // When the server reports no success, an empty array is returned, so zero rows are
        // expected.
        return answer.getBoolean("Success") ? answer.getJSONArray("ResultHoliday") : new JSONArray();
    }
}
