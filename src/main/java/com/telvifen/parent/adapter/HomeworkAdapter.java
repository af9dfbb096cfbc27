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
import com.telvifen.parent.model.Homework;
import com.telvifen.prkhatiwala.parent.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Adapter for homework rows grouped under sticky date headers. The list is held by reference, so a
 * caller that changes it must call notifyDataSetChanged.
 */
public class HomeworkAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private Activity activity;
    private List<Homework> items;
    /**
     * SimpleDateFormat instances are not thread-safe, so these must stay on the thread that binds
     * the views.
     */
    SimpleDateFormat dateFormat, dateTimeFormat, timeFormat, displayDateFormat;
    FontManager fontProvider;
    int[] colors;
    int unreadColor;

    public HomeworkAdapter(Activity activity, List<Homework> items, int unreadColor) {
        this.activity = activity;
        this.items = items;
        this.unreadColor = unreadColor;
        this.fontProvider = new FontManager(activity);
        // Five title and divider colours, cycled by row position in getView.
        this.colors = new int[]{R.color.color_01, R.color.color_02, R.color.color_03, R.color.color_04, R.color.color_05 };
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // 12-hour clock with an AM/PM marker. It is used only for the two most recent date groups.
        timeFormat = new SimpleDateFormat("hh:mm a", Locale.US);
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
        HomeworkHeaderViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Views are recycled. The holder is created once per inflated view and read back from its
        // tag after that, so every field below must be set on each call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_notification_header, parent, false);
            holder = new HomeworkHeaderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HomeworkHeaderViewHolder) convertView.getTag();
        }

        // Fallback label for any group code other than "0" to "3".
        String headerDate = "" + activity.getResources().getString(R.string.All);

        // The label comes from a whole-string match, but getHeaderId uses only the first
        // character. Codes must be one character long for the label and the grouping to agree.
        if (items.get(position).getDay().equals("0")) {
            headerDate = "" + activity.getResources().getString(R.string.Today);
        } else if (items.get(position).getDay().equals("1")) {
            headerDate = "" + activity.getResources().getString(R.string.Yesterday);
        } else if (items.get(position).getDay().equals("2")) {
            headerDate = "" + activity.getResources().getString(R.string.Last_Week);
        } else if (items.get(position).getDay().equals("3")) {
            headerDate = "" + activity.getResources().getString(R.string.Last_Month);
        }

        holder.header.setText(headerDate);
        holder.header.setTypeface(fontProvider.getDefaultFont());

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeworkViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_homework, parent, false);
            viewHolder = new HomeworkViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HomeworkViewHolder) convertView.getTag();
        }

        viewHolder.title.setText(items.get(position).getSubjectName());
        viewHolder.detail.setText(items.get(position).getHomework());

        Date date;
        try {
            // The timestamp must match "yyyy-MM-dd HH:mm:ss". If it fails to parse, the time view
            // is cleared.
            date = dateTimeFormat.parse(items.get(position).getAddedOn());

            // Today and yesterday show only the clock time. Older groups show the day, month name
            // and year.
            if (items.get(position).getDay().equals("0") || items.get(position).getDay().equals("1")) {
                viewHolder.time.setText(timeFormat.format(date));
            } else {
                viewHolder.time.setText(displayDateFormat.format(date));
            }
        } catch (ParseException e) {
            e.printStackTrace();
            viewHolder.time.setText("");
        }

        viewHolder.title.setTypeface(fontProvider.getDefaultFont());
        viewHolder.detail.setTypeface(fontProvider.getDefaultFont());
        viewHolder.time.setTypeface(fontProvider.getDefaultFont());

        // "0" marks an item as unread, and any other value hides the marker. A null status throws.
        if (items.get(position).getIsSelfRead().equals("0")) {
            viewHolder.unreadMarker.setVisibility(View.VISIBLE);
        } else {
            viewHolder.unreadMarker.setVisibility(View.GONE);
        }

        viewHolder.unreadMarker.setBackgroundColor(unreadColor);

        // The colour follows the row position, not the item, so colours shift when items are
        // inserted or removed. For example, position 7 gives 7 % 5 = 2, which is colors[2].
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
        // Returns the character code of the first character, so "2" gives 50. An empty code throws
        // StringIndexOutOfBoundsException.
        return items.get(position).getDay().subSequence(0, 1).charAt(0);
    }

    private class HomeworkHeaderViewHolder {
        private TextView header;

        public HomeworkHeaderViewHolder(View convertView) {
            header = (TextView) convertView.findViewById(R.id.textViewHeader);
        }
    }

    private class HomeworkViewHolder {
        TextView title, detail, time;
        View unreadMarker;
        ImageView typeDivider;

        public HomeworkViewHolder(View convertView) {
            title = (TextView) convertView.findViewById(R.id.textViewTitle);
            detail = (TextView) convertView.findViewById(R.id.textViewDetail);
            time = (TextView) convertView.findViewById(R.id.textViewTime);
            typeDivider = (ImageView) convertView.findViewById(R.id.imageViewTypeDivider);
            unreadMarker = convertView.findViewById(R.id.viewUnread);
        }
    }
}
