package com.telvifen.parent.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvifen.parent.common.FontManager;
import com.telvifen.parent.model.Consent;
import com.telvifen.prkhatiwala.parent.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import android.support.v4.content.ContextCompat;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Sticky-header consent list. Rows are grouped by the day code, show the added time and the
 * start-end range, and mark unread entries.
 */
public class ConsentAdapter extends BaseAdapter implements
        StickyListHeadersAdapter {

    private List<Consent> consentList;
    private Activity activity;
    SimpleDateFormat isoDateFormat, dateTimeFormat, timeFormat, displayDateFormat;

    FontManager fontHelper;
    int[] colors;

    /**
     * A resolved colour value, not a resource id. It is passed straight to setBackgroundColor.
     */
    int unreadColor;


    public ConsentAdapter(Activity a, List<Consent> consentList, int bgColor) {
        this.activity = a;
        this.consentList = consentList;
        this.unreadColor = bgColor;
        this.fontHelper = new FontManager(a);
        colors = new int[]{R.color.color_01, R.color.color_02, R.color.color_03, R.color.color_04, R.color.color_05};
        // isoDateFormat parses the start and end dates, and dateTimeFormat parses the added-on
        // timestamp. Locale.US keeps month names in English.
        isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        timeFormat = new SimpleDateFormat("HH:mm a", Locale.US);
        displayDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        ConsentHeaderViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_notification_header, parent, false);
            holder = new ConsentHeaderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ConsentHeaderViewHolder) convertView.getTag();
        }

        // Consent day codes are shifted by one from notifications: "0" is Upcoming, "1" Today, "2"
        // Yesterday, "3" Last Week and "4" Last Month. Anything else is All.
        String day = activity.getResources().getString(R.string.All);
        if (consentList.get(position).getDay().equals("0"))
            day = activity.getResources().getString(R.string.UpComing);
        else if (consentList.get(position).getDay().equals("1"))
            day = activity.getResources().getString(R.string.Today);
        else if (consentList.get(position).getDay().equals("2"))
            day = activity.getResources().getString(R.string.Yesterday);
        else if (consentList.get(position).getDay().equals("3"))
            day = activity.getResources().getString(R.string.Last_Week);
        else if (consentList.get(position).getDay().equals("4"))
            day = activity.getResources().getString(R.string.Last_Month);

        holder.header.setText(day);
        holder.header.setTypeface(fontHelper.getDefaultFont());

        return convertView;
    }

    @Override
    public int getCount() {
        return consentList.size();
    }

    @Override
    public Object getItem(int position) {
        return consentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // indexOf returns the first equal element, so equal consents share an id.
        return consentList.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConsentViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_consent, parent, false);
            holder = new ConsentViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ConsentViewHolder) convertView.getTag();
        }

        holder.title.setText(consentList.get(position).getConsent());
        holder.dateTitle.setText(activity.getString(R.string.date) + " :");

        // All three parses share one try block. If any one fails, neither the time nor the date
        // range is updated for this row.
        try {
            Date date = dateTimeFormat.parse(consentList.get(position).getAddedOn());
            Date fromDate = isoDateFormat.parse(consentList.get(position).getStartDate());
            Date toDate = isoDateFormat.parse(consentList.get(position).getEndDate());
            // Today ("1") and yesterday ("2") rows show the time. Other rows show the added date.
            if (consentList.get(position).getDay().equals("1") || consentList.get(position).getDay().equals("2"))
                holder.time.setText(timeFormat.format(date));
            else {
                holder.time.setText(displayDateFormat.format(date));
            }
            // Shown as "start - end", both in dd MMM yyyy.
            holder.date.setText(displayDateFormat.format(fromDate) + " - " + displayDateFormat.format(toDate));
        } catch (ParseException e) {
            e.printStackTrace();
            holder.time.setText("");
            holder.date.setText("");
        }
        holder.title.setTypeface(fontHelper.getDefaultFont());
        holder.dateTitle.setTypeface(fontHelper.getDefaultFont());
        holder.date.setTypeface(fontHelper.getDefaultFont());
        holder.time.setTypeface(fontHelper.getDefaultFont());

        // Only an isSelfRead value of exactly "0" shows the unread marker.
        if (consentList.get(position).getIsSelfRead().equals("0"))
            holder.unreadView.setVisibility(View.VISIBLE);
        else
            holder.unreadView.setVisibility(View.GONE);
        holder.unreadView.setBackgroundColor(unreadColor);

        // Colours cycle every five rows: position 7 gives 7 % 5 = 2, so colors[2].
        int pos = position % 5;
        if (pos == 0) {
            holder.title.setTextColor(ContextCompat.getColor(activity, colors[0]));
            holder.divider.setBackgroundColor(ContextCompat.getColor(activity, colors[0]));
        } else if (pos == 1) {
            holder.title.setTextColor(ContextCompat.getColor(activity, colors[1]));
            holder.divider.setBackgroundColor(ContextCompat.getColor(activity, colors[1]));
        } else if (pos == 2) {
            holder.title.setTextColor(ContextCompat.getColor(activity, colors[2]));
            holder.divider.setBackgroundColor(ContextCompat.getColor(activity, colors[2]));
        } else if (pos == 3) {
            holder.title.setTextColor(ContextCompat.getColor(activity, colors[3]));
            holder.divider.setBackgroundColor(ContextCompat.getColor(activity, colors[3]));
        } else {
            holder.title.setTextColor(ContextCompat.getColor(activity, colors[4]));
            holder.divider.setBackgroundColor(ContextCompat.getColor(activity, colors[4]));
        }

        return convertView;

    }

    /**
     * The header id is the char code of the day's first character: "0" gives 48 and "4" gives 52.
     * Rows whose day starts with the same character share a header.
     */
    @Override
    public long getHeaderId(int position) {
        // the first character of the day group serves as the header ID
        return consentList.get(position).getDay()
                .subSequence(0, 1).charAt(0);
    }

    private class ConsentHeaderViewHolder {
        private TextView header;

        public ConsentHeaderViewHolder(View itemView) {
            header = (TextView) itemView.findViewById(R.id.textViewHeader);

        }
    }

    private class ConsentViewHolder {
        TextView title, time, date, dateTitle;
        ImageView divider;
        View unreadView;

        public ConsentViewHolder(View itemView) {
            title = (TextView) itemView.findViewById(R.id.textViewTitle);
            dateTitle = (TextView) itemView.findViewById(R.id.textViewDateTitle);
            time = (TextView) itemView.findViewById(R.id.textViewTime);
            date = (TextView) itemView.findViewById(R.id.textViewDate);
            divider = (ImageView) itemView
                    .findViewById(R.id.imageViewTypeDivider);
            unreadView = (View) itemView
                    .findViewById(R.id.viewUnread);
        }
    }
}
