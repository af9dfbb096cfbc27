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
import com.telvifen.parent.model.Achievement;
import com.telvifen.prkhatiwala.parent.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

// Adapter that displays achievements grouped by sticky-header sections.
public class AchievementAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    /**
     * The list is held by reference, so changes made to it elsewhere appear only after
     * notifyDataSetChanged.
     */
    private List<Achievement> achievements;
    SimpleDateFormat displayDateFormat;
    SimpleDateFormat timeFormat;
    SimpleDateFormat dateTimeFormat;
    SimpleDateFormat dateFormat;
    private Activity activity;
    int[] colors;
    FontManager fonts;
    int unreadColor;

    public AchievementAdapter(Activity activity, List<Achievement> achievements, int unreadColor) {
        this.achievements = achievements;
        this.activity = activity;
        this.unreadColor = unreadColor;
        fonts = new FontManager(activity);
        // Five title and divider colors that getView cycles through by row position.
        colors = new int[]{R.color.color_01, R.color.color_02, R.color.color_03, R.color.color_04, R.color.color_05};
        // All formats use Locale.US so that parsing and month names do not depend on the device
        // locale. SimpleDateFormat instances are not thread-safe, so keep these on one thread.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        timeFormat = new SimpleDateFormat("hh:mm a", Locale.US);
        displayDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
    }

    @Override
    public int getCount() {
        return achievements.size();
    }

    @Override
    public Object getItem(int position) {
        return achievements.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    // Builds the date-range section title for the header at the given position.
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        SectionHeaderViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(activity);

        // The holder is kept in the view's tag so a recycled header skips the findViewById
        // lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_notification_header, parent, false);
            holder = new SectionHeaderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SectionHeaderViewHolder) convertView.getTag();
        }

        // This is the label used when getDay is not one of the codes "0" to "3".
        String headerText = "" + activity.getResources().getString(R.string.All);

        // The day codes are "0" for Today, "1" for Yesterday, "2" for Last week and "3" for Last
        // month. A null getDay throws here.
        if (achievements.get(position).getDay().equals("0"))
            headerText = "" + activity.getResources().getString(R.string.Today);
        else if (achievements.get(position).getDay().equals("1"))
            headerText = "" + activity.getResources().getString(R.string.Yesterday);
        else if (achievements.get(position).getDay().equals("2"))
            headerText = "" + activity.getResources().getString(R.string.Last_Week);
        else if (achievements.get(position).getDay().equals("3"))
            headerText = "" + activity.getResources().getString(R.string.Last_Month);

        holder.headerText.setText(headerText);
        holder.headerText.setTypeface(fonts.getDefaultFont());
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AchievementViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(activity);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_achievement, parent, false);
            holder = new AchievementViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AchievementViewHolder) convertView.getTag();
        }

        holder.title.setText(achievements.get(position).getAchievement());
        holder.detail.setText(achievements.get(position).getDescription());
        final Date d;
        try {
            // getAddedOn must match "yyyy-MM-dd HH:mm:ss". On a ParseException the time field is
            // cleared.
            d = dateTimeFormat.parse(achievements.get(position).getAddedOn());
            // Rows from today and yesterday show a clock time such as "02:05 PM". Older rows show
            // the "dd MMM yyyy" form.
            if (achievements.get(position).getDay().equals("0") || achievements.get(position).getDay().equals("1"))
                holder.time.setText(timeFormat.format(d));
            else
                holder.time.setText(displayDateFormat.format(d));
        } catch (ParseException e) {
            e.printStackTrace();
            holder.time.setText("");
        }
        holder.title.setTypeface(fonts.getDefaultFont());
        holder.detail.setTypeface(fonts.getDefaultFont());
        holder.time.setTypeface(fonts.getDefaultFont());

        // An unread row has getIsSelfRead equal to "0". Any other value hides the indicator, and
        // null throws.
        if (achievements.get(position).getIsSelfRead().equals("0"))
            holder.unreadIndicator.setVisibility(View.VISIBLE);
        else
            holder.unreadIndicator.setVisibility(View.GONE);

        holder.unreadIndicator.setBackgroundColor(unreadColor);
        // The color repeats every five rows. For example, position 12 gives 12 % 5 = 2 and so uses
        // colors[2].
        int color = position % 5;
        if (color == 0) {
            holder.title.setTextColor(ContextCompat.getColor(activity, colors[0]));
            holder.divider.setBackgroundColor(ContextCompat.getColor(activity, colors[0]));
        } else if (color == 1) {
            holder.title.setTextColor(ContextCompat.getColor(activity, colors[1]));
            holder.divider.setBackgroundColor(ContextCompat.getColor(activity, colors[1]));
        } else if (color == 2) {
            holder.title.setTextColor(ContextCompat.getColor(activity, colors[2]));
            holder.divider.setBackgroundColor(ContextCompat.getColor(activity, colors[2]));
        } else if (color == 3) {
            holder.title.setTextColor(ContextCompat.getColor(activity, colors[3]));
            holder.divider.setBackgroundColor(ContextCompat.getColor(activity, colors[3]));
        } else {
            holder.title.setTextColor(ContextCompat.getColor(activity, colors[4]));
            holder.divider.setBackgroundColor(ContextCompat.getColor(activity, colors[4]));
        }

        return convertView;
    }

    // View holder for single achievement view
    private class AchievementViewHolder {
        View unreadIndicator;
        TextView title;
        TextView detail;
        TextView time;
        ImageView divider;

        public AchievementViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.textViewTitle);
            detail = (TextView) view.findViewById(R.id.textViewDetail);
            time = (TextView) view.findViewById(R.id.textViewTime);
            divider = (ImageView) view.findViewById(R.id.imageViewTypeDivider);
            unreadIndicator = view.findViewById(R.id.viewUnread);
        }
    }

    // View holder for section header
    private class SectionHeaderViewHolder {
        private TextView headerText;

        public SectionHeaderViewHolder(View view) {
            headerText = (TextView) view.findViewById(R.id.textViewHeader);
        }
    }

    @Override
    public long getHeaderId(int i) {
        // The header id is the character code of getDay's first character, so "0" gives 48 and "1"
        // gives 49. Rows with equal ids must be adjacent to share one sticky header. An empty
        // getDay throws.
        return achievements.get(i).getDay().subSequence(0, 1).charAt(0);

    }

}
