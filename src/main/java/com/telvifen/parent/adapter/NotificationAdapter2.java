/*
 * Feeds notifications to a sticky-header list, grouping items under headers by their day code.
 * Each row shows a localized type title, the message, a time or date, and a type-specific icon and
 * color. The type string, lowercased, is looked up in typeKeys, whose order matches colorIds,
 * iconIds and typeLabels, so one index reads all three. Both getView and getHeaderView reuse
 * recycled views through a holder stored as the view's tag. Date parsing relies on three
 * formatters built once in the constructor.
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

public class NotificationAdapter2 extends BaseAdapter implements
		StickyListHeadersAdapter {

	private List<Notification> notificationList;
	private Activity activity;

	FontManager fontHelper;

	/**
	 * Sixteen entries in the same order as typeNames. Teacher and student leave share a color, as
	 * do message and gate pass.
	 */
	int[] colorIds = {R.color.colorMessage, // message
			R.color.colorGallery,// gallery
			R.color.colorConsent,// consent
			R.color.colorAchievement,// achievement
			R.color.colorAttendance,// attendance
			R.color.colorLeave,// teacher leave
			R.color.colorEvent,// event
			R.color.colorLeave,// leave
			R.color.colorHomework,// homework
			R.color.colorAssignment,// assignment
			R.color.colorOther,// other
			R.color.colorResult, // result
			R.color.colorExamSchedule, // exam schedule
			R.color.colorFees, // fees
			R.color.colorMessage,// gate pass
			R.color.colorSyllabus }; // syllabus

	int[] iconIds = { R.drawable.ic_noti_messge, // message
			R.drawable.ic_noti_gallery,// gallery
			R.drawable.ic_noti_consent,// consent
			R.drawable.ic_noti_achievement,// achievement
			R.drawable.ic_noti_attendance,// attendance
			R.drawable.ic_noti_leave,// teacher leave
			R.drawable.ic_noti_schoolevent,// event
			R.drawable.ic_noti_leave,// leave
			R.drawable.ic_noti_homework,// homework
			R.drawable.ic_noti_assignment,// assignment
			R.drawable.ic_noti_other,// other
			R.drawable.ic_student_result, // result
			R.drawable.ic_student_exam_schedule, // exam schedule
			R.drawable.ic_student_fees, // fees
			R.drawable.ic_noti_messge,// gate pass
			R.drawable.ic_noti_syllabus }; // syllabus

	ArrayList<String> typeKeys = new ArrayList<String>();
	/**
	 * Lowercase keys compared against the lowercased notification type; they are copied into
	 * typeKeys so indexOf can be used.
	 */
	String[] typeNames = { "message", "gallery", "consent", "achievement",
			"attendance", "teacherleave", "schoolevent", "studentleave",
			"homework", "assignment", "others", "result", "examschedule",
			"fees", "gatepass", "syllabus" };
	String[] typeLabels = null;

	SimpleDateFormat sdf, tf, df;

	public NotificationAdapter2(Activity a, List<Notification> list) {
		this.notificationList = list;
		this.activity = a;
		this.fontHelper = new FontManager(a);
		for (int i = 0; i < typeNames.length; i++)
			typeKeys.add(typeNames[i]);
		// Labels follow typeNames order, and both leave types show the same leave string.
		typeLabels = new String[] {
				a.getResources().getString(R.string.message),
				a.getResources().getString(R.string.menu_gallery),
				a.getResources().getString(R.string.consent),
				a.getResources().getString(R.string.achievement),
				a.getResources().getString(R.string.attendance),
				a.getResources().getString(R.string.leave),
				a.getResources().getString(R.string.event),
				a.getResources().getString(R.string.leave),
				a.getResources().getString(R.string.homework),
				a.getResources().getString(R.string.assignment),
				a.getResources().getString(R.string.other),
				a.getResources().getString(R.string.Result),
				a.getResources().getString(R.string.examSchedule),
				a.getResources().getString(R.string.fees),
				a.getResources().getString(R.string.gate_pass),
				a.getResources().getString(R.string.syllabus) };

		// sdf reads the stored timestamp; tf and df are the two display forms that getView chooses
		// between by day code.
		sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		tf = new SimpleDateFormat("hh:mm a", Locale.US);
		df = new SimpleDateFormat("dd MMM yyyy", Locale.US);
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		NotificationHeaderViewHolder holder;
		LayoutInflater inflater = LayoutInflater.from(activity);
		// A fresh header view gets a holder tagged onto it, while a recycled one returns its
		// holder from the tag, so findViewById is not repeated on every call.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.listitem_notification_header, parent, false);
			holder = new NotificationHeaderViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (NotificationHeaderViewHolder) convertView.getTag();
		}

		// Day codes "0" to "3" map to Today, Yesterday, Last Week and Last Month; any other code
		// falls back to All.
		String day = activity.getResources().getString(R.string.All);
		if (notificationList.get(position).getDay().equals("0"))
			day = activity.getResources().getString(R.string.Today);
		else if (notificationList.get(position).getDay().equals("1"))
			day = activity.getResources().getString(R.string.Yesterday);
		else if (notificationList.get(position).getDay().equals("2"))
			day = activity.getResources().getString(R.string.Last_Week);
		else if (notificationList.get(position).getDay().equals("3"))
			day = activity.getResources().getString(R.string.Last_Month);

		holder.header.setText(day);
		holder.header.setTypeface(fontHelper.getDefaultFont());

		return convertView;
	}

	@Override
	public int getCount() {
		return notificationList.size();
	}

	@Override
	public Object getItem(int position) {
		return notificationList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// indexOf returns the first equal element, so the ID equals the position unless an equal
		// notification appears earlier in the list.
		return notificationList.indexOf(getItem(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NotificationViewHolder holder;
		LayoutInflater inflater = LayoutInflater.from(activity);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_notification,
					parent, false);
			holder = new NotificationViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (NotificationViewHolder) convertView.getTag();
		}

		// The raw type is set first and is overwritten below when a localized label exists, so
		// unknown types still show their own name in title case.
		holder.title.setText(AppUtils.toTitleCase(notificationList
				.get(position).getNotificationType()));

		// Lowercasing lets "Homework" or "HOMEWORK" match the key "homework" at index 8, giving
		// the homework label.
		int labelIdPos = typeKeys.indexOf(notificationList.get(position)
				.getNotificationType().toLowerCase());
		try {
			if (labelIdPos >= 0 && labelIdPos < typeLabels.length)
				holder.title.setText(AppUtils.toTitleCase(""
						+ typeLabels[labelIdPos]));
			else
				holder.title.setText(AppUtils.toTitleCase(notificationList
						.get(position).getNotificationType()));
		} catch (Exception e) {
			e.printStackTrace();
		}

		holder.detail
				.setText(notificationList.get(position).getNotification());
		try {
			Date date = sdf.parse(notificationList.get(position)
					.getNotificationDate());
			// Today and yesterday rows show only the time, such as "02:05 PM" for 14:05:00; older
			// rows show day, month abbreviation and year.
			if (notificationList.get(position).getDay().equals("0")
					|| notificationList.get(position).getDay().equals("1"))
				holder.time.setText(tf.format(date));
			else
				holder.time.setText(df.format(date));
		} catch (ParseException e) {
			e.printStackTrace();
			// An unparseable date leaves the time empty instead of showing a value left over from
			// a recycled view.
			holder.time.setText("");
		}
		holder.title.setTypeface(fontHelper.getDefaultFont());
		holder.detail.setTypeface(fontHelper.getDefaultFont());
		holder.time.setTypeface(fontHelper.getDefaultFont());

		int typePos = typeKeys.indexOf(notificationList.get(position)
				.getNotificationType().toLowerCase());

		// Unknown types take the message icon and color at index 0, while their title keeps the
		// raw type text.
		if (typePos >= 0) {
			holder.typeIcon.setImageResource(iconIds[typePos]);
			holder.title.setTextColor(ContextCompat.getColor(activity,
					colorIds[typePos]));
			holder.divider.setBackgroundColor(ContextCompat.getColor(activity,
					colorIds[typePos]));
		} else {
			holder.typeIcon.setImageResource(iconIds[0]);
			holder.title.setTextColor(ContextCompat.getColor(activity,
					colorIds[0]));
			holder.divider.setBackgroundColor(ContextCompat.getColor(activity,
					colorIds[0]));

		}
		return convertView;
	}

	/**
	 * Rows whose IDs match share one header. A day code "0" gives the char value 48, so all "0"
	 * rows fall under the Today header.
	 */
	@Override
	public long getHeaderId(int position) {
		// the first character of the day group serves as the header ID
		return notificationList.get(position).getDay()
				.subSequence(0, 1).charAt(0);
	}

	/**
	 * Holds the header's text view so a recycled header view skips the lookup.
	 */
	private class NotificationHeaderViewHolder {
		private TextView header;

		public NotificationHeaderViewHolder(View itemView) {
			header = (TextView) itemView.findViewById(R.id.textViewHeader);

		}
	}

	/**
	 * Caches the row's five views; getView stores it as the row's tag.
	 */
	private class NotificationViewHolder {
		TextView title;
		ImageView typeIcon;
		ImageView divider;
		TextView detail, time;

		public NotificationViewHolder(View itemView) {
			title = (TextView) itemView.findViewById(R.id.textViewTitle);
			detail = (TextView) itemView.findViewById(R.id.textViewDetail);
			time = (TextView) itemView.findViewById(R.id.textViewTime);
			divider = (ImageView) itemView
					.findViewById(R.id.imageViewTypeDivider);
			typeIcon = (ImageView) itemView.findViewById(R.id.imageViewType);
		}
	}

}
