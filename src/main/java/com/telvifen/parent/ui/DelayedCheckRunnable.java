/*
 * Defers HomeworkFragment.loadHomework until a Handler or other runner executes this Runnable.
 */
package com.telvifen.parent.ui;

class DelayedCheckRunnable implements Runnable
{

    final HomeworkFragment fragment;

    @Override
    public void run()
    {
        fragment.loadHomework();
    }

    DelayedCheckRunnable(HomeworkFragment homeworkfragment)
    {
        fragment = homeworkfragment;
    }
}
