/*
 * Feeds a list of TimeSlot titles to a list-style adapter. A selected slot is drawn in the
 * assignment colour with the bold font, and the others in the text colour with the default font.
 */
package com.telvifen.parent.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvifen.parent.common.FontManager;
import com.telvifen.parent.model.TimeSlot;
import com.telvifen.prkhatiwala.parent.R;

import java.util.ArrayList;

public class TimeSlotAdapter extends BaseAdapter {

    Context context;
    ArrayList<TimeSlot> timeSlots;
    /**
     * Static, so all instances share it, and each new constructor call replaces it with the
     * inflater of the latest context.
     */
    private static LayoutInflater inflater = null;
    FontManager fonts;

    public TimeSlotAdapter(Context context, ArrayList<TimeSlot> timeSlots) {
        this.context = context;
        this.timeSlots = timeSlots;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fonts = new FontManager(context);
    }

    @Override
    public int getCount() {
        // timeSlots must be non-null, or this throws.
        return timeSlots.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer, not the TimeSlot at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TimeSlotViewHolder holder = new TimeSlotViewHolder();
        // Each call inflates a new row with no parent and fills a holder that is used only within
        // this call.
        View rowView = inflater.inflate(R.layout.listitem_timeslot, null);
        holder.titleView = (TextView) rowView.findViewById(R.id.textViewTitle);
        holder.titleView.setText(timeSlots.get(position).getTitle());
        if(timeSlots.get(position).getIsSelected()){
            holder.titleView.setTextColor(ContextCompat.getColor(context,R.color.colorAssignment));
            holder.titleView.setTypeface(fonts.getBoldFont());
        }else{
            holder.titleView.setTextColor(ContextCompat.getColor(context,R.color.colorText));
            holder.titleView.setTypeface(fonts.getDefaultFont());
        }
        return rowView;
    }

    public class TimeSlotViewHolder{
        TextView titleView;
    }
}
