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

public final class HomeworkFragment2 extends HomeworkFragment implements HasViews, OnViewChangedListener {

    private View contentView;

    private final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

    private void registerInjector(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView and after onDestroyView. The cast to T is unchecked.
        return (contentView == null) ? null : (T) contentView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in lifecycleHelper first makes registerInjector attach to this fragment's
        // notifier. The previous notifier is put back after super.onCreate.
        OnViewChangedNotifier lifecycleViewInjector = OnViewChangedNotifier.replaceNotifier(this.lifecycleHelper);
        registerInjector(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(lifecycleViewInjector);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        contentView = super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        if (null == contentView) {
            // attachToRoot is false because the container adds the returned view itself.
            contentView = layoutInflater.inflate(R.layout.fragment_homework, viewGroup, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every field bound in onViewChanged is cleared here and bound again on the next
        // onViewCreated.
        contentView = null;
        homeworkList = null;
        swipeRefresh = null;
        emptyText = null;
        subtitleText = null;
        loadingLayout = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come after super.onViewCreated, because it triggers the binding in onViewChanged.
        lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        this.homeworkList = (StickyListHeadersListView) viewFinder.internalFindViewById(R.id.stickyListHeadersListViewHomework);
        this.swipeRefresh = (SwipeRefreshLayout) viewFinder.internalFindViewById(R.id.swipeRefreshLayout);
        this.emptyText = (TextView) viewFinder.internalFindViewById(R.id.textViewNoData);
        this.subtitleText = (TextView) viewFinder.internalFindViewById(R.id.textViewPleaseWait);
        this.loadingLayout = (LinearLayout) viewFinder.internalFindViewById(R.id.layoutBottomRefresh);
        // Runs only after every field above is assigned.
        initViews();
    }
}
