package com.telvifen.parent.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvifen.parent.common.FontManager;
import com.telvifen.parent.model.Menu;
import com.telvifen.prkhatiwala.parent.R;

import java.util.ArrayList;

/**
 * Grid of student menu entries. Each entry's title is matched against fixed keys to pick its icon,
 * label and color.
 */
public class StudentMenuAdapter extends BaseAdapter {

    private static LayoutInflater inflater = null;
    ArrayList<Menu> menuItems;
    Context context;
    ArrayList<String> titles = new ArrayList<>();
    int[] colorIds;

    /**
     * iconIds, labels, colorIds and titles must keep the same order and length (16). One index
     * from titles reads all four.
     */
    int[] iconIds = {R.drawable.ic_student_timetable, R.drawable.ic_student_exam_schedule, R.drawable.ic_student_result, R.drawable.ic_student_teacher, R.drawable.ic_student_attendance, R.drawable.ic_student_leave_application, R.drawable.ic_student_consent, R.drawable.ic_student_homework, R.drawable.ic_student_assignment, R.drawable.ic_student_transport, R.drawable.ic_student_achievement, R.drawable.ic_student_fees, R.drawable.ic_student_message, R.drawable.ic_student_food,R.drawable.videoplay,R.drawable.ic_noti_syllabus};
    int defaultColor;

    String[] labels = null;

    FontManager fontHelper;

    public StudentMenuAdapter(Context context, ArrayList<Menu> menuItems, int defaultColor) {
        this.context = context;
        this.menuItems = menuItems;
        this.defaultColor = defaultColor;

        // Labels come from string resources except "eLecture", which is the same in every
        // language.
        labels = new String[]{context.getResources().getString(R.string.time_table), context.getResources().getString(R.string.examSchedule), context.getResources().getString(R.string.result), context.getResources().getString(R.string.teacher), context.getResources().getString(R.string.attendance), context.getResources().getString(R.string.leaveApplication), context.getResources().getString(R.string.consent), context.getResources().getString(R.string.homework), context.getResources().getString(R.string.assignment), context.getResources().getString(R.string.transport), context.getResources().getString(R.string.achievement), context.getResources().getString(R.string.fees), context.getResources().getString(R.string.message), context.getResources().getString(R.string.foodCalendar),"eLecture",context.getResources().getString(R.string.syllabus)};

        // Menu keys; the index selects icon, label and color
        titles.add("Time Table");
        titles.add("Exam Schedule");
        titles.add("Result");
        titles.add("Teacher");
        titles.add("Attendance");
        titles.add("Leave Application");
        titles.add("Consent");
        titles.add("Homework");
        titles.add("Assignment");
        titles.add("Transport");
        titles.add("Achievement");
        titles.add("Fees");
        titles.add("Messages");
        titles.add("Food Calendar");
        titles.add("eLecture");
        titles.add("Syllabus");


        // Static, so each new adapter replaces the inflater used by every instance.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        fontHelper = new FontManager(context);


        colorIds = new int[]{R.color.student_menu_01, R.color.student_menu_02, R.color.student_menu_03, R.color.student_menu_04, R.color.student_menu_05, R.color.student_menu_06, R.color.student_menu_07, R.color.student_menu_08, R.color.student_menu_09, R.color.student_menu_10, R.color.student_menu_11, R.color.student_menu_12, R.color.student_menu_13, R.color.student_menu_14,R.color.colorPrimary,R.color.colorSyllabus};
    }

    @Override
    public int getCount() {
        // menuItems must not be null.
        return menuItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the Menu entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class Holder {
        TextView titleView, counterView;
        ImageView iconView;

    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        Holder holder = new Holder();

        View rowView;

        // A new row is inflated on every call and the passed-in view is never reused.
        rowView = inflater.inflate(R.layout.listitem_student, null);
        holder.titleView = (TextView) rowView.findViewById(R.id.textViewTitle);
        holder.iconView = (ImageView) rowView.findViewById(R.id.imageViewIcon);
        holder.counterView = (TextView) rowView.findViewById(R.id.textViewCounter);

        // An unknown title leaves the layout's default icon and title text, and its counter text
        // is never set. The row only gets the default color.
        int index = titles.indexOf(menuItems.get(position).getName());
        if (index != -1) {
            holder.iconView.setImageResource(iconIds[index]);
            holder.titleView.setText("" + labels[index]);
            holder.counterView.setText("" + menuItems.get(position).getUnreadCount());
            holder.titleView.setTextColor(ContextCompat.getColor(context, colorIds[index]));
        } else {
            holder.titleView.setTextColor(defaultColor);
        }

        holder.titleView.setTypeface(fontHelper.getDefaultFont());
        holder.counterView.setTypeface(fontHelper.getDefaultFont());

        // getUnreadCount() must not be null. Only the exact string "0" hides the badge.
        if (menuItems.get(position).getUnreadCount().equals("0")) {
            holder.counterView.setVisibility(View.GONE);
        } else {
            holder.counterView.setVisibility(View.VISIBLE);
        }

        // Throws ClassCastException if the counter background in the layout is not a shape
        // drawable.
        GradientDrawable drawable = (GradientDrawable) holder.counterView.getBackground();
        drawable.setColor(defaultColor);

        return rowView;
    }
}
