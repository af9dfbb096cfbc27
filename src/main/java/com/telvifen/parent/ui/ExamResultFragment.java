/*
 * Binds the exam result layout's views onto fields and click handlers inherited from
 * AdmissionRequestFragment3, through the AndroidAnnotations view-notifier API. onCreate swaps in
 * this instance's notifier while init registers the fragment, then restores the previous one.
 * onCreateView keeps the superclass view, or inflates fragment_exam_result when that is null.
 * onViewCreated then fires onViewChanged, which looks up each view, attaches listeners to those
 * found and finally calls bindViews. onDestroyView nulls every bound reference.
 */
package com.telvifen.parent.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvifen.prkhatiwala.parent.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExamResultFragment extends AdmissionRequestFragment3 implements HasViews, OnViewChangedListener {
    /**
     * The root view used for lookups; it is null before onCreateView and after onDestroyView.
     */
    private View contentView;
    /**
     * Each fragment instance has its own notifier, so registrations do not leak between instances.
     */
    private final OnViewChangedNotifier viewBinder;

    public ExamResultFragment() {
        super();
        viewBinder = new OnViewChangedNotifier();
    }

    /**
     * The static register call goes to whichever notifier is current, which is why onCreate swaps
     * viewBinder in first.
     */
    private void init(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when no view exists, so lookups made outside the view's lifetime yield null
        // instead of throwing.
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier old;
        // The previous notifier is saved and restored after super.onCreate, so an enclosing
        // notifier keeps its registrations.
        old = OnViewChangedNotifier.replaceNotifier(viewBinder);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(old);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_exam_result, container, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        // Every bound reference is released so the destroyed view hierarchy is not retained;
        // onViewChanged binds them again on the next view.
        super.onDestroyView();
        contentView = null;
        pendingTabLabel = null;
        answeredTabLabel = null;
        emptyMessage = null;
        subtitle = null;
        pendingIndicator = null;
        answeredIndicator = null;
        loadingContainer = null;
        requestList = null;
        refreshLayout = null;
        buttonView = null;
        headerView = null;
        footerView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after super.onViewCreated, so contentView is already set when the lookups run.
        viewBinder.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        pendingTabLabel = (TextView) finder.internalFindViewById(R.id.textViewPending);
        answeredTabLabel = (TextView) finder.internalFindViewById(R.id.textViewAnswered);
        emptyMessage = (TextView) finder.internalFindViewById(R.id.textViewNoData);
        subtitle = (TextView) finder.internalFindViewById(R.id.textViewPleaseWait);
        pendingIndicator = (LinearLayout) finder.internalFindViewById(R.id.layoutPending);
        answeredIndicator = (LinearLayout) finder.internalFindViewById(R.id.layoutAnswered);
        loadingContainer = (LinearLayout) finder.internalFindViewById(R.id.layoutBottomRefresh);
        requestList = (RecyclerView) finder.internalFindViewById(R.id.recyclerViewAdmissionRequest);
        refreshLayout = (SwipeRefreshLayout) finder.internalFindViewById(R.id.swipeRefreshLayout);
        buttonView = (Button) finder.internalFindViewById(R.id.buttonAddNew);
        headerView = finder.internalFindViewById(R.id.viewPending);
        footerView = finder.internalFindViewById(R.id.viewAnswer);
        // Each listener is attached only when its view exists in the layout; an absent view is
        // left null.
        if (pendingTabLabel != null) {
            pendingTabLabel.setOnClickListener(new PrimaryClickListener(this));
        }
        if (answeredTabLabel != null) {
            answeredTabLabel.setOnClickListener(new SecondaryClickListener(this));
        }
        if (buttonView != null) {
            buttonView.setOnClickListener(new RetryClickListener(this));
        }
        // Called last, so bindViews sees every field assigned.
        bindViews();
    }
}
