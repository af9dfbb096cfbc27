/*
 * Item-click handler for the StudentsActivity list that switches the app to the tapped student. It
 * copies that student's ids, school logo, photo and year into preferenceUtility, saves the list
 * position as the school index, then opens MainActivity_ with a fade transition.
 */
package com.telvifen.parent;

import android.content.Intent;
import android.view.View;

import com.telvifen.parent.model.Student;
import com.telvifen.prkhatiwala.parent.R;

class StudentItemClickListener implements com.telvifen.parent.ui.recyclerview.listener.RecyclerItemClickListener.OnItemClickListener {

    final StudentsActivity owner;

    StudentItemClickListener(StudentsActivity instance) {
        owner = instance;
    }

    @Override
    public void onItemClick(View view, int position) {
        // position must be a valid index into owner.students.
        Student result = owner.students.get(position);

        owner.preferenceUtility
                .setStudentId(result.getStudentId());
        owner.preferenceUtility.setBoardId(result.getBoardId());
        owner.preferenceUtility.setParentId(result.getParentId());
        owner.preferenceUtility
                .setClassDivisionId(result.getClassDivisionId());
        owner.preferenceUtility
                .setSchoolLogo(result.getSchoolLogo());
        owner.preferenceUtility.setStudentPhoto(result
                .getStudentPhoto());
        owner.preferenceUtility.setYearId(result.getYearId());
        owner.preferenceUtility.setSchoolIndex(position);

        Intent i = new Intent(owner.context, MainActivity_.class);
        owner.startActivity(i);
        owner.overridePendingTransition(R.anim.fadein,
                R.anim.fadeout);
        // Finishing removes the student list from the back stack, so back from the main screen
        // does not return here.
        owner.finish();
    }

}
