/*
 * Routes a tap on a calendar row by the item's type, compared ignoring case. Assignment, homework
 * and event each open their own detail activity, with NotificationId "0" and the item id as
 * NotificationDetailId. Exam schedule swaps in ExamScheduleFragment2, and any other type does
 * nothing.
 */
package com.telvifen.parent.ui;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.telvifen.parent.AssignmentDetailActivity_;
import com.telvifen.parent.EventDetailActivity_;
import com.telvifen.parent.HomeworkDetailActivity_;
import com.telvifen.parent.model.CalenderList;
import com.telvifen.prkhatiwala.parent.R;
import com.telvifen.parent.ui.recyclerview.listener.RecyclerItemClickListener;

class CalendarItemClickListener
	implements RecyclerItemClickListener.OnItemClickListener
{

	final CalendarFragment4 fragment;

	CalendarItemClickListener(CalendarFragment4 calendarfragment4) {
		super();
		fragment = calendarfragment4;
	}

	@Override
	public void onItemClick(View view, int position) {
		// position indexes fragment.calendarItems, so that list must follow the adapter's order;
		// getType() must be non-null, since equalsIgnoreCase is called on it.
		CalenderList calenderlist = fragment.calendarItems.get(position);
		if(calenderlist.getType().equalsIgnoreCase("assignment"))
		{
			Intent intent = new Intent(fragment.context, AssignmentDetailActivity_.class);
			intent.putExtra("NotificationId", "0");
			intent.putExtra("NotificationDetailId", calenderlist.getId());
			fragment.context.startActivity(intent);
		} else
		if(calenderlist.getType().equalsIgnoreCase("homework"))
		{
			Intent intent = new Intent(fragment.context, HomeworkDetailActivity_.class);
			intent.putExtra("NotificationId", "0");
			intent.putExtra("NotificationDetailId", calenderlist.getId());
			fragment.context.startActivity(intent);
		} else
		if(calenderlist.getType().equalsIgnoreCase("event"))
		{
			Intent intent = new Intent(fragment.context, EventDetailActivity_.class);
			intent.putExtra("NotificationId", "0");
			intent.putExtra("NotificationDetailId", calenderlist.getId());
			fragment.context.startActivity(intent);
		} else
		if(calenderlist.getType().equalsIgnoreCase("exam schedule"))
		{
			FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
			// Replacing R.id.container under the tag SubMenu and adding the transaction to the
			// back stack lets Back return to the previous fragment.
			transaction.replace(R.id.container, new ExamScheduleFragment2(), "SubMenu");
			transaction.addToBackStack("SubMenu");
			transaction.commit();
		}
	}
}
