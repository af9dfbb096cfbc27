/*
 * Binds Holiday entries to RecyclerView rows that show a day number or day range, the holiday name
 * and a type icon. Each row is highlighted when its date span contains the static
 * HolidayFragment.currentDate. Row colors rotate through five resources. HolidayItemClickListener,
 * attached once per holder, keeps one row selected through the shared selectedView field.
 */
package com.telvifen.parent.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvifen.parent.common.AppUtils;
import com.telvifen.parent.common.FontManager;
import com.telvifen.parent.model.Holiday;
import com.telvifen.parent.ui.HolidayFragment;
import com.telvifen.prkhatiwala.parent.R;

import java.util.ArrayList;
import java.util.List;

public class HolidayAdapter2 extends RecyclerView.Adapter<HolidayAdapter2.HolidayViewHolder> {
    int[] colors;
    private List<Holiday> holidays;
    FontManager fontHelper;
    Activity activity;
    /**
     * Written by HolidayItemClickListener to hold the last clicked row so that its selection can
     * be cleared on the next click.
     */
    View selectedView;

    public HolidayAdapter2(Activity activity, List<Holiday> holidays) {
        this.holidays = holidays;
        this.fontHelper = new FontManager(activity);
        this.activity = activity;
        this.colors = new int[]{R.color.color_01, R.color.color_02, R.color.color_03, R.color.color_04, R.color.color_05};
    }

    @Override
    public HolidayAdapter2.HolidayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_holiday, parent, false);
        HolidayAdapter2.HolidayViewHolder vh = new HolidayAdapter2.HolidayViewHolder(v);
        vh.itemView.setClickable(true);
        vh.itemView.setOnClickListener(new HolidayItemClickListener(this));
        return vh;
    }

    @Override
    public void onBindViewHolder(HolidayAdapter2.HolidayViewHolder holder, final int position) {

        // Takes the third dash-separated part as the day, so "YYYY-MM-07" gives "07". Dates with
        // fewer than three parts throw here.
        String fromDate = "" + holidays.get(position).getStudentHolidayFromDate().split("-")[2];
        String toDate;
        // An empty end date means a one-day holiday, so the end day repeats the start day.
        if (holidays.get(position).getStudentHolidayToDate().equals("")) {
            toDate = fromDate;
        } else {
            toDate = "" + holidays.get(position).getStudentHolidayToDate().split("-")[2];
        }
        // The full start and end dates are compared here; when they match, a single number is shown
        // instead of a range.
        if (holidays.get(position).getStudentHolidayToDate().equals("")
                || holidays.get(position).getStudentHolidayFromDate().equalsIgnoreCase(holidays.get(position).getStudentHolidayToDate())) {
            holder.dateText.setText("" + holidays.get(position).getStudentHolidayFromDate().split("-")[2]);
        } else {
            holder.dateText.setText(fromDate + " - " + toDate);
        }

        // An empty name is shown as "-".
        if (holidays.get(position).getHoliday().equals("")) {
            holder.nameText.setText("-");
        } else {
            holder.nameText.setText("" + holidays.get(position).getHoliday());
        }

        // Show the highlight only when the holiday's date range covers the current date.
        if (HolidayFragment.currentDate != null) {
            if (holidays.get(position).getStudentHolidayToDate().equals("")) {
                // A one-day holiday uses its start date as both ends of the span.
                List<String> dates = AppUtils.getDatesBetween(holidays.get(position).getStudentHolidayFromDate(), holidays.get(position).getStudentHolidayFromDate());
                if (dates.contains(HolidayFragment.currentDate)) {
                    holder.backImage.setVisibility(View.VISIBLE);
                } else {
                    holder.backImage.setVisibility(View.GONE);
                }
            } else {
                // currentDate must be in the same string form as the dates returned for the span,
                // or contains never matches.
                List<String> dates = AppUtils.getDatesBetween(holidays.get(position).getStudentHolidayFromDate(), holidays.get(position).getStudentHolidayToDate());
                if (dates.contains(HolidayFragment.currentDate)) {
                    holder.backImage.setVisibility(View.VISIBLE);
                } else {
                    holder.backImage.setVisibility(View.GONE);
                }
            }

        }

        // Colors repeat every five rows; for example, position 6 gives 6 % 5 = 1, so colors[1],
        // and the highlight takes the same color as the date and divider.
        int color = position % 5;
        if (color == 0) {
            holder.dateText.setTextColor(ContextCompat.getColor(activity, this.colors[0]));
            holder.typeDivider.setBackgroundColor(ContextCompat.getColor(activity, this.colors[0]));
            holder.backImage.setBackgroundColor(ContextCompat.getColor(activity, this.colors[0]));

        } else if (color == 1) {
            holder.dateText.setTextColor(ContextCompat.getColor(activity, this.colors[1]));
            holder.typeDivider.setBackgroundColor(ContextCompat.getColor(activity, this.colors[1]));
            holder.backImage.setBackgroundColor(ContextCompat.getColor(activity, this.colors[1]));


        } else if (color == 2) {
            holder.dateText.setTextColor(ContextCompat.getColor(activity, this.colors[2]));
            holder.typeDivider.setBackgroundColor(ContextCompat.getColor(activity, this.colors[2]));
            holder.backImage.setBackgroundColor(ContextCompat.getColor(activity, this.colors[2]));


        } else if (color == 3) {
            holder.dateText.setTextColor(ContextCompat.getColor(activity, this.colors[3]));
            holder.typeDivider.setBackgroundColor(ContextCompat.getColor(activity, this.colors[3]));
            holder.backImage.setBackgroundColor(ContextCompat.getColor(activity, this.colors[3]));

        } else {
            holder.dateText.setTextColor(ContextCompat.getColor(activity, this.colors[4]));
            holder.typeDivider.setBackgroundColor(ContextCompat.getColor(activity, this.colors[4]));
            holder.backImage.setBackgroundColor(ContextCompat.getColor(activity, this.colors[4]));

        }

        // Only "1" selects the collage icon; every other value gets the student icon.
        if (holidays.get(position).getIsTeacher().equals("1")) {
            holder.typeImage.setImageResource(R.drawable.ic_holiday_collage);
        } else {
            holder.typeImage.setImageResource(R.drawable.ic_holiday_student);
        }
        holder.dateText.setTypeface(fontHelper.getBoldFont());
        holder.nameText.setTypeface(fontHelper.getBoldFont());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (holidays != null) ? holidays.size() : 0;
    }

    /**
     * Caches a row's child views once per inflated layout.
     */
    public class HolidayViewHolder extends RecyclerView.ViewHolder {

        TextView dateText;
        TextView nameText;
        ImageView typeDivider;
        ImageView typeImage;
        ImageView backImage;

        public HolidayViewHolder(View itemView) {
            super(itemView);

            dateText = (TextView) itemView.findViewById(R.id.textViewDate);
            nameText = (TextView) itemView.findViewById(R.id.textViewName);
            typeDivider = (ImageView) itemView.findViewById(R.id.imageViewTypeDivider);
            typeImage = (ImageView) itemView.findViewById(R.id.imageViewType);
            backImage = (ImageView) itemView.findViewById(R.id.imageViewBack);
        }
    }
}
