package com.telvifen.parent.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvifen.prkhatiwala.parent.R;

import e.a.a.a.a_2;
import e.a.a.a.b_2;
import e.a.a.a.c_2;

/**
 * Wires TransportFragment's views after creation and releases them on destroy.
 */
public final class TransportFragment2 extends TransportFragment implements
        a_2, b_2 {

    private final c_2 viewFinder = new c_2();

    private void registerListener(Bundle paramBundle) {
        c_2.a((b_2) this);
    }

    /**
     * Returns null before onCreateView or after onDestroyView, when no root view is held.
     */
    @Override
    public <T extends View> T b(int paramInt) {
        View localView = rootView17;
        if (localView == null)
            return null;
        return localView.findViewById(paramInt);
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        // Keep these calls in this order around super.onCreate: the value returned first is handed
        // back afterwards.
        c_2 localViewInjector = c_2.a(viewFinder);
        registerListener(paramBundle);
        super.onCreate(paramBundle);
        c_2.a(localViewInjector);
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater,
                             ViewGroup paramViewGroup, Bundle paramBundle) {
        this.rootView17 = super.onCreateView(paramLayoutInflater,
                paramViewGroup, paramBundle);
        // Falls back to inflating fragment_transport when the parent class supplies no view.
        if (this.rootView17 == null)
            this.rootView17 = paramLayoutInflater.inflate(
                    R.layout.fragment_transport, paramViewGroup, false);
        return this.rootView17;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references lets the destroyed hierarchy be collected while the
        // fragment itself is kept.
        rootView17 = null;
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
        viewFinder.a((a_2) this);
    }

    private View rootView17;

    @Override
    public void a(a_2 oViewInjector) {
        // Any lookup yields null if the layout lacks that id.
        subtitleView = (TextView) oViewInjector.b(R.id.textViewNote);
        transportList = (ExpandableListView) oViewInjector
                .b(R.id.expandableListViewTransport);
        pickupTab = (TextView) oViewInjector.b(R.id.ttl_pickup);
        dropTab = (TextView) oViewInjector.b(R.id.ttl_drop);
        pickupContainer = (LinearLayout) oViewInjector.b(R.id.ll_pickup);
        dropContainer = (LinearLayout) oViewInjector.b(R.id.ll_drop);
        pickupIndicator = oViewInjector.b(R.id.vw_pickup);
        dropIndicator = oViewInjector.b(R.id.vw_drop);

        // Tab listeners are attached only to tabs that were found.
        if (pickupTab != null) {
            pickupTab.setOnClickListener(new ReloadClickListener(this));

        }
        if (dropTab != null) {

            dropTab.setOnClickListener(new RefreshClickListener(this));
        }

        // Called last so every field above is assigned first.
        initViews();

    }

}
