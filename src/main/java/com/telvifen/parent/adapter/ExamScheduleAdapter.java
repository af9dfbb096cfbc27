/*
 * Supplies rows and sticky section headers for a list of exam schedules. Each row shows the
 * subject, a reformatted date, the day name, start and end times and maximum marks. Rows are
 * grouped by the numeric value of their day field, and each header shows the exam name of the row
 * it is built for. Tapping a header goes to a ScheduleClickListener for that position, and
 * showExamDescription shows an exam's title and HTML description in a dialog. Row and header views
 * are recycled through holder objects stored in each view's tag.
 */
package com.telvifen.parent.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvifen.parent.common.FontManager;
import com.telvifen.parent.model.ExamSchedule;
import com.telvifen.prkhatiwala.parent.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ExamScheduleAdapter extends BaseAdapter implements StickyListHeadersAdapter {

	Activity activity;
	List<ExamSchedule> examSchedules;
	FontManager fontHelper;
	/**
	 * Built once and reused for every row; SimpleDateFormat is not thread-safe, so these shared
	 * instances must stay on one thread, as adapter calls do on the UI thread.
	 */
	SimpleDateFormat dateParser, dateFormat, timeFormat;
	/**
	 * Colour applied only to the day and mark labels of every row.
	 */
	int textColor;

	public ExamScheduleAdapter(Activity activity, List<ExamSchedule> examSchedules, int textColor) {
		this.activity = activity;
		this.examSchedules = examSchedules;
		this.fontHelper = new FontManager(activity);
		this.textColor = textColor;
		dateParser = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		timeFormat = new SimpleDateFormat("HH:mm a", Locale.US);
		dateFormat = new SimpleDateFormat("dd MMM yy", Locale.US);
	}

	@Override
	public int getCount() {
		// The list must not be null, as there is no empty fallback here.
		return examSchedules.size();
	}

	@Override
	public Object getItem(int location) {
		return examSchedules.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = LayoutInflater.from(activity);

		ExamViewHolder examViewHolder;

		// Only new views are inflated and tagged with a holder; recycled views reuse the holder
		// from their tag and skip the findViewById lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_examschedule,
					parent, false);

			examViewHolder = new ExamViewHolder(convertView);
			convertView.setTag(examViewHolder);

		} else {
			examViewHolder = (ExamViewHolder) convertView.getTag();
		}

		// Converting to normal view...
		try {
			// Parses year-month-day text and shows it as two-digit day, short English month and
			// two-digit year. Text in any other format is printed and clears the label, so a
			// recycled row never shows a stale date.
			Date examDate = dateParser.parse(examSchedules.get(position).getExamDate());
			examViewHolder.examDate.setText(dateFormat.format(examDate));
		} catch (ParseException e) {
			e.printStackTrace();
			examViewHolder.examDate.setText("");
		}
		examViewHolder.subject.setText(examSchedules.get(position).getSubjectName());
		examViewHolder.examDay.setText(examSchedules.get(position).getDayName());
		// Start and end times share one label on two lines.
		examViewHolder.examTime.setText(examSchedules.get(position).getIntime()
				+ "\n"
				+ examSchedules.get(position).getOutTime());
		examViewHolder.totalMarks.setText(examSchedules.get(position).getMaxMarks());

		examViewHolder.subject.setTypeface(fontHelper.getCalibri());
		examViewHolder.examDate.setTypeface(fontHelper.getCalibri());
		examViewHolder.examDay.setTypeface(fontHelper.getCalibri());
		examViewHolder.examTime.setTypeface(fontHelper.getCalibri());
		examViewHolder.totalMarks.setTypeface(fontHelper.getCalibri());
		examViewHolder.mark.setTypeface(fontHelper.getCalibri());

		// The other labels keep the colour from the layout.
		examViewHolder.examDay.setTextColor(textColor);
		examViewHolder.mark.setTextColor(textColor);

		return convertView;
	}

	private class ExamViewHolder {
		TextView subject, examDate, examDay, examTime, totalMarks, mark;

		public ExamViewHolder(View view) {
			this.subject = (TextView) view.findViewById(R.id.textViewExamSubject);
			this.examDate = (TextView) view.findViewById(R.id.textViewExamDate);
			this.examDay = (TextView) view.findViewById(R.id.textViewExamDay);
			this.examTime = (TextView) view.findViewById(R.id.textViewExamTime);
			this.totalMarks = (TextView) view.findViewById(R.id.textViewTotalMarks);
			this.mark = (TextView) view.findViewById(R.id.textViewMark);
		}
	}

	private class ExamHeaderViewHolder {
		private TextView headerTitle;

		public ExamHeaderViewHolder(View view) {
			headerTitle = (TextView) view.findViewById(R.id.textViewHeader);
		}
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(activity);

		ExamHeaderViewHolder examHeaderViewHolder;

		if (convertView == null) {
			// Header views are recycled the same way as rows, with their own holder in the tag.
			convertView = inflater.inflate(R.layout.listitem_notification_header, parent, false);

			examHeaderViewHolder = new ExamHeaderViewHolder(convertView);
			convertView.setTag(examHeaderViewHolder);
		} else {
			examHeaderViewHolder = (ExamHeaderViewHolder) convertView.getTag();
		}
		examHeaderViewHolder.headerTitle.setText(examSchedules.get(position).getExamName());
		examHeaderViewHolder.headerTitle.setTypeface(fontHelper.getCalibri());

		// A new listener is made on each call so it carries the current position even on a
		// recycled header view.
		examHeaderViewHolder.headerTitle.setOnClickListener(new ScheduleClickListener(this, position));

		return convertView;

	}

	@Override
	public long getHeaderId(int position) {

		// The library starts a new header wherever this id differs from the previous row's, so
		// rows with equal days only group when they are adjacent. The day text must be a whole
		// number or parseInt throws.
		return Integer.parseInt(examSchedules.get(position).getDay());
	}

	/**
	 * Shows the exam title and its HTML description in a dialog.
	 */

	public void showExamDescription(Context context, String title, String description) {
		try {
			Dialog dialog = new Dialog(context, R.style.TransparentBackground);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_exam_desc);
			dialog.setCancelable(true);

			TextView txtTitle = (TextView) dialog.findViewById(R.id.tv_exam_name);
			txtTitle.setText(title);
			txtTitle.setTypeface(fontHelper.getBoldFont());

			WebView webview = (WebView) dialog.findViewById(R.id.web_exam_desc);
			WebSettings webviewSettings = webview.getSettings();
			// Long clicks are consumed and long clicking is turned off, so pressing on the
			// description does nothing.
			webviewSettings.setJavaScriptEnabled(true);
			webview.setHorizontalScrollBarEnabled(false);
			webview.setOnLongClickListener(new ConsumeLongClickListener(this));
			// The transparent view lets the dialog's styled background show around the page, while
			// the body itself paints white.
			webview.setBackgroundColor(Color.TRANSPARENT);
			webview.setLongClickable(false);

			if (description != null) {
				// The asset base URL lets the page load the bundled Gujarati font, which the style
				// forces onto common text elements. When the description is null, the dialog still
				// opens with only the title.
				webview.loadDataWithBaseURL("file:///android_asset/",
						"<html><HEAD><style>@font-face {font-family: 'GujaratiFont';"
								+ "src: url('file:///android_asset/fonts/NotoSansGujarati-Regular.ttf');"
								+ "}body, h2, li, p, span, div{font-family: 'GujaratiFont' !important; margin-left:0px; padding:7px;}</style></HEAD><body "
								+ "style=\"" + "text-align:justify;"
								+ "background-color:#ffffff;"
								+ "color:#000000;font-size:21px;" + "word-wrap: break-word; "
								+ "margin-bottom:20px" + "\">"
								+ description.toString() + "</body></HTML>",
						"text/html", "utf-8", null);
			}

			dialog.show();
		} catch (Exception ex) {
			// Errors while building the dialog are printed, and since show is the last step, no
			// dialog appears.
			ex.printStackTrace();
		}
	}
}
