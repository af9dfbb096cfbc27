/*
 * Binds a list of messages to RecyclerView rows that show subject, token, date and time, with
 * unread and offline markers. onCreateViewHolder inflates each row once, caches its child views in
 * MessageViewHolder and attaches a click listener built with this adapter. onBindViewHolder then
 * fills those cached views for a position from the shared message list. Stored timestamps are
 * reparsed on every bind with the adapter's three formatters, and title colours rotate through a
 * five-entry palette by position. The list is held by reference, so changes to it appear only
 * after the caller notifies the adapter.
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

import com.telvifen.parent.common.FontManager;
import com.telvifen.parent.model.MessageToSchool;
import com.telvifen.prkhatiwala.parent.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.MessageViewHolder> {
    private List<MessageToSchool> messages;
    FontManager fontHelper;
    Activity activity;
    /**
     * Already a resolved colour value and applied as-is; unlike the palette entries, it is not
     * looked up through ContextCompat.
     */
    int unreadColor;
    View contentView;
    /**
     * Colour resource ids, resolved on each bind; a row's position modulo 5 picks the entry.
     */
    int[] colorPalette;

    SimpleDateFormat dateTimeFormat;
    SimpleDateFormat timeFormat;
    SimpleDateFormat dateFormat;

    public MessageListAdapter(Activity activity, List<MessageToSchool> messages, int unreadColor) {
        super();
        this.messages = messages;
        fontHelper = new FontManager(activity);
        this.activity = activity;
        this.unreadColor = unreadColor;
        colorPalette = new int[]{R.color.color_01, R.color.color_02, R.color.color_03, R.color.color_04, R.color.color_05};
        // Locale.US keeps month names and the AM/PM marker in English whatever the device
        // language; this parser reads the stored timestamp and the other two split it into date
        // text and time text.
        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        timeFormat = new SimpleDateFormat("hh:mm a", Locale.US);
        dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return messages != null ? messages.size() : 0;
    }

    @Override
    public void onBindViewHolder(MessageViewHolder viewHolder, int i) {
        // a message without a token has not been sent yet
        if (messages.get(i).getToken().equals(""))
            viewHolder.token.setText("-");
        else
            viewHolder.token.setText(messages.get(i).getToken());

        viewHolder.title.setText(messages.get(i).getSubject());
        // An empty date skips parsing entirely, so the date and time views keep whatever text they
        // already held.
        if (!messages.get(i).getDate().equals("")) {
            try {
                // For example, a stored time part of 14:30:00 is shown as 02:30 PM by timeFormat,
                // and the day is shown in dd MMM yyyy form.
                Date dt = dateTimeFormat.parse(messages.get(i).getDate());
                viewHolder.date.setText(dateFormat.format(dt));
                viewHolder.time.setText(timeFormat.format(dt));
            } catch (ParseException e) {
                e.printStackTrace();
                viewHolder.date.setText("");
                viewHolder.time.setText("");
            }
        }
        // The unread marker needs both an unread flag of "0" and a non-empty token, so a message
        // without a token is never marked unread.
        if (messages.get(i).getIsSelfRead().equals("0") && !messages.get(i).getToken().equals(""))
            viewHolder.unreadView.setVisibility(View.VISIBLE);
        else
            viewHolder.unreadView.setVisibility(View.GONE);


        viewHolder.unreadView.setBackgroundColor(unreadColor);

        // Rows without a token show the offline icon instead, so the offline icon and the unread
        // marker never appear together.
        if (messages.get(i).getToken().equals(""))
            viewHolder.offlineIcon.setVisibility(View.VISIBLE);
        else
            viewHolder.offlineIcon.setVisibility(View.GONE);

        // cycle through the palette by row position
        int j = i % 5;


        // Worked example: row 7 gives 7 % 5 = 2, so the title and divider both take
        // colorPalette[2]; rows 2, 7 and 12 share that colour.
        if (j == 0) {

            viewHolder.title
                    .setTextColor(ContextCompat.getColor(activity, colorPalette[0]));
            viewHolder.typeDivider
                    .setBackgroundColor(ContextCompat.getColor(activity, colorPalette[0]));
        } else if (j == 1) {

            viewHolder.title
                    .setTextColor(ContextCompat.getColor(activity, colorPalette[1]));
            viewHolder.typeDivider
                    .setBackgroundColor(ContextCompat.getColor(activity, colorPalette[1]));
        } else if (j == 2) {

            viewHolder.title
                    .setTextColor(ContextCompat.getColor(activity, colorPalette[2]));
            viewHolder.typeDivider
                    .setBackgroundColor(ContextCompat.getColor(activity, colorPalette[2]));
        } else if (j == 3) {

            viewHolder.title
                    .setTextColor(ContextCompat.getColor(activity, colorPalette[3]));
            viewHolder.typeDivider
                    .setBackgroundColor(ContextCompat.getColor(activity, colorPalette[3]));
        } else {

            viewHolder.title
                    .setTextColor(ContextCompat.getColor(activity, colorPalette[4]));
            viewHolder.typeDivider
                    .setBackgroundColor(ContextCompat.getColor(activity, colorPalette[4]));
        }


        // Fonts are reapplied on every bind: the labels and separators use the default face and
        // the values use the bold face.
        viewHolder.dateTitle.setTypeface(fontHelper.getDefaultFont());
        viewHolder.tokenTitle.setTypeface(fontHelper.getDefaultFont());
        viewHolder.dateSeparator.setTypeface(fontHelper.getDefaultFont());
        viewHolder.tokenSeparator.setTypeface(fontHelper.getDefaultFont());
        viewHolder.title.setTypeface(fontHelper.getBoldFont());
        viewHolder.date.setTypeface(fontHelper.getBoldFont());
        viewHolder.time.setTypeface(fontHelper.getBoldFont());
        viewHolder.token.setTypeface(fontHelper.getBoldFont());
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.listitem_messages, viewGroup, false);
        MessageViewHolder viewHolder = new MessageViewHolder(itemView);
        // The listener is attached once per created row here, not on each bind.
        viewHolder.itemView.setClickable(true);
        viewHolder.itemView.setOnClickListener(new SelectionClickListener4(this));
        return viewHolder;
    }

    public class MessageViewHolder extends RecyclerView.ViewHolder {

        TextView tokenTitle;
        TextView dateTitle;
        TextView tokenSeparator;
        TextView dateSeparator;
        TextView title;
        TextView date;
        TextView time;
        TextView token;
        ImageView typeDivider;
        ImageView offlineIcon;
        View unreadView;

        /**
         * Looks up each child view once per inflated row so that binds avoid repeated findViewById
         * calls.
         */
        public MessageViewHolder(View v) {
            super(v);
            dateTitle = (TextView) v.findViewById(R.id.textViewMessageDateTitle);
            tokenTitle = (TextView) v.findViewById(R.id.textViewMessageTokenTitle);
            dateSeparator = (TextView) v.findViewById(R.id.textViewMessageDateSeparate);
            tokenSeparator = (TextView) v.findViewById(R.id.textViewMessageTokenSeparate);
            date = (TextView) v.findViewById(R.id.textViewMessageDate);
            token = (TextView) v.findViewById(R.id.textViewMessageToken);
            title = (TextView) v.findViewById(R.id.textViewMessageTitle);
            time = (TextView) v.findViewById(R.id.textViewMessageTime);
            typeDivider = (ImageView) v.findViewById(R.id.imageViewTypeDivider);
            offlineIcon = (ImageView) v.findViewById(R.id.imageViewOffline);

            unreadView = v.findViewById(R.id.viewUnread);
        }
    }
}
