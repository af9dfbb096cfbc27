/*
 * Shows calendar entries as RecyclerView rows whose title, color, divider and icon depend on the
 * entry's type. The constructor fills eventTypes and labels in a fixed order that matches the
 * colors and icons arrays, and onBindViewHolder uses one index to read all four. Each created row
 * gets a CalendarClickListener, which marks the tapped row as selected through this adapter's
 * rootView field.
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
import com.telvifen.parent.model.CalenderList;
import com.telvifen.prkhatiwala.parent.R;

import java.util.ArrayList;
import java.util.List;

import android.support.v4.content.ContextCompat;

public class CalendarAdapter extends
		RecyclerView.Adapter<CalendarAdapter.CalendarViewHolder> {

	// Member variables.
	private List<CalenderList> calendarList;
	/**
	 * Position in this list is the lookup key for colors, icons and labels, so all four must keep
	 * the same order: Homework, Assignment, Exam Schedule, Event.
	 */
	ArrayList<String> eventTypes = new ArrayList<String>();

	int[] colors = { R.color.colorHomework, R.color.colorAssignment,
			R.color.menu_02, R.color.colorEvent };
	int[] icons = { R.drawable.ic_noti_homework,
			R.drawable.ic_noti_assignment,
			R.drawable.ic_student_exam_schedule,
			R.drawable.ic_noti_schoolevent };

	FontManager fontHelper;
	Activity activity;
	/**
	 * Last row tapped; CalendarClickListener writes and reads it to keep one row selected.
	 */
	View rootView;
	/**
	 * Localized titles from string resources, while the matching entry in eventTypes stays the
	 * fixed English key used for matching.
	 */
	String[] labels = new String[4];

	/**
	 * Constructor that takes the activity and the calendar data.
	 *
	 * @param calendarList
	 *            Data that populates the RecyclerView.
	 */
	public CalendarAdapter(Activity a, List<CalenderList> calendarList) {
		this.calendarList = calendarList;
		this.fontHelper = new FontManager(a);
		this.activity = a;
		eventTypes.add("Homework");
		eventTypes.add("Assignment");
		eventTypes.add("Exam Schedule");
		eventTypes.add("Event");

		labels[0] = a.getString(R.string.homework);
		labels[1] = a.getString(R.string.assignment);
		labels[2] = a.getString(R.string.examSchedule);
		labels[3] = a.getString(R.string.event);
	}

	@Override
	public int getItemCount() {
		if (calendarList != null)
			return calendarList.size();
		return 0;
	}

	@Override
	public CalendarViewHolder onCreateViewHolder(ViewGroup parent, int viewTypes) {
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.listitem_calender, parent, false);
		CalendarViewHolder sportsViewHolder = new CalendarViewHolder(view);

		sportsViewHolder.itemView.setClickable(true);
		sportsViewHolder.itemView
				.setOnClickListener(new CalendarClickListener(
						CalendarAdapter.this));
		return sportsViewHolder;
	}

	@Override
	public void onBindViewHolder(CalendarViewHolder holder, int position) {
		holder.detail.setText("" + calendarList.get(position).getDetail());

		// indexOf does an exact, case-sensitive match. For example, type "Exam Schedule" gives 2,
		// which picks menu_02, the exam schedule icon and the examSchedule label.
		int pos = eventTypes.indexOf(calendarList.get(position).getType());
		holder.title.setTextColor(ContextCompat.getColor(activity, colors[pos]));
		holder.divider
				.setBackgroundColor(ContextCompat.getColor(activity, colors[pos]));
		holder.title.setText(labels[pos]);
		holder.typeIcon.setImageResource(icons[pos]);

		holder.title.setTypeface(fontHelper.getBoldFont());
		holder.detail.setTypeface(fontHelper.getDefaultFont());
	}

	public class CalendarViewHolder extends RecyclerView.ViewHolder {
		TextView title, detail;
		ImageView divider, typeIcon;

		public CalendarViewHolder(View itemView) {
			super(itemView);
			title = (TextView) itemView.findViewById(R.id.textViewTitle);
			detail = (TextView) itemView.findViewById(R.id.textViewDetail);
			divider = (ImageView) itemView
					.findViewById(R.id.imageViewTypeDivider);
			typeIcon = (ImageView) itemView.findViewById(R.id.imageViewType);
		}
	}
}
