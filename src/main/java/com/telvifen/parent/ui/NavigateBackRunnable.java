/*
 * Ends a submission from SubmitAdmissionTask. It runs the submit button's done animation with the
 * fragment's primaryColor and the ic_done_white drawable, then pops the activity's fragment back
 * stack to leave the form.
 */
package com.telvifen.parent.ui;

import com.telvifen.parent.ui.AdmissionRequestFragment2.SubmitAdmissionTask;
import android.graphics.BitmapFactory;

import com.telvifen.prkhatiwala.parent.R;

class NavigateBackRunnable implements Runnable {
   final SubmitAdmissionTask task;

   NavigateBackRunnable(SubmitAdmissionTask submitTask) {
      this.task = submitTask;
   }

   public void run() {
      AdmissionRequestFragment2 fragment = this.task.outer;
      fragment.progressSubmitButton.doneLoadingAnimation(fragment.primaryColor, BitmapFactory.decodeResource(fragment.getResources(), R.drawable.ic_done_white));
      // The pop runs after the animation call in the same run, and it needs the fragment to still
      // be attached to an activity.
      this.task.outer.getActivity().getSupportFragmentManager().popBackStack();
   }
}
