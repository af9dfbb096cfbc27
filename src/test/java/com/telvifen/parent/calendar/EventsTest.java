/*
 * Checks the events calendar opened from the drawer's "Event" entry. The list must hold as many
 * events as the local database has for the current month. The first row must open the event detail
 * with that event's id. Tapping the favourite on the detail must be stored by the server.
 */
package com.telvifen.parent.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.EventDetailActivity_;
import com.telvifen.parent.MainActivity_;
import com.telvifen.parent.common.ParentDatabaseHelper;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.ui.CalendarFragment2;
import com.telvifen.prkhatiwala.parent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** The events calendar of drawer "Event" and the event detail it opens, with its favourite. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest extends AppTestSupport {

    @Test
    public void listsTheMonthsEventsAndOpensOneWhoseFavouriteTheServerKeeps() throws Exception {
        MainActivity_ main = openDrawer("Event");
        assertTrue(shown(main) instanceof CalendarFragment2);
        RecyclerView list = main.findViewById(R.id.recyclerViewEvent);
        until(() -> list.getAdapter() != null && list.getChildCount() > 0);
        Calendar now = Calendar.getInstance();
        // Calendar months are zero-based, so one is added: MONTH 0 is asked for as "1".
        assertEquals(new ParentDatabaseHelper(context).getEventCalendars("" + now.get(Calendar.YEAR),
                "" + (now.get(Calendar.MONTH) + 1)).size(), list.getAdapter().getItemCount());
        String name = text(list.getChildAt(0), R.id.textViewName);
        // Row order is not fixed, so the expected id is taken from the first row's name: "Sports
        // Day" is 1, any other event 2.
        String id = name.equals("Sports Day") ? "1" : "2";

        tapRow(list, 0);
        Intent started = startedBy(main, EventDetailActivity_.class);
        assertEquals(id, started.getStringExtra("NotificationDetailId"));

        EventDetailActivity_ detail = start(EventDetailActivity_.class, started);
        // The sender is filled in from the server, so waiting for it means the detail has loaded.
        until(() -> text(detail, R.id.textViewSender).equals("Principal"));
        assertEquals(name, text(detail, R.id.textViewEvent));
        detail.findViewById(R.id.imageViewFavorite).performClick();
        // The test passes only once a fresh server read shows IsFavourite "1".
        waitFor(() -> ask(ServiceConfig.eventDetailService, ServiceConfig.eventDetailParams, id)
                .optJSONObject("Result").optString("IsFavourite").equals("1"));
    }
}
