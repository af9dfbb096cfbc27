/*
 * Opens HomeworkDetailActivity_ for the tapped row. It looks up the Homework at that position and
 * passes NotificationId "0" and the homework id as NotificationDetailId.
 */
package com.telvifen.parent.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telvifen.parent.HomeworkDetailActivity_;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.model.Homework;

class HomeworkItemClickListener implements AdapterView.OnItemClickListener {
    final HomeworkFragment owner;

    HomeworkItemClickListener(HomeworkFragment homeworkFragment) {
        this.owner = homeworkFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Resets the static ServiceConfig.debugEnabled flag, which is shared app-wide, on every
        // tap.
        ServiceConfig.debugEnabled = false;
        // The click position is used directly as an index into homeworks, so the list's row order
        // must match that list.
        Homework homework = this.owner.homeworks.get(position);
        Intent intent = new Intent(this.owner.context, HomeworkDetailActivity_.class);
        intent.putExtra("NotificationId", "0");
        intent.putExtra("NotificationDetailId", homework.getHomeworkId());
        this.owner.context.startActivity(intent);
    }
}
