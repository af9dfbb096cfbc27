package com.telvifen.parent.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.HolidayDetailActivity_;
import com.telvifen.parent.MainActivity_;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.ui.HolidayFragment2;
import com.telvifen.prkhatiwala.parent.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import server.SchoolServer;

/** The holidays calendar of drawer "Holidays", its month moves and holiday ranges, and the holiday detail. */
@RunWith(RobolectricTestRunner.class)
public class HolidaysTest {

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
    public void listsTheMonthsHolidaysAndOpensTheirDetail() throws Exception {
        MainActivity_ main = Screens.openDrawer("Holidays");
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HolidayFragment2);
        RecyclerView list = Screens.loaded(main, R.id.recyclerViewHoliday);
        JSONArray holidays = holidays(Calendar.getInstance());
        List<String> shownNames = Screens.rowTexts(list, R.id.textViewName);
        assertEquals(sorted(names(holidays)), sorted(shownNames));

        Screens.tapRow(list, 0);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(HolidayDetailActivity_.class.getName(), started.getComponent().getClassName());
        JSONObject holiday = holidays.getJSONObject(names(holidays).indexOf(shownNames.get(0)));
        assertEquals(holiday.getString("HolidayId"), started.getStringExtra("HolidayId"));

        HolidayDetailActivity_ detail = Robolectric.buildActivity(HolidayDetailActivity_.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(holiday.getString("Holiday"), Screens.text(detail, R.id.textViewHolidayName));
        assertEquals(shown(holiday.getString("StudentHolidayFromDate")), Screens.text(detail, R.id.textViewStudentFromDate));
        assertEquals(shown(holiday.getString("StudentHolidayToDate")), Screens.text(detail, R.id.textViewStudentToDate));
        // teacher dates only for a holiday that is also the teachers'
        assertEquals(holiday.getString("IsTeacher").equals("1") ? View.VISIBLE : View.GONE,
                detail.findViewById(R.id.layoutTeacher).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.imageViewFavorite).getVisibility());
    }

    @Test
    public void thePreviousArrowLoadsThePreviousMonthsHolidays() throws Exception {
        MainActivity_ main = Screens.openDrawer("Holidays");
        RecyclerView list = Screens.loaded(main, R.id.recyclerViewHoliday);
        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, -1);
        List<String> expected = sorted(names(holidays(month)));

        main.findViewById(R.id.imageViewPrev).performClick();
        AppTestSupport.waitFor(() -> sorted(Screens.rowTexts(list, R.id.textViewName)).equals(expected));
        assertEquals(new SimpleDateFormat("MMMM", Locale.US).format(month.getTime()), Screens.text(main, R.id.textViewMonth));
    }

    @Test
    public void aHolidayRangeShowsItsFirstAndLastDay() throws Exception {
        // "Autumn break" runs from 16 to 14 days ago
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DATE, -16);
        Calendar to = Calendar.getInstance();
        to.add(Calendar.DATE, -14);
        MainActivity_ main = Screens.openDrawer("Holidays");
        RecyclerView list = Screens.loaded(main, R.id.recyclerViewHoliday);
        if (from.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
            main.findViewById(R.id.imageViewPrev).performClick();
        }
        AppTestSupport.waitFor(() -> Screens.rowTexts(list, R.id.textViewName).contains("Autumn break"));
        int row = Screens.rowTexts(list, R.id.textViewName).indexOf("Autumn break");
        SimpleDateFormat day = new SimpleDateFormat("dd", Locale.US);
        assertEquals(day.format(from.getTime()) + " - " + day.format(to.getTime()),
                Screens.rowTexts(list, R.id.textViewDate).get(row));
    }

    /** The server's holidays of that month, as the screen asks for them. */
    JSONArray holidays(Calendar month) throws Exception {
        JSONObject answer = Screens.ask(context, ServiceConfig.holidaysUrl, ServiceConfig.holidaysParams,
                month.get(Calendar.MONTH) + 1, month.get(Calendar.YEAR), "1900-01-01 00:00:00");
        return answer.getBoolean("Success") ? answer.getJSONArray("ResultHoliday") : new JSONArray();
    }

    static List<String> names(JSONArray holidays) throws Exception {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < holidays.length(); i++) {
            names.add(holidays.getJSONObject(i).getString("Holiday"));
        }
        return names;
    }

    static List<String> sorted(List<String> names) {
        List<String> copy = new ArrayList<>(names);
        Collections.sort(copy);
        return copy;
    }

    static String shown(String date) throws Exception {
        return new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
    }
}
