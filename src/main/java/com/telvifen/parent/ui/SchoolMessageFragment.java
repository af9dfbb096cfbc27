/*
 * Binds the widget fields of MessageToSchoolFragment to its layout. onCreate installs the
 * fragment's own notifier and registers on it. onCreateView keeps the superclass view or inflates
 * fragment_message_to_school, and onViewCreated fires the notifier. That calls onViewChanged,
 * which looks up each widget, attaches click listeners to the two tab labels and the add button,
 * and calls initViews. onDestroyView clears every reference so none outlive the view.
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

public final class SchoolMessageFragment extends MessageToSchoolFragment implements HasViews, OnViewChangedListener
{
    /**
     * Root that internalFindViewById searches; it is null before onCreateView and after
     * onDestroyView.
     */
    private View contentView;
    
    private final OnViewChangedNotifier viewFinder;
    
    public SchoolMessageFragment() {
        this.viewFinder = new OnViewChangedNotifier();
    }
    
    /**
     * Registers on the notifier installed at call time, which is viewFinder because onCreate swaps
     * it in first.
     */
    private void bindLifecycle(final Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }
    
    /**
     * Returns null whenever contentView is unset. The cast is unchecked, so a wrong widget type
     * fails only at the assigning cast in onViewChanged.
     */
    @Override
    public <T extends View> T internalFindViewById(final int id) {
        return (T)((this.contentView == null) ? null : this.contentView.findViewById(id));
    }
    
    public void onCreate(final Bundle savedInstanceState) {
        // The value returned here is handed back to OnViewChangedNotifier.replaceNotifier once super.onCreate returns; keep both
        // calls around it in this order.
        final OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(this.viewFinder);
        this.bindLifecycle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
    }
    
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        this.contentView = super.onCreateView(inflater, container, savedInstanceState);
        // Falling back to inflation means a lookup root exists even when the superclass supplies
        // no view.
        if (this.contentView == null) {
            this.contentView = inflater.inflate(R.layout.fragment_message_to_school, container, false);
        }
        return this.contentView;
    }
    
    /**
     * Each field set in onViewChanged is cleared here, so keep the two lists in step when adding a
     * widget.
     */
    public void onDestroyView() {
        super.onDestroyView();
        this.contentView = null;
        this.pendingTabText = null;
        this.answeredTabText = null;
        this.pendingLayout = null;
        this.answeredLayout = null;
        this.noDataText = null;
        this.footerText = null;
        this.progressLayout = null;
        this.messageList = null;
        this.swipeRefresh = null;
        this.actionButton = null;
        this.pendingTab = null;
        this.answeredTab = null;
    }
    
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        // Runs after super so that contentView from onCreateView is already set for internalFindViewById().
        super.onViewCreated(view, savedInstanceState);
        this.viewFinder.notifyViewChanged(this);
    }
    
    /**
     * Fields whose id is absent stay null and get no listener. pendingTab and answeredTab take the
     * lookup result with no cast. initViews runs last, after every field is assigned.
     */
    @Override
    public void onViewChanged(final HasViews provider) {
        this.pendingTabText = (TextView)provider.internalFindViewById(R.id.textViewPending);
        this.answeredTabText = (TextView)provider.internalFindViewById(R.id.textViewAnswered);
        this.pendingLayout = (LinearLayout)provider.internalFindViewById(R.id.layoutPending);
        this.answeredLayout = (LinearLayout)provider.internalFindViewById(R.id.layoutAnswered);
        this.noDataText = (TextView)provider.internalFindViewById(R.id.textViewNoData);
        this.footerText = (TextView)provider.internalFindViewById(R.id.textViewPleaseWait);
        this.progressLayout = (LinearLayout)provider.internalFindViewById(R.id.layoutBottomRefresh);
        this.messageList = (RecyclerView)provider.internalFindViewById(R.id.recyclerViewMessage);
        this.swipeRefresh = (SwipeRefreshLayout)provider.internalFindViewById(R.id.swipeRefreshLayout);
        this.actionButton = (Button)provider.internalFindViewById(R.id.buttonAddNew);
        this.pendingTab = provider.internalFindViewById(R.id.viewPending);
        this.answeredTab = provider.internalFindViewById(R.id.viewAnswer);
        if (this.pendingTabText != null) {
            this.pendingTabText.setOnClickListener((View.OnClickListener)new ToggleClickListener(this));
        }
        if (this.answeredTabText != null) {
            this.answeredTabText.setOnClickListener((View.OnClickListener)new TargetClickListener(this));
        }
        if (this.actionButton != null) {
            this.actionButton.setOnClickListener((View.OnClickListener)new ClickListener(this));
        }
        this.initViews();
    }
}
