/*
 * Transport fragment that finds its views through the AndroidAnnotations view-change mechanism.
 * onCreate registers this fragment with its own notifier, and onViewCreated fires it.
 * onViewChanged then assigns the subtitle, list, tab, container and indicator fields, attaches the
 * tab click listeners and calls initViews. onDestroyView clears those fields again.
 */
package com.telvifen.parent.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvifen.prkhatiwala.parent.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TransportFragment2 extends TransportFragment implements
        HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewFinder = new OnViewChangedNotifier();

    private void registerListener(Bundle paramBundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int paramInt) {
        // Null before the content view exists and after onDestroyView, so lookups then return null
        // instead of throwing.
        View localView = contentView;
        if (localView == null)
            return null;
        return localView.findViewById(paramInt);
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        // Makes viewFinder the current notifier, so the registration below and any made in
        // super.onCreate go to this fragment; the previous one is restored after.
        OnViewChangedNotifier localViewInjector = OnViewChangedNotifier.replaceNotifier(viewFinder);
        registerListener(paramBundle);
        super.onCreate(paramBundle);
        OnViewChangedNotifier.replaceNotifier(localViewInjector);
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater,
                             ViewGroup paramViewGroup, Bundle paramBundle) {
        this.contentView = super.onCreateView(paramLayoutInflater,
                paramViewGroup, paramBundle);
        // The superclass's view is used when non-null; only otherwise is the transport layout
        // inflated here.
        if (this.contentView == null)
            this.contentView = paramLayoutInflater.inflate(
                    R.layout.fragment_transport, paramViewGroup, false);
        return this.contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing every view field drops references to the destroyed view hierarchy until
        // onViewChanged assigns them again.
        contentView = null;
        subtitleView = null;
        transportList = null;
        pickupTab = null;
        dropTab = null;
        pickupContainer = null;
        dropContainer = null;
        pickupIndicator = null;
        dropIndicator = null;

    }

    @Override
    public void onViewCreated(View paramView, Bundle paramBundle) {
        super.onViewCreated(paramView, paramBundle);
        viewFinder.notifyViewChanged(this);
    }

    private View contentView;

    @Override
    public void onViewChanged(HasViews oViewInjector) {
        subtitleView = (TextView) oViewInjector.internalFindViewById(R.id.textViewNote);
        transportList = (ExpandableListView) oViewInjector
                .internalFindViewById(R.id.expandableListViewTransport);
        pickupTab = (TextView) oViewInjector.internalFindViewById(R.id.ttl_pickup);
        dropTab = (TextView) oViewInjector.internalFindViewById(R.id.ttl_drop);
        pickupContainer = (LinearLayout) oViewInjector.internalFindViewById(R.id.ll_pickup);
        dropContainer = (LinearLayout) oViewInjector.internalFindViewById(R.id.ll_drop);
        // The indicators are kept as plain views; the generic lookup infers the field's type.
        pickupIndicator = oViewInjector.internalFindViewById(R.id.vw_pickup);
        dropIndicator = oViewInjector.internalFindViewById(R.id.vw_drop);

        // The tabs are null-checked because internalFindViewById returns null when the id is
        // absent or no view exists.
        if (pickupTab != null) {
            pickupTab.setOnClickListener(new ReloadClickListener(this));

        }
        if (dropTab != null) {

            dropTab.setOnClickListener(new RefreshClickListener(this));
        }

        // Runs last, after every field above is assigned.
        initViews();

    }

}
