package com.telvifen.parent.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvifen.prkhatiwala.parent.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public final class ExamScheduleFragment2 extends ExamScheduleFragment implements HasViews, OnViewChangedListener {

    private View contentView;

    private final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

    private void registerInjector(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null until onCreateView has stored the root. The cast to T is unchecked.
        return (contentView == null) ? null : (T) contentView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration happens while lifecycleHelper is current, and the previous notifier is
        // restored after super.onCreate.
        OnViewChangedNotifier lifecycleViewInjector = OnViewChangedNotifier.replaceNotifier(this.lifecycleHelper);
        registerInjector(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(lifecycleViewInjector);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        contentView = super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        if (null == contentView) {
            // attachToRoot is false because the container attaches the returned view.
            contentView = layoutInflater.inflate(R.layout.fragment_examschedule, viewGroup, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every field bound in onViewChanged is cleared here and bound again on the next
        // onViewCreated.
        contentView = null;
        tabOneContent = null;
        tabTwoContent = null;
        examList = null;
        refreshLayout = null;
        emptyMessage = null;
        tabOneLabel = null;
        tabTwoLabel = null;
        noItemsTitle = null;
        tabOneLayout = null;
        tabOneIndicator = null;
        tabTwoIndicator = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        this.tabOneContent = (LinearLayout) viewFinder.internalFindViewById(R.id.layoutPending);
        this.tabTwoContent = (LinearLayout) viewFinder.internalFindViewById(R.id.layoutAnswered);
        this.examList = (StickyListHeadersListView) viewFinder.internalFindViewById(R.id.stickyListHeadersListViewExamSchedule);
        this.refreshLayout = (SwipeRefreshLayout) viewFinder.internalFindViewById(R.id.swipeRefreshLayout);
        this.emptyMessage = (TextView) viewFinder.internalFindViewById(R.id.textViewNoData);
        // The label fields take the views with ids textViewPleaseWait, textViewUp and
        // textViewPast, so the layout ids, not the field names, decide which views they hold.
        this.tabOneLabel = (TextView) viewFinder.internalFindViewById(R.id.textViewPleaseWait);
        this.tabTwoLabel = (TextView) viewFinder.internalFindViewById(R.id.textViewUp);
        this.noItemsTitle = (TextView) viewFinder.internalFindViewById(R.id.textViewPast);
        this.tabOneLayout = (LinearLayout) viewFinder.internalFindViewById(R.id.layoutBottomRefresh);
        // No cast is written for these two fields; T is inferred from each field's declared type.
        this.tabOneIndicator = viewFinder.internalFindViewById(R.id.viewPending);
        this.tabTwoIndicator = viewFinder.internalFindViewById(R.id.viewAnswer);
        TextView textView = this.tabTwoLabel;
        // tabTwoLabel gets ReloadClickListener4 only if the layout has that view.
        if (textView != null) {
            textView.setOnClickListener(new ReloadClickListener4(this));
        }
        textView = this.noItemsTitle;
        // noItemsTitle gets PastTextClickListener, whose click calls showTabOne.
        if (textView != null) {
            textView.setOnClickListener(new PastTextClickListener(this));
        }
        // Runs after all bindings and listeners are in place.
        initViews();
    }
}
