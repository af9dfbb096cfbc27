/*
 * Adds view binding to ExamResultFragment2 through the AndroidAnnotations HasViews and
 * OnViewChangedListener interfaces. onCreate registers this fragment with its own notifier,
 * onCreateView keeps the root view, and onViewCreated fires the notifier. That notifier calls
 * onViewChanged, which looks up each inherited view field by id, attaches the three tab click
 * listeners and runs initViews. onDestroyView then releases those references, and the steps rely
 * on this lifecycle order, since lookups return null until the root is stored.
 */
package com.telvifen.parent.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telvifen.parent.common.ApGridView;

public final class ExamResultFragment3 extends ExamResultFragment2
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    /**
     * Root view set in onCreateView and cleared in onDestroyView; every lookup in
     * internalFindViewById searches only inside it.
     */
    private View contentView;
    /**
     * Notifier owned by this fragment: onCreate makes it current while this fragment registers,
     * and onViewCreated fires it.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier injector = new org.androidannotations.api.view.OnViewChangedNotifier();

    /**
     * Android re-creates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public ExamResultFragment3()
    {
    }

    /**
     * Registers on whichever notifier is current, and that is injector only because onCreate
     * swapped it in just before this call.
     */
    private void injectDependencies(Bundle bundle)
    {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
    }

    /**
     * Returns null before onCreateView and after onDestroyView, so callers must null-check; onViewChanged()
     * does this before attaching listeners.
     */
    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        if(contentView == null)
            return null;
        else
            return contentView.findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // The value returned here is passed back to replaceNotifier after super.onCreate. Keep
        // injectDependencies and super.onCreate inside that bracket and in this order.
        org.androidannotations.api.view.OnViewChangedNotifier viewinjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(injector);
        injectDependencies(bundle);
        super.onCreate(bundle);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewinjector);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // A view supplied by ExamResultFragment2 wins. fragment_exam_result is inflated only when
        // that returns null, with attachToRoot false because the fragment manager attaches it.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if(contentView == null)
            contentView = inflater.inflate(com.telvifen.prkhatiwala.parent.R.layout.fragment_exam_result, container, false);
        return contentView;
    }

    @Override
    public void onDestroyView()
    {
        // Clears every bound view so the fragment keeps no view references once its view is
        // destroyed. A field added to onViewChanged() should be cleared here too.
        super.onDestroyView();
        contentView = null;
        textViewTabGrade = null;
        textViewTabMarks = null;
        textViewTabReports = null;
        textViewNoData = null;
        textViewPleaseWait = null;
        layoutLoading = null;
        layoutReportContent = null;
        layoutResults = null;
        viewPagerExams = null;
        listViewSubjects = null;
        textViewExamTitle = null;
        textViewExamDate = null;
        layoutExamContent = null;
        layoutExamFooter = null;
        textViewHeaderOne = null;
        textViewHeaderTwo = null;
        textViewHeaderThree = null;
        gridExamSummary = null;
        layoutTabGrade = null;
        layoutTabMarks = null;
        layoutTabReports = null;
        recyclerReportCards = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so binding happens only once contentView is set.
        injector.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews viewfinder)
    {
        // Header names here do not match their layout ids; the ids decide what gets bound.
        textViewTabGrade = (TextView)viewfinder.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewGrade);
        textViewTabMarks = (TextView)viewfinder.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewMarks);
        textViewTabReports = (TextView)viewfinder.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewReport);
        textViewNoData = (TextView)viewfinder.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewNoData);
        textViewPleaseWait = (TextView)viewfinder.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewPleaseWait);
        // The loading, report and results layouts come from the ids layoutBottomRefresh, linReport
        // and linMarkss. Each cast here throws ClassCastException if the layout puts a different
        // view type behind its id.
        layoutLoading = (LinearLayout)viewfinder.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.layoutBottomRefresh);
        layoutReportContent = (LinearLayout)viewfinder.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.linReport);
        layoutResults = (LinearLayout)viewfinder.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.linMarkss);
        viewPagerExams = (ViewPager)viewfinder.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.viewPager);
        listViewSubjects = (ListView)viewfinder.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.listViewSubject);
        textViewExamTitle = (TextView)viewfinder.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewSubjectTitle);
        textViewExamDate = (TextView)viewfinder.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewDateTitle);
        layoutExamContent = (LinearLayout)viewfinder.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.layoutResult);
        layoutExamFooter = (LinearLayout)viewfinder.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.layoutType);
        textViewHeaderOne = (TextView)viewfinder.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewMinTitle);
        textViewHeaderTwo = (TextView)viewfinder.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewAvgTitle);
        textViewHeaderThree = (TextView)viewfinder.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewMaxTitle);
        gridExamSummary = (ApGridView)viewfinder.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.gridViewSubject);
        layoutTabGrade = (LinearLayout)viewfinder.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.layoutGrade);
        layoutTabMarks = (LinearLayout)viewfinder.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.layoutMarks);
        layoutTabReports = (LinearLayout)viewfinder.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.layoutReport);
        recyclerReportCards = (RecyclerView)viewfinder.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.recyclerViewReport);
        // Listeners go only on tab views that exist, and since onViewChanged runs for each new
        // view, a re-created view gets fresh listeners.
        if(textViewTabGrade != null)
            textViewTabGrade.setOnClickListener(new IdClickListener(this));
        if(textViewTabMarks != null)
            textViewTabMarks.setOnClickListener(new ItemClickListener(this));
        if(textViewTabReports != null)
            textViewTabReports.setOnClickListener(new SaveClickListener(this));
        // Runs last, once every field holds the new view or null.
        initViews();
    }
}
