package com.telvifen.parent.profile;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.MainActivity_;
import com.telvifen.prkhatiwala.parent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The transport routes, as the student grid's "Transport" tile opens them. */
@RunWith(RobolectricTestRunner.class)
public class TransportTest extends AppTestSupport {

    @Test
    public void routesListTheChildsVehicleFirstWithPickupAndDropPoints() throws Exception {
        MainActivity_ activity = openGrid("Student", "Transport");
        ExpandableListView list = activity.findViewById(R.id.expandableListViewTransport);
        until(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 2);
        ExpandableListAdapter routes = list.getExpandableListAdapter();
        assertEquals("GJ05 AB 1234-Bus", text(routes.getGroupView(0, false, null, list), R.id.textViewTransportBusNo));
        assertEquals("Ring Road Circle", text(routes.getChildView(0, 0, false, null, list), R.id.textViewTransportPoint));
        tap(activity.findViewById(R.id.ttl_drop));
        // the drop points show from the store, then the server's answer redraws them
        later(1);
        settle();
        View firstDrop = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
        assertEquals("Majura Gate", text(firstDrop, R.id.textViewTransportPoint));
        assertEquals("01:25 PM", text(firstDrop, R.id.textViewTransportPickupTime));
    }
}
