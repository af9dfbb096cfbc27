/*
 * Opens the assignment detail screen when a row in the owning fragment's list is tapped, looking
 * up the tapped assignment by its position in owner.assignments.
 */
package com.telvifen.parent.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telvifen.parent.AssignmentDetailActivity_;
import com.telvifen.parent.model.Assignment;

class AssignmentItemClickListener implements AdapterView.OnItemClickListener {
    final AssignmentFragment owner;
    AssignmentItemClickListener(AssignmentFragment owner) { this.owner = owner; }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clears a process-wide static flag, so it stays false for any later code that reads it.
        com.telvifen.parent.common.ServiceConfig.debugEnabled = false;
        Assignment assignment = owner.assignments.get(position);
        Intent intent = new Intent(owner.context, AssignmentDetailActivity_.class);
        intent.putExtra("NotificationId", "0");
        // The detail screen gets the assignment's id as NotificationDetailId, paired with a fixed
        // NotificationId of "0".
        intent.putExtra("NotificationDetailId", assignment.getAssignmentId());
        owner.context.startActivity(intent);
    }
}
