/*
 * Opens the leave detail screen for the tapped row, passing the leave's id as an intent extra, and
 * clears the global debug flag first.
 */
package com.telvifen.parent.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telvifen.parent.StudentLeaveDetailActivity_;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.model.Leave;

class LeaveItemClickListener implements AdapterView.OnItemClickListener {
    final LeaveFragment fragment;

    LeaveItemClickListener(LeaveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ServiceConfig.debugEnabled = false;
        // The position indexes fragment.leaves directly, so that list must be in the same order as
        // the rows shown.
        Leave leave = fragment.leaves.get(position);
        Intent intent = new Intent(fragment.context, StudentLeaveDetailActivity_.class);
        // The detail activity gets a NotificationId of "0" and the leave id as
        // NotificationDetailId.
        intent.putExtra("NotificationId", "0");
        intent.putExtra("NotificationDetailId", leave.getLeaveId());
        fragment.context.startActivity(intent);
    }
}
