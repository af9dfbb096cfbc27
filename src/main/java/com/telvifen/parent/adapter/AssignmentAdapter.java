/*
 * Supplies list rows for assignments grouped under sticky section headers. getHeaderId groups rows
 * by the first character of each assignment's day code, and getHeaderView maps that code to a
 * Today, Yesterday, Last Week, Last Month or All label. getView fills the subject, assignment
 * text, given and submission dates, the added time, the unread marker and a rotating title color.
 * Both views are recycled through a holder stored as the view's tag, and the date formatters live
 * in fields shared by every row.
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
import com.telvifen.parent.model.Assignment;
import com.telvifen.prkhatiwala.parent.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class AssignmentAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    /**
     * Title and divider colors are indexed by position % 5.
     */
    int[] colors;
    private Activity activity;
    private List<Assignment> assignments;
    FontManager fontHelper;
    int backgroundColor;
    /**
     * Parse formats for stored values: date only, and date plus 24-hour time.
     */
    SimpleDateFormat dateOnlyFormat;
    SimpleDateFormat dateTimeFormat;
    /**
     * Display formats: a 12-hour clock time, and a day, short month and year.
     */
    SimpleDateFormat timeFormat;
    SimpleDateFormat displayDateFormat;

    /**
     * The list arrives under the parameter name subjects and is stored as the assignments list.
     */
    public AssignmentAdapter(Activity activity, List<Assignment> subjects, int backgroundColor) {
        this.activity = activity;
        this.assignments = subjects;
        this.backgroundColor = backgroundColor;
        this.fontHelper = new FontManager(activity);
        colors = new int[]{R.color.color_01, R.color.color_02, R.color.color_03, R.color.color_04, R.color.color_05};
        dateOnlyFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        timeFormat = new SimpleDateFormat("hh:mm a", Locale.US);
        displayDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(activity);
        // A new header view is inflated only when none is offered for reuse; otherwise the holder
        // comes back from the view's tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_notification_header, parent, false);
            holder = new HeaderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        // Day codes map "0" to Today, "1" to Yesterday, "2" to Last Week and "3" to Last Month;
        // any other code keeps All.
        String headerText = "" + activity.getResources().getString(R.string.All);
        if (assignments.get(position).getDay().equals("0")) {
            headerText = "" + activity.getResources().getString(R.string.Today);
        } else if (assignments.get(position).getDay().equals("1")) {
            headerText = "" + activity.getResources().getString(R.string.Yesterday);
        } else if (assignments.get(position).getDay().equals("2")) {
            headerText = "" + activity.getResources().getString(R.string.Last_Week);
        } else if (assignments.get(position).getDay().equals("3")) {
            headerText = "" + activity.getResources().getString(R.string.Last_Month);
        }
        holder.headerText.setText(headerText);
        holder.headerText.setTypeface(fontHelper.getDefaultFont());
        return convertView;
    }

    @Override
    public int getCount() {
        // The list must not be null here, since size() is called on it directly.
        return assignments.size();
    }

    @Override
    public Object getItem(int i) {
        return assignments.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so an item's id changes whenever items before it are added
        // or removed.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AssignmentViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_assignment, parent, false);
            holder = new AssignmentViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AssignmentViewHolder) convertView.getTag();
        }

        holder.title.setText(assignments.get(position).getSubjectName());
        holder.detail.setText(assignments.get(position).getAssignment());

        Date parsedDateTime = null;
        Date parsedDate = null;
        Date submissionDate = null;
        // All three dates are parsed before any text is set, so a failure in any one leaves
        // givenDate, submissionDate and time all blank for this row.
        try {
            parsedDateTime = dateTimeFormat.parse(assignments.get(position).getAddedOn());
            parsedDate = dateOnlyFormat.parse(assignments.get(position).getGivenDate());
            submissionDate = dateOnlyFormat.parse(assignments.get(position).getSubmissionDate());

            holder.givenDate.setText(displayDateFormat.format(parsedDate));
            holder.submissionDate.setText(displayDateFormat.format(submissionDate));
            // Day codes "0" and "1" show only the clock time, e.g. "02:05 PM". Other codes show
            // the added date instead.
            if (assignments.get(position).getDay().equals("0") || assignments.get(position).getDay().equals("1")) {
                holder.time.setText(timeFormat.format(parsedDateTime));
            } else {
                holder.time.setText(displayDateFormat.format(parsedDateTime));
            }

        } catch (ParseException e) {
            e.printStackTrace();
            holder.givenDate.setText("");
            holder.submissionDate.setText("");
            holder.time.setText("");
        }
        holder.title.setTypeface(fontHelper.getDefaultFont());
        holder.detail.setTypeface(fontHelper.getCalibri());
        holder.time.setTypeface(fontHelper.getCalibri());
        holder.givenDateTitle.setTypeface(fontHelper.getCalibri());
        holder.givenDate.setTypeface(fontHelper.getDefaultFont());
        holder.submissionDateTitle.setTypeface(fontHelper.getCalibri());
        holder.submissionDate.setTypeface(fontHelper.getDefaultFont());

        // Labels get a " :" suffix appended to the localized string.
        holder.givenDateTitle.setText(activity.getString(R.string.givenDate) + " :");
        holder.submissionDateTitle.setText(activity.getString(R.string.submissionDate) + " :");

        // Only the exact string "0" shows the unread marker.
        if (assignments.get(position).getIsSelfRead().equals("0")) {
            holder.unreadView.setVisibility(View.VISIBLE);
        } else {
            holder.unreadView.setVisibility(View.GONE);
        }
        holder.unreadView.setBackgroundColor(backgroundColor);

        // Colors repeat every five rows; for example, position 7 gives 7 % 5 = 2, so colors[2].
        int color = position % 5;
        if (color == 0) {
            holder.title.setTextColor(ContextCompat.getColor(activity, colors[0]));
            holder.typeDivider.setBackgroundColor(ContextCompat.getColor(activity, colors[0]));
        } else if (color == 1) {
            holder.title.setTextColor(ContextCompat.getColor(activity, colors[1]));
            holder.typeDivider.setBackgroundColor(ContextCompat.getColor(activity, colors[1]));
        } else if (color == 2) {
            holder.title.setTextColor(ContextCompat.getColor(activity, colors[2]));
            holder.typeDivider.setBackgroundColor(ContextCompat.getColor(activity, colors[2]));
        } else if (color == 3) {
            holder.title.setTextColor(ContextCompat.getColor(activity, colors[3]));
            holder.typeDivider.setBackgroundColor(ContextCompat.getColor(activity, colors[3]));
        } else {
            holder.title.setTextColor(ContextCompat.getColor(activity, colors[4]));
            holder.typeDivider.setBackgroundColor(ContextCompat.getColor(activity, colors[4]));
        }


        return convertView;
    }

    // Items are grouped under a header by the first character of their day code.
    @Override
    public long getHeaderId(int i) {
        // The char is widened to a long, so "0" becomes 48. Codes sharing a first character, such
        // as "1" and "10", both get 49 and fall under one header. An empty day string throws here.
        return assignments.get(i).getDay().subSequence(0, 1).charAt(0);
    }


    /**
     * Caches the header's TextView for reuse through the view tag.
     */
    private class HeaderViewHolder {
        private TextView headerText;

        public HeaderViewHolder(View itemView) {
            headerText = (TextView) itemView.findViewById(R.id.textViewHeader);
        }
    }

    /**
     * Caches one assignment row's child views so that getView does not repeat findViewById.
     */
    private class AssignmentViewHolder {
        TextView title;
        TextView detail;
        TextView time;

        TextView givenDateTitle;
        TextView givenDate;

        TextView submissionDateTitle;
        TextView submissionDate;


        ImageView typeDivider;
        View unreadView;

        public AssignmentViewHolder(View itemView) {
            title = (TextView) itemView.findViewById(R.id.textViewTitle);
            detail = (TextView) itemView.findViewById(R.id.textViewDetail);
            time = (TextView) itemView.findViewById(R.id.textViewTime);

            givenDateTitle = (TextView) itemView.findViewById(R.id.textViewGivenDateTitle);
            givenDate = (TextView) itemView.findViewById(R.id.textViewGivenDate);

            submissionDateTitle = (TextView) itemView.findViewById(R.id.textViewSubmissionDateTitle);
            submissionDate = (TextView) itemView.findViewById(R.id.textViewSubmissionDate);

            typeDivider = (ImageView) itemView.findViewById(R.id.imageViewTypeDivider);
            unreadView = (View) itemView.findViewById(R.id.viewUnread);
        }
    }

}
