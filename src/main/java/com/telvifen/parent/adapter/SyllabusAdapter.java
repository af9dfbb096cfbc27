package com.telvifen.parent.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvifen.parent.common.FontManager;
import com.telvifen.parent.model.Syllabus;
import com.telvifen.prkhatiwala.parent.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * List adapter for syllabus entries, grouped under day headers.
 */

public class SyllabusAdapter extends BaseAdapter implements StickyListHeadersAdapter {

	private Activity activity;
	private List<Syllabus> syllabi;
	FontManager fontHelper;
	int backgroundColor;
	int[] colorPalette;
	SimpleDateFormat dateParser, dateTimeParser, timeFormat, dateFormat;

	public SyllabusAdapter(Activity context, List<Syllabus> syllabi, int backgroundColor) {
		this.activity = context;
		this.syllabi = syllabi;
		this.backgroundColor = backgroundColor;
		this.fontHelper = new FontManager(activity);
		this.colorPalette = new int[]{R.color.color_01, R.color.color_02, R.color.color_03, R.color.color_04, R.color.color_05};
		dateParser = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		dateTimeParser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		timeFormat = new SimpleDateFormat("hh:mm a", Locale.US);
		dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
	}

	private class SyllabusViewHolder {
		TextView title, detail, time;
		View unreadMarker;
		ImageView typeDivider;

		public SyllabusViewHolder(View view) {
			this.title = (TextView) view.findViewById(R.id.textViewTitle);
			this.detail = (TextView) view.findViewById(R.id.textViewDetail);
			this.time = (TextView) view.findViewById(R.id.textViewTime);
			this.typeDivider = (ImageView) view.findViewById(R.id.imageViewTypeDivider);
			this.unreadMarker = (View) view.findViewById(R.id.viewUnread);
		}

	}

	private class SyllabusHeaderViewHolder {
		private TextView headerTitle;

		public SyllabusHeaderViewHolder(View view) {
			headerTitle = (TextView) view.findViewById(R.id.textViewHeader);
		}
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(activity);

		SyllabusHeaderViewHolder syllabusHeaderViewHolder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_notification_header, parent, false);

			syllabusHeaderViewHolder = new SyllabusHeaderViewHolder(convertView);
			convertView.setTag(syllabusHeaderViewHolder);
		} else {
			syllabusHeaderViewHolder = (SyllabusHeaderViewHolder) convertView.getTag();
		}
		String header = activity.getResources().getString(R.string.All);
		if (syllabi.get(position).getDay().equals("0")) {
			header = activity.getResources().getString(R.string.Today);
		} else if (syllabi.get(position).getDay().equals("1")) {
			header = activity.getResources().getString(R.string.Yesterday);
		} else if (syllabi.get(position).getDay().equals("2")) {
			header = activity.getResources().getString(R.string.Last_Week);
		} else if (syllabi.get(position).getDay().equals("3")) {
			header = activity.getResources().getString(R.string.Last_Month);
		}
		syllabusHeaderViewHolder.headerTitle.setText(header);
		syllabusHeaderViewHolder.headerTitle.setTypeface(fontHelper.getDefaultFont());

		return convertView;

	}

	@Override
	public int getCount() {
		return syllabi.size();
	}

	@Override
	public Object getItem(int location) {
		return syllabi.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = LayoutInflater.from(activity);

		SyllabusViewHolder syllabusViewHolder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_syllabus,
					parent, false);

			syllabusViewHolder = new SyllabusViewHolder(convertView);
			convertView.setTag(syllabusViewHolder);

		} else {
			syllabusViewHolder = (SyllabusViewHolder) convertView.getTag();
		}

		syllabusViewHolder.title.setText(syllabi.get(position).getSubjectName());
		syllabusViewHolder.detail.setText(syllabi.get(position).getSyllabus());
		try {
			Date date = dateTimeParser.parse(syllabi.get(position).getAddedOn());
			if (syllabi.get(position).getDay().equals("0")
					|| syllabi.get(position).getDay().equals("1")) {
				syllabusViewHolder.time.setText(timeFormat.format(date));
			} else {
				syllabusViewHolder.time.setText(dateFormat.format(date));
			}
		} catch (ParseException e) {
			e.printStackTrace();
			syllabusViewHolder.time.setText("");
		}
		syllabusViewHolder.title.setTypeface(fontHelper.getDefaultFont());
		syllabusViewHolder.detail.setTypeface(fontHelper.getDefaultFont());
		syllabusViewHolder.time.setTypeface(fontHelper.getDefaultFont());

		if (syllabi.get(position).getIsSelfRead().equals("0")) {
			syllabusViewHolder.unreadMarker.setVisibility(View.VISIBLE);
		} else {
			syllabusViewHolder.unreadMarker.setVisibility(View.GONE);
		}

		syllabusViewHolder.unreadMarker.setBackgroundColor(backgroundColor);

		int num = position % colorPalette.length;
		if (num == 0) {
			syllabusViewHolder.title.setTextColor(android.support.v4.content.ContextCompat.getColor(activity, colorPalette[0]));
			syllabusViewHolder.typeDivider.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(activity, colorPalette[0]));
		} else if (num == 1) {
			syllabusViewHolder.title.setTextColor(android.support.v4.content.ContextCompat.getColor(activity, colorPalette[1]));
			syllabusViewHolder.typeDivider.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(activity, colorPalette[1]));
		} else if (num == 2) {
			syllabusViewHolder.title.setTextColor(android.support.v4.content.ContextCompat.getColor(activity, colorPalette[2]));
			syllabusViewHolder.typeDivider.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(activity, colorPalette[2]));
		} else if (num == 3) {
			syllabusViewHolder.title.setTextColor(android.support.v4.content.ContextCompat.getColor(activity, colorPalette[3]));
			syllabusViewHolder.typeDivider.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(activity, colorPalette[3]));
		} else {
			syllabusViewHolder.title.setTextColor(android.support.v4.content.ContextCompat.getColor(activity, colorPalette[4]));
			syllabusViewHolder.typeDivider.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(activity, colorPalette[4]));
		}

		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		return syllabi.get(position).getDay().subSequence(0, 1).charAt(0);
	}

}
