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

import e.a.a.a.a_2;
import e.a.a.a.b_2;
import e.a.a.a.c_2;

/**
 * Looks up the message screen's views in its own root view, fills the inherited fields and
 * attaches click listeners.
 */
public final class SchoolMessageFragment extends MessageToSchoolFragment implements a_2, b_2
{
    private View rootView10;
    
    private final c_2 viewFinder;
    
    public SchoolMessageFragment() {
        this.viewFinder = new c_2();
    }
    
    private void bindLifecycle(final Bundle savedInstanceState) {
        c_2.a((b_2)this);
    }
    
    @Override
    public <T extends View> T b(final int id) {
        // Gives null before onCreateView and after onDestroyView, so every lookup result may be
        // null.
        return (T)((this.rootView10 == null) ? null : this.rootView10.findViewById(id));
    }
    
    public void onCreate(final Bundle savedInstanceState) {
        // The value returned here is handed back to c_2.a once super.onCreate returns; keep both
        // calls around it in this order.
        final c_2 previous = c_2.a(this.viewFinder);
        this.bindLifecycle(savedInstanceState);
        super.onCreate(savedInstanceState);
        c_2.a(previous);
    }
    
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        this.rootView10 = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating the message layout when the parent class returns no view.
        if (this.rootView10 == null) {
            this.rootView10 = inflater.inflate(R.layout.fragment_message_to_school, container, false);
        }
        return this.rootView10;
    }
    
    public void onDestroyView() {
        // References are cleared after super so the fragment keeps no part of the destroyed view
        // hierarchy while the instance lives on.
        super.onDestroyView();
        this.rootView10 = null;
        this.pendingText = null;
        this.answeredText = null;
        this.pendingLayout = null;
        this.answeredLayout = null;
        this.noDataText = null;
        this.pleaseWaitText = null;
        this.bottomRefreshLayout = null;
        this.messageList = null;
        this.swipeRefresh = null;
        this.addNewButton = null;
        this.pendingView = null;
        this.answerView = null;
    }
    
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        // Runs after super so that rootView from onCreateView is already set for b().
        super.onViewCreated(view, savedInstanceState);
        this.viewFinder.a((a_2)this);
    }
    
    @Override
    public void a(final a_2 provider) {
        this.pendingText = (TextView)provider.b(R.id.textViewPending);
        this.answeredText = (TextView)provider.b(R.id.textViewAnswered);
        this.pendingLayout = (LinearLayout)provider.b(R.id.layoutPending);
        this.answeredLayout = (LinearLayout)provider.b(R.id.layoutAnswered);
        this.noDataText = (TextView)provider.b(R.id.textViewNoData);
        this.pleaseWaitText = (TextView)provider.b(R.id.textViewPleaseWait);
        this.bottomRefreshLayout = (LinearLayout)provider.b(R.id.layoutBottomRefresh);
        this.messageList = (RecyclerView)provider.b(R.id.recyclerViewMessage);
        this.swipeRefresh = (SwipeRefreshLayout)provider.b(R.id.swipeRefreshLayout);
        this.addNewButton = (Button)provider.b(R.id.buttonAddNew);
        this.pendingView = provider.b(R.id.viewPending);
        this.answerView = provider.b(R.id.viewAnswer);
        // Each listener is attached only if its view was found.
        if (this.pendingText != null) {
            this.pendingText.setOnClickListener((View.OnClickListener)new ToggleClickListener(this));
        }
        if (this.answeredText != null) {
            this.answeredText.setOnClickListener((View.OnClickListener)new TargetClickListener(this));
        }
        if (this.addNewButton != null) {
            this.addNewButton.setOnClickListener((View.OnClickListener)new ClickListener(this));
        }
        // Runs last so initViews sees every bound field.
        this.initViews();
    }
}
