/*
 * Follows a successful registration in AboutFragment: with zero or one stored student it starts
 * MainActivity_ from the fragment's host context and finishes the current activity. With two or
 * more students it starts nothing, and the activity stays open.
 */
package com.telvifen.parent.ui;

import android.content.Intent;

import com.telvifen.parent.MainActivity_;
import com.telvifen.parent.model.Student;

import java.util.ArrayList;

class NavigateToMainRunnable implements Runnable {
    final AboutFragment.SubmitAboutTask owner;

    NavigateToMainRunnable(AboutFragment.SubmitAboutTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The student list is read fresh from the database when this runs, one second after the
        // reply, not when the task was posted.
        ArrayList<Student> students = owner.fragment.databaseHelper.getStudents();
        if (students.size() > 1) {
            if (owner.fragment.isVisible) {
            }
        } else {
            Intent goMain = new Intent(owner.fragment.hostContext, MainActivity_.class);
            owner.fragment.startActivity(goMain);
            owner.fragment.getActivity().finish();
        }
    }
}
