/*
 * Binds a list of Attendance records to RecyclerView rows, each showing a reformatted date and a
 * status word tinted by status. Rows are inflated once in onCreateViewHolder, which also attaches
 * a SelectionListener built with this adapter. Each row is then refilled per position in
 * onBindViewHolder. The two date formats and the FontManager are built once in the constructor and
 * reused for every bind, so binding does no per-row setup beyond lookups.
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
import com.telvifen.parent.model.Attendance;
import com.telvifen.prkhatiwala.parent.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AttendanceAdapter extends
		RecyclerView.Adapter<AttendanceAdapter.AttendanceViewHolder> {
	// Member variables.
	private List<Attendance> attendanceList;
	FontManager fontHelper;
	Activity activity;
	View rootView;
	/**
	 * The source pattern matches dates as stored in the records, and the display pattern rewrites
	 * them with a month abbreviation. Locale.US keeps the month names English whatever the device
	 * locale.
	 */
	SimpleDateFormat sourceDateFormat, displayDateFormat;

	/**
	 * Constructor that takes the activity and the attendance data.
	 *
	 * @param attendanceList
	 *            Data that populates the RecyclerView.
	 */
	public AttendanceAdapter(Activity a, List<Attendance> attendanceList) {
		this.attendanceList = attendanceList;
		this.fontHelper = new FontManager(a);
		this.activity = a;
		sourceDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
		displayDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
	}

	@Override
	public int getItemCount() {
		// A null list is treated as empty, so the RecyclerView shows no rows instead of failing.
		if (attendanceList != null)
			return attendanceList.size();
		return 0;
	}

	@Override
	public AttendanceViewHolder onCreateViewHolder(ViewGroup parent,
			int viewTypes) {
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.listitem_attendance, parent, false);
		AttendanceViewHolder attendanceViewHolder = new AttendanceViewHolder(
				view);

		attendanceViewHolder.itemView.setClickable(true);
		attendanceViewHolder.itemView
				.setOnClickListener(new SelectionListener(
						AttendanceAdapter.this));
		return attendanceViewHolder;
	}

	@Override
	public void onBindViewHolder(AttendanceViewHolder holder, int position) {
		// The raw date is shown first so the row still has text if parsing below fails; the catch
		// only logs and leaves this value in place.
		holder.date.setText("" + attendanceList.get(position).getDate());

		try {
			Date date = sourceDateFormat.parse(attendanceList.get(position)
					.getDate());
			String dateStr = displayDateFormat.format(date);
			holder.date.setText(dateStr);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Any status not matched below keeps this default color and is shown as stored. The
		// comparisons are case-sensitive, so "absent" would take this default too.
		int colorId = R.color.color_02;
		if (attendanceList.get(position).getStatus().equals("Absent")) {
			colorId = R.color.color_01;
			holder.status.setText("" + attendanceList.get(position).getStatus());
		} else if (attendanceList.get(position).getStatus().equals("Leave")) {
			colorId = R.color.color_04;
			holder.status.setText("" + attendanceList.get(position).getStatus());
		} else if (attendanceList.get(position).getStatus().equals("Late")) {
			colorId = R.color.color_03;
			holder.status.setText("" + attendanceList.get(position).getStatus());
		} else if (attendanceList.get(position).getStatus().equals("HalfDay")) {
			colorId = R.color.half_day;
			holder.status.setText("Half Day");
		} else if (attendanceList.get(position).getStatus().equals("OnDuty")) {
			colorId = R.color.on_duty;
			holder.status.setText("On Duty");
		} else
			holder.status.setText("" + attendanceList.get(position).getStatus());

		// Text and divider share the chosen color, so each row's status is marked twice.
		holder.status.setTextColor(ContextCompat.getColor(activity, colorId));
		holder.divider
				.setBackgroundColor(ContextCompat.getColor(activity, colorId));

		holder.status.setTypeface(fontHelper.getBoldFont());
		holder.date.setTypeface(fontHelper.getDefaultFont());
	}

	public class AttendanceViewHolder extends RecyclerView.ViewHolder {
		TextView date, status;
		ImageView divider;

		public AttendanceViewHolder(View itemView) {
			super(itemView);
			status = (TextView) itemView.findViewById(R.id.textViewStatus);
			date = (TextView) itemView.findViewById(R.id.textViewDate);
			divider = (ImageView) itemView
					.findViewById(R.id.imageViewTypeDivider);
		}
	}
}
