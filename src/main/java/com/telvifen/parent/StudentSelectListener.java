/*
 * Handles a tap on an entry in MainActivity's student list. It copies that student's ids, school
 * logo, photo, board name and year into preferenceUtility and saves the tapped index. It then
 * starts MainActivity_ and finishes the current screen, so the app reloads for that student.
 */
package com.telvifen.parent;

import android.content.Intent;
import android.view.View;

import com.telvifen.parent.ui.recyclerview.listener.RecyclerItemClickListener;

import com.telvifen.parent.model.Student;

class StudentSelectListener implements RecyclerItemClickListener.OnItemClickListener {
	final MainActivity host;

	StudentSelectListener(MainActivity host) {
		this.host = host;
	}

	@Override
	public void onItemClick(View view, int index) {
		host.studentAdapter.notifyDataSetChanged();
		// An empty list makes the tap do nothing; otherwise index selects the student.
		if (host.students.size() > 0) {
			Student student = host.students.get(index);
			((ThemedActivity)host).preferenceUtility.setStudentId(student.getStudentId());
			((ThemedActivity)host).preferenceUtility.setParentId(student.getParentId());
			((ThemedActivity)host).preferenceUtility.setBoardId(student.getBoardId());
			((ThemedActivity)host).preferenceUtility.setClassDivisionId(student.getClassDivisionId());
			((ThemedActivity)host).preferenceUtility.setSchoolLogo(student.getSchoolLogo());
			((ThemedActivity)host).preferenceUtility.setStudentPhoto(student.getStudentPhoto());
			((ThemedActivity)host).preferenceUtility.setBoardName(student.getBoardName());
			((ThemedActivity)host).preferenceUtility.setYearId(student.getYearId());
			// Fires profileImageHeader's click listener before the restart.
			host.profileImageHeader.performClick();
			((ThemedActivity)host).preferenceUtility.setSchoolIndex(index);
			host.startActivity(new Intent(host.context, MainActivity_.class));
			host.finish();
		}
	}
}
