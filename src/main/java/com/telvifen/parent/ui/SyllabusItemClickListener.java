/*
 * Opens SyllabusDetailActivity_ for the tapped row. It first sets ServiceConfig.debugEnabled to
 * false, then passes NotificationId "0" and the syllabus id as NotificationDetailId.
 */
package com.telvifen.parent.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telvifen.parent.SyllabusDetailActivity_;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.model.Syllabus;

class SyllabusItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final SyllabusFragment fragment;

    SyllabusItemClickListener(SyllabusFragment syllabusfragment) {
        fragment = syllabusfragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int pos, long id) {
        ServiceConfig.debugEnabled = false;
        // The row position indexes syllabusList directly, so that list must be in the same order
        // as the rows shown.
        Syllabus syllabus = fragment.syllabusList.get(pos);
        Intent intent = new Intent(fragment.context, SyllabusDetailActivity_.class);
        intent.putExtra("NotificationId", "0");
        intent.putExtra("NotificationDetailId", syllabus.getSyllabusId());
        fragment.context.startActivity(intent);
    }
}
