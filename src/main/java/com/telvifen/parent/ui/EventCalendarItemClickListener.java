/*
 * Opens EventDetailActivity_ for the tapped event in an EventFragment list. The event id goes
 * under the NotificationDetailId extra with NotificationId fixed to "0", the same keys the consent
 * listener uses.
 */
package com.telvifen.parent.ui;

import android.content.Intent;
import android.view.View;

import com.telvifen.parent.EventDetailActivity_;
import com.telvifen.parent.model.EventCalendar;

class EventCalendarItemClickListener
    implements com.telvifen.parent.ui.recyclerview.listener.RecyclerItemClickListener.OnItemClickListener
{

    final EventFragment owner;

    EventCalendarItemClickListener(EventFragment eventfragment)
    {
        owner = eventfragment;
    }

    @Override
    public void onItemClick(View view, int i)
    {
        // The RecyclerView position indexes owner.events directly, so the adapter must present
        // events in that list's order.
        EventCalendar eventcalendar = owner.events.get(i);
        Intent intent = new Intent(owner.context, EventDetailActivity_.class);
        intent.putExtra("NotificationId", "0");
        intent.putExtra("NotificationDetailId", eventcalendar.getEventId());
        owner.context.startActivity(intent);
    }
}
