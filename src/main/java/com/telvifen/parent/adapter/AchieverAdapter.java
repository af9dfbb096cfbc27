/*
 * Binds a list of Achiever entries to rows and section headers for a sticky-header list. The start
 * text of each achiever drives all of it: getHeaderId groups neighbouring rows by it,
 * getHeaderView turns it into a section label, and getView uses it to decide whether a number is
 * shown beside the name. Row and header views are recycled through holder objects stored as view
 * tags. The font manager built in the constructor supplies the typefaces for both kinds of view.
 */
package com.telvifen.parent.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvifen.parent.common.FontManager;
import com.telvifen.parent.model.Achiever;
import com.telvifen.prkhatiwala.parent.R;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

// Adapter that shows achievers grouped under sticky-header sections.
public class AchieverAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    /**
     * Backing list, read by position in every callback; the constructor stores the caller's list
     * itself rather than a copy.
     */
    private ArrayList<Achiever> achievers;
    private Activity activity;
    FontManager fonts;

    public AchieverAdapter(Activity activity, ArrayList<Achiever> achievers) {
        this.achievers = achievers;
        this.activity = activity;
        fonts = new FontManager(activity);
    }

    @Override
    public int getCount() {
        return achievers.size();
    }

    @Override
    public Object getItem(int position) {
        return achievers.get(position);
    }

    // Resolves the sticky header label (Groups, Teachers, or Students) from the start-text value.
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(activity);
        // A header is inflated and tagged only when the list offers no recycled view; otherwise
        // the holder kept in the tag is reused, so the layout lookup runs once per view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_notification_header, parent, false);
            holder = new HeaderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        // Only an exact "T" or "G" gets its own label; any other start text, such as "12" or "T
        // 1", is labelled Students.
        String headerText;
        if (achievers.get(position).getStartText().equals("T"))
            headerText = "Teachers";
        else if (achievers.get(position).getStartText().equals("G"))
            headerText = "Groups";
        else
            headerText = "Students";

        holder.headerText.setText(headerText);
        holder.headerText.setTypeface(fonts.getDefaultFont());
        return convertView;
    }

    @Override
    public long getHeaderId(int i) {
        // A start text containing a space splits into more than one part and maps to header ID 0,
        // so all such rows share one section.
        if (achievers.get(i).getStartText().split(" ").length > 1) {
            return 0;
        }
        // Otherwise the ID is the code of the first character: "T" gives 84, "G" gives 71 and "12"
        // gives 49. Neighbouring rows with equal IDs share one header. The start text must be
        // non-empty, or subSequence throws.
        return achievers.get(i).getStartText().subSequence(0, 1).charAt(0);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        LayoutInflater inflater = LayoutInflater.from(activity);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_achievers, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.numberText.setTypeface(fonts.getBoldFont());
        holder.nameText.setTypeface(fonts.getDefaultFont());

        // Teacher and group rows (start text beginning with T or G) hide the number view, and
        // other rows show the start text itself as the number. Visibility is set in both branches
        // because a recycled view may carry the other state.
        if (achievers.get(position).getStartText().startsWith("T") || achievers.get(position).getStartText().startsWith("G")) {
            holder.numberText.setVisibility(View.GONE);
            holder.nameText.setText(achievers.get(position).getAchieverName());
        } else {
            holder.numberText.setVisibility(View.VISIBLE);
            holder.numberText.setText(achievers.get(position).getStartText());
            holder.nameText.setText(achievers.get(position).getAchieverName());
        }
        return convertView;
    }

    /**
     * Caches the two text views of an achiever row so that getView does not search the layout on
     * every bind.
     */
    private class ViewHolder {
        TextView nameText;
        TextView numberText;

        public ViewHolder(View view) {
            nameText = (TextView) view.findViewById(R.id.textViewName);
            numberText = (TextView) view.findViewById(R.id.textViewNumber);
        }
    }

    // View holder for section header
    private class HeaderViewHolder {
        private TextView headerText;

        public HeaderViewHolder(View view) {
            headerText = (TextView) view.findViewById(R.id.textViewHeader);
        }
    }
}
