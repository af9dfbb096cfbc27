/*
 * Opens the transport routes from the student grid and checks the pickup and drop tabs of the
 * expandable list. The first test uses server data; the second uses stored routes whose drop
 * points were removed while offline. Group and child views are built by calling the adapter
 * directly with no view to reuse, so rows are read without scrolling the list.
 */
package com.telvifen.parent.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.MainActivity_;
import com.telvifen.parent.common.ParentDatabaseHelper;
import com.telvifen.parent.model.Transport;
import com.telvifen.prkhatiwala.parent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The transport routes, as the student grid's "Transport" tile opens them. */
@RunWith(RobolectricTestRunner.class)
public class TransportTest extends AppTestSupport {

    @Test
    public void routesListTheChildsVehicleFirstWithPickupAndDropPoints() throws Exception {
        MainActivity_ activity = openGrid("Student", "Transport");
        ExpandableListView list = activity.findViewById(R.id.expandableListViewTransport);
        // Both the adapter and its two route groups must be present before reading, since the list
        // fills after the screen opens.
        until(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 2);
        ExpandableListAdapter routes = list.getExpandableListAdapter();
        // Group titles join vehicle number and vehicle type with a dash.
        assertEquals("GJ05 AB 1234-Bus", text(routes.getGroupView(0, false, null, list), R.id.textViewTransportBusNo));
        assertEquals("Ring Road Circle", text(routes.getChildView(0, 0, false, null, list), R.id.textViewTransportPoint));
        tap(activity.findViewById(R.id.ttl_drop));
        // the drop points show from the store, then the server's answer redraws them
        later(1);
        settle();
        // Reading through list again, rather than through routes, picks up whatever adapter the
        // drop tab left in place.
        View firstDrop = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
        assertEquals("Majura Gate", text(firstDrop, R.id.textViewTransportPoint));
        assertEquals("01:25 PM", text(firstDrop, R.id.textViewTransportPickupTime));
    }

    @Test
    public void aTabWithNoRoutesShowsNoneOfTheOtherTabs() throws Exception {
        MainActivity_ activity = openGrid("Student", "Transport");
        ExpandableListView list = activity.findViewById(R.id.expandableListViewTransport);
        // getCount counts visible rows, here the two collapsed route groups.
        until(() -> list.getExpandableListAdapter() != null && list.getCount() == 2);
        // a school whose buses only pick up: the stored routes lose their drop points, and no fetch restores them
        ParentDatabaseHelper database = new ParentDatabaseHelper(context);
        ArrayList<Transport> routes = database.getTransports(true);
        for (Transport route : routes) {
            route.setResultDrop(new ArrayList<>());
        }
        // The routes are saved back under the existing Transport sync time, so only the drop
        // points change in the store.
        database.saveTransports(routes, database.getSyncDateTime("Transport"));
        // With no active network the app has no connection to fetch from, so the drop tab can use
        // only the stored routes.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(activity.findViewById(R.id.ttl_drop));
        later(1);
        // No rows means the drop tab does not keep showing the pickup tab's two routes.
        assertEquals(0, list.getCount());
    }
}
