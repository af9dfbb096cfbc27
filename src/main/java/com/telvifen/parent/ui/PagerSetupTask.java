/*
 * Fills the exam results pager when the task finishes and opens it at the second-to-last exam,
 * e.g. index 3 of 5.
 */
package com.telvifen.parent.ui;

import com.telvifen.parent.adapter.ExamPagerAdapter;

class PagerSetupTask extends ExamResultFragment2.PlaceholderTask {

    final ExamResultFragment2 owner;

    PagerSetupTask(ExamResultFragment2 fragment) {
        // PlaceholderTask is an inner class of ExamResultFragment2, so its constructor needs this
        // enclosing instance.
        fragment.super();
        this.owner = fragment;
    }

    @Override
    protected void onPostExecute(Boolean result) {

        ExamPagerAdapter examPagerAdapter = new ExamPagerAdapter(owner.getActivity(), owner.exams,
                false, owner.primaryColor, owner.translucentColor);

        owner.viewPagerExams.setAdapter(examPagerAdapter);

        owner.viewPagerExams.setCurrentItem(owner.exams.size() - 2);
    }
}
