/*
 * A task built on the fragment's PlaceholderTask. When it completes, it fills the exam pager with
 * an adapter over the fragment's exams and theme colors.
 */
package com.telvifen.parent.ui;

import com.telvifen.parent.adapter.ExamPagerAdapter;

class GalleryAdapterTask extends ExamResultFragment2.PlaceholderTask {

    final ExamResultFragment2 fragment;

    GalleryAdapterTask( ExamResultFragment2 examresultfragment2 ) {
    	
        examresultfragment2.super();
        fragment = examresultfragment2;
        
    }

    @Override
    protected void onPostExecute( Boolean result ) {
    	
        ExamPagerAdapter exampageradapter = new ExamPagerAdapter( fragment.getActivity(), fragment.exams, true, fragment.primaryColor, fragment.translucentColor );
        fragment.viewPagerExams.setAdapter( exampageradapter );
        // Opens on the second-to-last exam; with five exams that is index 3.
        fragment.viewPagerExams.setCurrentItem( fragment.exams.size() - 2 );
        
    }
}
