/*
 * Binds a list of Teacher items to RecyclerView rows, showing each name in bold and the subjects
 * in the default font, with a dash when a teacher has no subjects. Each row is made clickable with
 * an ExclusiveSelectListener tied to this adapter.
 */
package com.telvifen.parent.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvifen.parent.common.FontManager;
import com.telvifen.parent.model.Teacher;
import com.telvifen.prkhatiwala.parent.R;

import java.util.List;

public class TeacherAdapter extends RecyclerView.Adapter<TeacherAdapter.TeacherViewHolder> {

    private List<Teacher> teachers;
    FontManager fonts;
    Activity activity;
    int[] colors;
    View rootView;

    public TeacherAdapter(Activity activity, List<Teacher> teachers){
        this.teachers = teachers;
        fonts = new FontManager(activity);
        this.activity = activity;
        colors = new int[] {R.color.color_01, R.color.color_02, R.color.color_03, R.color.color_04, R.color.color_05};
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return (null != teachers ? teachers.size() : 0);
    }

    @Override
    public TeacherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_teacher, parent, false);
        TeacherViewHolder vh = new TeacherViewHolder(view);
        vh.itemView.setClickable(true);
        // One listener per holder is set at creation, each bound to this adapter, and is not
        // replaced on rebind.
        vh.itemView.setOnClickListener(new ExclusiveSelectListener(this));
        return vh;
    }

    public class TeacherViewHolder extends RecyclerView.ViewHolder{

        TextView nameView;
        TextView subjectView;
        ImageView dividerView;
        ImageView photoView;

        public TeacherViewHolder(View view) {
            super(view);
            nameView = (TextView)view.findViewById(R.id.textViewTeacherName);
            subjectView = (TextView)view.findViewById(R.id.textViewTeacherSubject);
            dividerView = (ImageView)view.findViewById(R.id.imageViewTypeDivider);
            photoView = (ImageView)view.findViewById(R.id.imageViewTeacher);
        }
    }

    @Override
    public void onBindViewHolder(TeacherViewHolder holder, int position) {
        holder.nameView.setText(""+teachers.get(position).getTeacherName());
        // getSubjects must not return null here; an empty string shows as a dash so the subject
        // line is never blank.
        if(teachers.get(position).getSubjects().equals("")){
            holder.subjectView.setText("-");
        }else {
            holder.subjectView.setText("" + teachers.get(position).getSubjects());
        }
        // Typefaces are set on every bind, so a recycled holder keeps the same styling.
        holder.nameView.setTypeface(fonts.getBoldFont());
        holder.subjectView.setTypeface(fonts.getDefaultFont());
    }
}
