/*
 * Binds calendar events to holiday rows in a RecyclerView, each showing the start date's day, the
 * event name, a type icon and a colour chosen by row position in a cycle of five. A row's backdrop
 * is shown when its start date equals EventFragment.selectedDate, a static value shared with that
 * fragment. Every row's clicks go to a SelectionClickListener built with this adapter.
 */
package com.telvifen.parent.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvifen.parent.common.FontManager;
import com.telvifen.parent.model.EventCalendar;
import com.telvifen.parent.ui.EventFragment;
import com.telvifen.prkhatiwala.parent.R;

import java.util.List;

public class HolidayAdapter extends RecyclerView.Adapter<HolidayAdapter.HolidayViewHolder> {

    private List<EventCalendar> events;
    FontManager fontProvider;
    Activity activity;
    View itemView;
    /**
     * Holds colour resource IDs, not colour values; each is resolved through
     * ContextCompat.getColor while binding.
     */
    int[] colors;

    public HolidayAdapter(Activity activity, List<EventCalendar> data) {
        events = data;
        fontProvider = new FontManager(activity);
        this.activity = activity;
        this.colors = new int[]{
                R.color.color_01,
                R.color.color_02,
                R.color.color_03,
                R.color.color_04,
                R.color.color_05};
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return (events != null) ? events.size() : 0;
    }

    @Override
    public HolidayViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_holiday, viewGroup, false);
        HolidayViewHolder holder = new HolidayViewHolder(view);
        holder.itemView.setClickable(true);
        // The listener is attached once per created holder, not on every bind, and receives the
        // adapter rather than a position.
        holder.itemView.setOnClickListener(new SelectionClickListener(this));

        return holder;
    }

    @Override
    public void onBindViewHolder(HolidayViewHolder holder, int i) {
        // The start date is split on "-" and its third part shown, so a year-month-day value shows
        // only its day, keeping any leading zero; a date with fewer than three parts throws here.
        holder.date.setText(events.get(i).getEventStartDate().split("-")[2] + "");
        // An event with an empty name shows "-".
        if (events.get(i).getEvent().equals("")) {
            holder.holidayName.setText("-");
        } else {
            holder.holidayName.setText(events.get(i).getEvent() + "");
        }
        // When no date is selected the backdrop's visibility is left untouched, so a recycled row
        // keeps whatever it showed before.
        if (EventFragment.selectedDate != null) {
            if (EventFragment.selectedDate.equals(events.get(i).getEventStartDate())) {
                holder.backImage.setVisibility(View.VISIBLE);
            } else {
                holder.backImage.setVisibility(View.GONE);
            }
        }

        // The colour index is the row position modulo 5, so row 7 uses colors[2]; the same colour
        // goes to the day text, the divider and the backdrop.
        if (i % 5 == 0) {
            holder.date.setTextColor(android.support.v4.content.ContextCompat.getColor(activity, colors[0]));
            holder.divider.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(activity, colors[0]));
            holder.backImage.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(activity, colors[0]));
        } else if (i % 5 == 1) {
            holder.date.setTextColor(android.support.v4.content.ContextCompat.getColor(activity, colors[1]));
            holder.divider.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(activity, colors[1]));
            holder.backImage.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(activity, colors[1]));
        } else if (i % 5 == 2) {
            holder.date.setTextColor(android.support.v4.content.ContextCompat.getColor(activity, colors[2]));
            holder.divider.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(activity, colors[2]));
            holder.backImage.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(activity, colors[2]));
        } else if (i % 5 == 3) {
            holder.date.setTextColor(android.support.v4.content.ContextCompat.getColor(activity, colors[3]));
            holder.divider.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(activity, colors[3]));
            holder.backImage.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(activity, colors[3]));
        } else {
            holder.date.setTextColor(android.support.v4.content.ContextCompat.getColor(activity, colors[4]));
            holder.divider.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(activity, colors[4]));
            holder.backImage.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(activity, colors[4]));
        }

        // Only a forTeacher value of "1" gets the college icon; every other value gets the student
        // icon.
        if (events.get(i).getForTeacher().equalsIgnoreCase("1")) {
            holder.typeIcon.setImageResource(R.drawable.ic_holiday_collage);
        } else if (events.get(i).getForTeacher().equalsIgnoreCase("1")) {
            holder.typeIcon.setImageResource(R.drawable.ic_holiday_student);
        } else {
            holder.typeIcon.setImageResource(R.drawable.ic_holiday_student);
        }

        holder.date.setTypeface(fontProvider.getBoldFont());
        holder.holidayName.setTypeface(fontProvider.getBoldFont());
    }

    public class HolidayViewHolder extends RecyclerView.ViewHolder {
        TextView date, holidayName;
        ImageView typeIcon, divider, backImage;

        public HolidayViewHolder(View v) {
            super(v);
            date = (TextView) v.findViewById(R.id.textViewDate);
            holidayName = (TextView) v.findViewById(R.id.textViewName);
            divider = (ImageView) v.findViewById(R.id.imageViewTypeDivider);
            typeIcon = (ImageView) v.findViewById(R.id.imageViewType);
            backImage = (ImageView) v.findViewById(R.id.imageViewBack);
        }
    }

}
