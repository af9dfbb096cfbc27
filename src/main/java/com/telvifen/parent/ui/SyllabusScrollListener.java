/*
 * Pages in more syllabus items when the list has been scrolled to its end, starting
 * SyllabusSyncTask on the owning SyllabusFragment.
 */
package com.telvifen.parent.ui;

import android.widget.AbsListView;

class SyllabusScrollListener implements android.widget.AbsListView.OnScrollListener {
    final SyllabusFragment fragment;

    SyllabusScrollListener(SyllabusFragment syllabusfragment) {
        fragment = syllabusfragment;
    }

    @Override
    public void onScroll(AbsListView abslistview, int first, int visible, int total) {
        // load the next page once the list has been scrolled to its end
        if (first + visible == total && total != 0 && fragment.networkStatus.isConnected() && fragment.canFetch && fragment.preferenceUtility.isPageRecorded("Syllabus")) {
            // first + visible == total holds when the last row is on screen: with 20 rows and rows
            // 12 to 19 shown, 12 + 8 = 20. canFetch is cleared first, so further scroll callbacks
            // do not start duplicate tasks.
            fragment.canFetch = false;
            fragment.new SyllabusSyncTask().execute(new String[0]);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int scrollState) {
    }
}
