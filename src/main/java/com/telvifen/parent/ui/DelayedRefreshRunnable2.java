/*
 * Wraps ExamScheduleFragment.fetchIfNeeded in a Runnable so the call can be posted and run later.
 */
package com.telvifen.parent.ui;

class DelayedRefreshRunnable2
    implements Runnable
{

    final ExamScheduleFragment fragment;

    @Override
    public void run()
    {
        fragment.fetchIfNeeded();
    }

    DelayedRefreshRunnable2(ExamScheduleFragment examschedulefragment)
    {
        fragment = examschedulefragment;
    }
}
