/*
 * Supplies rows and group headers to a StickyListHeaders list of leave entries. getView fills each
 * row from one Leave: the reason, from and to dates converted from yyyy-MM-dd to dd MMM yyyy, a
 * status icon, label and colour, an unread marker, and a title colour that cycles through five
 * entries by position. getHeaderId and getHeaderView both work from the entry's day code: the
 * first decides which consecutive rows share a header and the second labels it. Both view methods
 * reuse convertView through a holder kept in its tag, so every bind sets each view afresh.
 */
package com.telvifen.parent.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvifen.parent.common.FontManager;
import com.telvifen.parent.model.Leave;
import com.telvifen.prkhatiwala.parent.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class LeaveAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private Activity activity;
    private List<Leave> items;
    /**
     * Built once in the constructor with Locale.US, so month abbreviations stay English whatever
     * the device locale; dateFormat parses the stored values and displayDateFormat renders them.
     */
    SimpleDateFormat dateFormat, timeFormat, displayDateFormat;
    FontManager fontProvider;
    /**
     * Holds colour resource ids, not colour values, which are resolved through ContextCompat each
     * time a row is bound.
     */
    int[] colors;
    /**
     * Already a colour value, applied to the unread marker on every bind.
     */
    int unreadColor;

    public LeaveAdapter(Activity activity, List<Leave> items, int unreadColor) {
        this.activity = activity;
        this.items = items;
        this.unreadColor = unreadColor;
        this.fontProvider = new FontManager(activity);
        this.colors = new int[]{R.color.color_01, R.color.color_02, R.color.color_03, R.color.color_04, R.color.color_05 };
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        timeFormat = new SimpleDateFormat("HH:mm a", Locale.US);
        displayDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        LeaveHeaderViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(activity);
        // A null convertView means no recycled header is available, so one is inflated and its
        // holder kept in the tag; otherwise the stored holder is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_notification_header, parent, false);
            holder = new LeaveHeaderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (LeaveHeaderViewHolder) convertView.getTag();
        }

        // Day codes "0" to "4" pick the upcoming, today, yesterday, last-week and last-month
        // labels, and any other code keeps the All label.
        String headerDate = "" + activity.getResources().getString(R.string.All);

        if (items.get(position).getDay().equals("0")) {
            headerDate = "" + activity.getResources().getString(R.string.UpComing);
        } else if (items.get(position).getDay().equals("1")) {
            headerDate = "" + activity.getResources().getString(R.string.Today);
        } else if (items.get(position).getDay().equals("2")) {
            headerDate = "" + activity.getResources().getString(R.string.Yesterday);
        } else if (items.get(position).getDay().equals("3")) {
            headerDate = "" + activity.getResources().getString(R.string.Last_Week);
        } else if (items.get(position).getDay().equals("4")) {
            headerDate = "" + activity.getResources().getString(R.string.Last_Month);
        }

        holder.header.setText(headerDate);
        holder.header.setTypeface(fontProvider.getDefaultFont());

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LeaveViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_leave_application, parent, false);
            viewHolder = new LeaveViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (LeaveViewHolder) convertView.getTag();
        }

        viewHolder.title.setText(items.get(position).getLeaveReason());

        Date fromDate, toDate;
        try {
            // Both dates must be "yyyy-MM-dd". Both are parsed before either view is set, so if
            // either fails, both date views show the raw values instead.
            fromDate = dateFormat.parse(items.get(position).getLeaveFromDate());
            toDate = dateFormat.parse(items.get(position).getLeaveToDate());

            viewHolder.fromDate.setText(displayDateFormat.format(fromDate));
            viewHolder.toDate.setText(displayDateFormat.format(toDate));
        } catch (ParseException e) {
            e.printStackTrace();
            // The fallback shows the stored strings unchanged.
            viewHolder.fromDate.setText(items.get(position).getLeaveFromDate());
            viewHolder.toDate.setText(items.get(position).getLeaveToDate());
        }

        viewHolder.title.setTypeface(fontProvider.getDefaultFont());
        viewHolder.fromDateTitle.setTypeface(fontProvider.getDefaultFont());
        viewHolder.fromDate.setTypeface(fontProvider.getDefaultFont());
        viewHolder.toDateTitle.setTypeface(fontProvider.getDefaultFont());
        viewHolder.toDate.setTypeface(fontProvider.getDefaultFont());
        // Runs after the date text is set, adding one separator per bind. Because both branches
        // above replace the text with setText first, a recycled row never gathers repeated
        // separators.
        viewHolder.fromDate.append(" - ");

        // Status matching is exact and case-sensitive: only "Approved" and "Rejected" get their
        // own look, and every other value, e.g. "approved" or "Pending", shows as pending.
        if (items.get(position).getLeaveStatus().equals("Approved")) {
            viewHolder.statusIcon.setImageResource(R.drawable.ic_leave_approve);
            viewHolder.status.setText(activity.getString(R.string.leaveApproved));
            viewHolder.status.setTextColor(ContextCompat.getColor(activity, R.color.leaveApproved));
        } else if (items.get(position).getLeaveStatus().equals("Rejected")) {
            viewHolder.statusIcon.setImageResource(R.drawable.ic_leave_reject);
            viewHolder.status.setText(activity.getString(R.string.leaveRejected));
            viewHolder.status.setTextColor(ContextCompat.getColor(activity, R.color.leaveRejected));
        } else {
            viewHolder.statusIcon.setImageResource(R.drawable.ic_leave_pending);
            viewHolder.status.setText(activity.getString(R.string.leavePending));
            viewHolder.status.setTextColor(ContextCompat.getColor(activity, R.color.leavePending));
        }
        viewHolder.status.setTypeface(fontProvider.getBoldFont());

        // Only the code "0" shows the marker. It is hidden explicitly otherwise, so a recycled row
        // does not keep a previous entry's marker.
        if (items.get(position).getIsSelfRead().equals("0")) {
            viewHolder.unreadMarker.setVisibility(View.VISIBLE);
        } else {
            viewHolder.unreadMarker.setVisibility(View.GONE);
        }

        viewHolder.unreadMarker.setBackgroundColor(unreadColor);

        // Position modulo five picks the colour for both the title and the divider, e.g. position
        // 7 gives 2 and uses color_03, and the else branch covers remainder 4.
        int count = position % 5;
        if (count == 0) {
            viewHolder.title.setTextColor(ContextCompat.getColor(activity, colors[0]));
            viewHolder.typeDivider.setBackgroundColor(ContextCompat.getColor(activity, colors[0]));
        } else if (count == 1) {
            viewHolder.title.setTextColor(ContextCompat.getColor(activity, colors[1]));
            viewHolder.typeDivider.setBackgroundColor(ContextCompat.getColor(activity, colors[1]));
        } else if (count == 2) {
            viewHolder.title.setTextColor(ContextCompat.getColor(activity, colors[2]));
            viewHolder.typeDivider.setBackgroundColor(ContextCompat.getColor(activity, colors[2]));
        } else if (count == 3) {
            viewHolder.title.setTextColor(ContextCompat.getColor(activity, colors[3]));
            viewHolder.typeDivider.setBackgroundColor(ContextCompat.getColor(activity, colors[3]));
        } else {
            viewHolder.title.setTextColor(ContextCompat.getColor(activity, colors[4]));
            viewHolder.typeDivider.setBackgroundColor(ContextCompat.getColor(activity, colors[4]));
        }

        return convertView;
    }

    // Items are grouped under headers by the first character of their date group code.
    @Override
    public long getHeaderId(int position) {
        // The id is the character's numeric value, e.g. day code "1" gives '1', which is 49.
        // StickyListHeaders shows one header per run of consecutive rows with equal ids, so rows
        // with the same code must be adjacent to share a header.
        return items.get(position).getDay().subSequence(0, 1).charAt(0);
    }

    /**
     * Holds the header's text view so that recycled headers skip findViewById.
     */
    private class LeaveHeaderViewHolder {
        private TextView header;

        public LeaveHeaderViewHolder(View convertView) {
            header = (TextView) convertView.findViewById(R.id.textViewHeader);
        }
    }

    /**
     * Caches every view a leave row touches; it is created once per inflated row and read back
     * from the tag on reuse.
     */
    private class LeaveViewHolder {
        TextView title, fromDateTitle, fromDate, toDateTitle, toDate;
        ImageView statusIcon;
        TextView status;
        View unreadMarker;
        ImageView typeDivider;

        public LeaveViewHolder(View convertView) {
            title = (TextView) convertView.findViewById(R.id.textViewTitle);
            fromDateTitle = (TextView) convertView.findViewById(R.id.textViewFromDateTitle);
            fromDate = (TextView) convertView.findViewById(R.id.textViewFromDate);
            toDateTitle = (TextView) convertView.findViewById(R.id.textViewToDateTitle);
            toDate = (TextView) convertView.findViewById(R.id.textViewToDate);
            typeDivider = (ImageView) convertView.findViewById(R.id.imageViewTypeDivider);
            statusIcon = (ImageView) convertView.findViewById(R.id.imageViewStatus);
            status = (TextView) convertView.findViewById(R.id.textViewStatus);
            unreadMarker = convertView.findViewById(R.id.viewUnread);
        }
    }
}
