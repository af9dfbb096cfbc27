/*
 * Lists subjects of exam results, each row showing a short code and the full name in their own
 * typefaces. Only rows at positions 0 to 2 show the top divider, matching a grid of three columns.
 * dividerCount is stored from the constructor but not read by the methods here.
 */
package com.telvifen.parent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvifen.parent.common.FontManager;
import com.telvifen.parent.model.ExamResult;
import com.telvifen.prkhatiwala.parent.R;

import java.util.ArrayList;

public class SubjectAdapter extends BaseAdapter {
    Context context;
    ArrayList<ExamResult> subjects;
    LayoutInflater inflater = null;
    FontManager fontProvider;

    int dividerCount;

    public SubjectAdapter(Context activity, ArrayList<ExamResult> sub, int divider) {

        context = activity;
        subjects = sub;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fontProvider = new FontManager(activity);
        dividerCount = divider;
    }

    @Override
    public int getCount() {
        return subjects.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so the holder is never
        // stored or reused.
        SubjectViewHolder holder = new SubjectViewHolder();

        View rowView;
        // Inflating with a null parent means the row root's layout_ attributes are not applied by
        // the list.
        rowView = inflater.inflate(R.layout.listitem_exam_result_subject_detail, null);

        holder.topDivider = rowView.findViewById(R.id.topDivider);
        holder.shortName = (TextView) rowView.findViewById(R.id.textViewSubjectShort);
        holder.fullName = (TextView) rowView.findViewById(R.id.textViewSubject);

        holder.shortName.setText(subjects.get(position).getSubjectShortCode());
        holder.fullName.setText(subjects.get(position).getSubjectName());

        holder.shortName.setTypeface(fontProvider.getCalibriLight());
        holder.fullName.setTypeface(fontProvider.getCalibri());

        // Only the first row of the three-column grid shows the top divider
        if (position < 3) {
            holder.topDivider.setVisibility(View.VISIBLE);
        } else {
            holder.topDivider.setVisibility(View.GONE);
        }

        return rowView;
    }

    public class SubjectViewHolder {
        TextView shortName, fullName;
        View topDivider;
    }
}
