/*
 * Feeds a sticky-header list of inbox items and groups the rows under day headers such as Today or
 * Last Week. Thirteen type keys, localized labels, colours and icons are kept as parallel arrays
 * that share one index, and getView looks up a row's lower-cased notification type in keys to
 * choose all three. getHeaderId and getHeaderView both read the item's day value: the first
 * decides which adjacent rows share a header, and the second turns that value into header text.
 * Rows and headers reuse convertView through tagged holders, and timestamps are reparsed on every
 * call.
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

import com.telvifen.parent.common.AppUtils;
import com.telvifen.parent.common.FontManager;
import com.telvifen.parent.model.MyBox;
import com.telvifen.prkhatiwala.parent.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class MyBoxAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private List<MyBox> boxes;
    private Activity activity;
    FontManager fontHelper;
    SimpleDateFormat dateTimeFormat;
    SimpleDateFormat timeFormat;
    SimpleDateFormat dateFormat;
    /**
     * Parallel to typeKeys: entry n colours the type at keys position n, so colors, icons,
     * typeKeys and labels must stay the same length and in the same order.
     */
    int[] colors = {
            R.color.colorMessage, R.color.colorGallery,
            R.color.colorConsent, R.color.colorAchievement,
            R.color.colorAttendance, R.color.colorLeave,
            R.color.colorEvent, R.color.colorLeave, R.color.colorHomework,
            R.color.colorAssignment,R.color.colorOther,
            R.color.colorResult,R.color.colorExamSchedule};

    int[] icons = {
            R.drawable.ic_noti_messge, R.drawable.ic_noti_gallery,
            R.drawable.ic_noti_consent, R.drawable.ic_noti_achievement,
            R.drawable.ic_noti_attendance, R.drawable.ic_noti_leave,
            R.drawable.ic_noti_schoolevent, R.drawable.ic_noti_leave,
            R.drawable.ic_noti_homework, R.drawable.ic_noti_assignment,
            R.drawable.ic_noti_other,
            R.drawable.ic_student_result,R.drawable.ic_student_exam_schedule};


    /**
     * List copy of typeKeys, filled in the constructor so that indexOf can map a type string to
     * its array position; -1 means the type is unknown.
     */
    ArrayList<String> keys = new ArrayList<String>();
    String[] typeKeys = {
            "message", "gallery", "consent", "achievement",
            "attendance", "leave", "schoolevent", "studentleave",
            "homework", "assignment", "other","result","examschedule"};
    /**
     * Built in the constructor because string resources need the activity; entries 5 and 7 both
     * use the leave string.
     */
    String[] labels = null;


    public MyBoxAdapter(Activity activity, List<MyBox> boxes) {
        this.boxes = boxes;
        this.activity = activity;
        fontHelper = new FontManager(activity);
        for (int i = 0; i < typeKeys.length; i++) {
            keys.add(typeKeys[i]);
        }
        labels = new String[]{
                activity.getResources().getString(R.string.message),
                activity.getResources().getString(R.string.menu_gallery),
                activity.getResources().getString(R.string.consent),
                activity.getResources().getString(R.string.achievement),
                activity.getResources().getString(R.string.attendance),
                activity.getResources().getString(R.string.leave),
                activity.getResources().getString(R.string.event),
                activity.getResources().getString(R.string.leave),
                activity.getResources().getString(R.string.homework),
                activity.getResources().getString(R.string.assignment),
                activity.getResources().getString(R.string.other),
                activity.getResources().getString(R.string.Result),
                activity.getResources().getString(R.string.examSchedule)
        };
        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        timeFormat = new SimpleDateFormat("hh:mm a", Locale.US);
        dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_notification_header, parent, false);
            holder = new HeaderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // Day values 0 to 3 map to Today, Yesterday, Last Week and Last Month; any other value
        // falls back to All.
        String header = (activity.getResources().getString(R.string.All) + "");
        if (boxes.get(position).getDay().equals("0")) {
            header = (activity.getResources().getString(R.string.Today) + "");
        } else if (boxes.get(position).getDay().equals("1")) {
            header = (activity.getResources().getString(R.string.Yesterday) + "");
        } else if (boxes.get(position).getDay().equals("2")) {
            header = (activity.getResources().getString(R.string.Last_Week) + "");
        } else if (boxes.get(position).getDay().equals("3")) {
            header = (activity.getResources().getString(R.string.Last_Month) + "");
        }

        holder.header.setText(header);
        holder.header.setTypeface(fontHelper.getDefaultFont());
        return convertView;
    }

    @Override
    public int getCount() {
        return boxes.size();
    }

    @Override
    public Object getItem(int i) {
        return boxes.get(i);
    }

    @Override
    public long getItemId(int i) {
        // indexOf compares with equals, so if an equal item sits earlier in the list, the id is
        // that earlier index rather than i.
        return boxes.indexOf(getItem(i));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyBoxViewHolder holder;

        LayoutInflater inflater = LayoutInflater.from(activity);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_my_box, parent, false);
            holder = new MyBoxViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyBoxViewHolder) convertView.getTag();
        }
        // Example: the type "Homework" lowers to "homework" at index 8 and gets the homework
        // label; an unknown type gives -1, and the raw type text is title-cased instead.
        int k = keys.indexOf(boxes.get(position).getNotificationType().toLowerCase());

        // Any exception while building the title is printed, and the title keeps its previous
        // text.
        try {
            if (k >= 0 && k < labels.length) {
                holder.title.setText(AppUtils.toTitleCase("" + labels[k]));
            } else {
                holder.title.setText(AppUtils.toTitleCase(boxes.get(position).getNotificationType()));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            Date dt = dateTimeFormat.parse(boxes.get(position).getNotificationDate());
            // Today and yesterday rows show only the time; older rows put the dd MMM yyyy date
            // first, followed by a space and then the time.
            if (boxes.get(position).getDay().equals("0") || boxes.get(position).getDay().equals("1")) {
                holder.detail.setText(timeFormat.format(dt));
            } else {
                holder.detail.setText(dateFormat.format(dt) + " " + timeFormat.format(dt));
            }
        } catch (ParseException e) {
            // An unparseable timestamp leaves the detail line empty.
            e.printStackTrace();
            holder.detail.setText("");
        }

        // The separate time view is always hidden here because the detail line already carries the
        // time.
        holder.time.setVisibility(View.GONE);

        holder.title.setTypeface(fontHelper.getDefaultFont());
        holder.detail.setTypeface(fontHelper.getDefaultFont());
        holder.time.setTypeface(fontHelper.getDefaultFont());


        // Same lookup as k; an unknown type (-1) falls back to entry 0 of icons and colors.
        int j = keys.indexOf(boxes.get(position).getNotificationType().toLowerCase());

        if (j >= 0) {
            holder.typeIcon.setImageResource(icons[j]);
            holder.title
                    .setTextColor(ContextCompat.getColor(activity, colors[j]));
            holder.typeDivider
                    .setBackgroundColor(ContextCompat.getColor(activity, colors[j]));
        } else {
            holder.typeIcon.setImageResource(icons[0]);
            holder.title
                    .setTextColor(ContextCompat.getColor(activity, colors[0]));
            holder.typeDivider
                    .setBackgroundColor(ContextCompat.getColor(activity, colors[0]));
        }


        return convertView;
    }

    // rows are grouped by the first character of their day group
    @Override
    public long getHeaderId(int position) {
        // The id is the character code of the day's first character, for example "0" gives 48 and
        // "3" gives 51, and the list shows one header per run of equal ids. The day string must be
        // non-empty, and values with the same first character, such as "1" and "10", share an id.
        return (long) boxes.get(position).getDay().subSequence(0, 1).charAt(0);
    }


    private class HeaderViewHolder {
        private TextView header;

        public HeaderViewHolder(View v) {
            header = (TextView) v.findViewById(R.id.textViewHeader);
        }
    }

    private class MyBoxViewHolder {
        TextView title;
        TextView detail;
        TextView time;
        ImageView typeDivider;
        ImageView typeIcon;

        /**
         * Resolves the row's child views once per inflated row; getView keeps the holder with the
         * view through setTag.
         */
        public MyBoxViewHolder(View v) {
            super();
            title = (TextView) v.findViewById(R.id.textViewTitle);
            detail = (TextView) v.findViewById(R.id.textViewDetail);
            time = (TextView) v.findViewById(R.id.textViewTime);
            typeDivider = (ImageView) v.findViewById(R.id.imageViewTypeDivider);
            typeIcon = (ImageView) v.findViewById(R.id.imageViewType);
        }
    }
}
