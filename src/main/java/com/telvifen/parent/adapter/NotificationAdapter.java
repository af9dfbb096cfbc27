/*
 * Feeds a sticky-header notification list in which each row shows a type title, the notification
 * text, a time or date, and an unread marker. Eleven type keys, localized labels, colours and
 * icons are parallel arrays that share one index, and getView maps the lower-cased notification
 * type to that index. getHeaderId groups adjacent rows by the first character of their day value,
 * while getHeaderView turns the same value into header text. getView and getHeaderView both reuse
 * convertView through tagged holders and refill every field on each call.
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
import com.telvifen.parent.model.Notification;
import com.telvifen.prkhatiwala.parent.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class NotificationAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private List<Notification> notifications;
    private Activity activity;
    /**
     * A resolved colour value, not a resource id, applied directly to the unread marker.
     */
    int unreadColor;
    FontManager fontHelper;
    SimpleDateFormat dateTimeFormat;
    SimpleDateFormat timeFormat;
    SimpleDateFormat dateFormat;

    /**
     * Parallel to typeKeys: entry n belongs to the type at keys position n, and icons and labels
     * follow the same order.
     */
    int[] colors = {
            R.color.colorMessage, R.color.colorGallery,
            R.color.colorConsent, R.color.colorAchievement,
            R.color.colorAttendance, R.color.colorLeave,
            R.color.colorEvent, R.color.colorLeave, R.color.colorHomework,
            R.color.colorAssignment,R.color.colorOther};

    int[] icons = {
            R.drawable.ic_noti_messge, R.drawable.ic_noti_gallery,
            R.drawable.ic_noti_consent, R.drawable.ic_noti_achievement,
            R.drawable.ic_noti_attendance, R.drawable.ic_noti_leave,
            R.drawable.ic_noti_schoolevent, R.drawable.ic_noti_leave,
            R.drawable.ic_noti_homework, R.drawable.ic_noti_assignment,
            R.drawable.ic_noti_other};

    /**
     * Filled from typeKeys in the constructor so that indexOf turns a type string into an array
     * index, or into -1 for an unknown type.
     */
    ArrayList<String>keys=new ArrayList<String>();
    String[] labels=null;
    String[] typeKeys={
            "message", "gallery", "consent", "achievement",
            "attendance", "leave", "schoolevent", "studentleave",
            "homework", "assignment", "other"
    };


    public NotificationAdapter(Activity activity, List<Notification> notifications, int unreadColor) {
        this.notifications = notifications;
        this.activity = activity;
        this.unreadColor = unreadColor;
        fontHelper = new FontManager(activity);

        for(int i=0;i<typeKeys.length;i++) {
            keys.add(typeKeys[i]);
        }
        // Needs the activity's resources, so it is built here; indexes 5 and 7 share the leave
        // string.
        labels=new String[]{activity.getResources().getString(R.string.message),
                activity.getResources().getString(R.string.menu_gallery),
                activity.getResources().getString(R.string.consent),
                activity.getResources().getString(R.string.achievement),
                activity.getResources().getString(R.string.attendance),
                activity.getResources().getString(R.string.leave),
                activity.getResources().getString(R.string.event),
                activity.getResources().getString(R.string.leave),
                activity.getResources().getString(R.string.homework),
                activity.getResources().getString(R.string.assignment),
                activity.getResources().getString(R.string.other)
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
        // Day values 0 to 3 become Today, Yesterday, Last Week and Last Month; any other value
        // keeps the All label.
        String header = (activity.getResources().getString(R.string.All) + "");
        if (notifications.get(position).getDay().equals("0")) {
            header = (activity.getResources().getString(R.string.Today) + "");
        } else if (notifications.get(position).getDay().equals("1")) {
            header = (activity.getResources().getString(R.string.Yesterday) + "");
        } else if (notifications.get(position).getDay().equals("2")) {
            header = (activity.getResources().getString(R.string.Last_Week) + "");
        } else if (notifications.get(position).getDay().equals("3")) {
            header = (activity.getResources().getString(R.string.Last_Month) + "");
        }


        holder.header.setText(header);
        holder.header.setTypeface(fontHelper.getDefaultFont());
        return convertView;
    }

    @Override
    public int getCount() {
        return notifications.size();
    }

    @Override
    public Object getItem(int i) {
        return notifications.get(i);
    }

    @Override
    public long getItemId(int i) {
        // indexOf uses equals, so an equal item earlier in the list yields that earlier index as
        // the id.
        return notifications.indexOf(getItem(i));
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NotificationViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (convertView == null) {
            convertView = inflater
                    .inflate(R.layout.listitem_notification, parent, false);
            holder = new NotificationViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (NotificationViewHolder) convertView.getTag();
        }
        // Example: "Gallery" lowers to "gallery" at index 1, and the title comes from the gallery
        // label; for an unknown type (-1), the raw type text is shown title-cased.
        int k=keys.indexOf(notifications.get(position).getNotificationType().toLowerCase());
        try {
            if(k>=0&&k<labels.length)
            {
                holder.title.setText(AppUtils.toTitleCase("" + labels[k]));
            }
            else{
                holder.title.setText(AppUtils.toTitleCase(notifications.get(position).getNotificationType()));

            }
        } catch (Exception e) {
            // Any failure while building the title is printed, and the title text is left as it
            // was.
            e.printStackTrace();
        }
        holder.detail.setText(notifications.get(position).getNotification());

        try {
            Date dt = dateTimeFormat.parse(notifications.get(position).getNotificationDate());
            // Rows from today or yesterday show just the time, such as 02:30 PM; older rows show
            // only the date in dd MMM yyyy form.
            if (notifications.get(position).getDay().equals("0") || notifications.get(position).getDay().equals("1")) {
                holder.time.setText(timeFormat.format(dt));
            } else {
                holder.time.setText(dateFormat.format(dt));
            }
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparseable timestamp blanks the time field.
            holder.time.setText("");
        }
        holder.title.setTypeface(fontHelper.getDefaultFont());
        holder.detail.setTypeface(fontHelper.getDefaultFont());
        holder.time.setTypeface(fontHelper.getDefaultFont());

        // Only a flag value of "0" counts as unread; any other value hides the marker.
        if (notifications.get(position).getIsSelfRead().equals("0"))
            holder.unreadView.setVisibility(View.VISIBLE);
        else
            holder.unreadView.setVisibility(View.GONE);

        holder.unreadView.setBackgroundColor(unreadColor);

        // An unknown type (-1) falls back to entry 0 of icons and colors.
        int j=keys.indexOf(notifications.get(position).getNotificationType().toLowerCase());

        if (j>=0) {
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
        // The header id is the code of the day's first character, so "0" gives 48 and "2" gives
        // 50, and adjacent rows with equal ids share one header. A non-empty day string is
        // required, and "1" and "10" would share id 49 even though their header text differs.
        return (long) notifications.get(position).getDay().subSequence(0, 1).charAt(0);
    }


    private class HeaderViewHolder {
        private TextView header;

        public HeaderViewHolder(View v) {
            header = (TextView) v.findViewById(R.id.textViewHeader);
        }
    }

    private class NotificationViewHolder {
        TextView title;
        TextView detail;
        TextView time;
        ImageView typeDivider;
        ImageView typeIcon;
        View unreadView;

        /**
         * Resolves the child views once per inflated row; getView stores the holder as the row's
         * tag.
         */
        public NotificationViewHolder(View v) {
            super();
            title = v.findViewById(R.id.textViewTitle);
            detail = v.findViewById(R.id.textViewDetail);
            time = v.findViewById(R.id.textViewTime);
            typeDivider = v.findViewById(R.id.imageViewTypeDivider);
            typeIcon = v.findViewById(R.id.imageViewType);
            unreadView = v.findViewById(R.id.viewUnread);
        }
    }
}
