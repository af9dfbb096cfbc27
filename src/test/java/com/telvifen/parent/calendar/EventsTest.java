package com.telvifen.parent.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.EventDetailActivity_;
import com.telvifen.parent.MainActivity_;
import com.telvifen.parent.common.ParentDatabaseHelper;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.ui.CalendarFragment2;
import com.telvifen.prkhatiwala.parent.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Calendar;

import server.SchoolServer;

/** The events calendar of drawer "Event" and the event detail it opens, with its favourite. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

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
    public void listsTheMonthsEventsAndOpensOneWhoseFavouriteTheServerKeeps() throws Exception {
        MainActivity_ main = Screens.openDrawer("Event");
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CalendarFragment2);
        RecyclerView list = Screens.loaded(main, R.id.recyclerViewEvent);
        Calendar now = Calendar.getInstance();
        assertEquals(new ParentDatabaseHelper(context).getEventCalendars("" + now.get(Calendar.YEAR),
                "" + (now.get(Calendar.MONTH) + 1)).size(), list.getAdapter().getItemCount());
        String name = Screens.text(list.getChildAt(0), R.id.textViewName);
        String id = name.equals("Sports Day") ? "1" : "2";

        Screens.tapRow(list, 0);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(EventDetailActivity_.class.getName(), started.getComponent().getClassName());
        assertEquals(id, started.getStringExtra("NotificationDetailId"));

        EventDetailActivity_ detail = Robolectric.buildActivity(EventDetailActivity_.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppTestSupport.waitFor(() -> Screens.text(detail, R.id.textViewSender).equals("Principal"));
        assertEquals(name, Screens.text(detail, R.id.textViewEvent));
        detail.findViewById(R.id.imageViewFavorite).performClick();
        AppTestSupport.waitFor(() -> isFavouriteOnServer(id));
    }

    boolean isFavouriteOnServer(String eventId) {
        try {
            return Screens.ask(context, ServiceConfig.eventDetailService, ServiceConfig.eventDetailParams, eventId)
                    .getJSONObject("Result").getString("IsFavourite").equals("1");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
