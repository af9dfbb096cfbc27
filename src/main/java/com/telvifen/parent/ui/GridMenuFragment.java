package com.telvifen.parent.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.telvifen.prkhatiwala.parent.R;

import e.a.a.a.a_2;
import e.a.a.a.b_2;
import e.a.a.a.c_2;

/**
 * Injects the grid into StudentMenuFragment and releases view references on destroy.
 */
public final class GridMenuFragment extends StudentMenuFragment implements a_2, b_2 {
    private final c_2 viewFinder=new c_2();
    private void registerListener(Bundle paramBundle){
        c_2.a((b_2) this);
    }
    @Override
    public <T extends View> T b(int paramInt){
        // Null before onCreateView and after onDestroyView.
        View localView = rootView18;
        if (localView == null)
            return null;
        return localView.findViewById(paramInt);
    }
    @Override
    public void onCreate(Bundle paramBundle){
        // Keep this order around super.onCreate; the result of the first call is handed back
        // afterwards.
        c_2 localViewInjector = c_2.a(viewFinder);
        registerListener(paramBundle);
        super.onCreate(paramBundle);
        c_2.a(localViewInjector);
    }
    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
    {
        rootView18 = super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
        if (rootView18 == null)
            rootView18 = paramLayoutInflater.inflate(R.layout.fragment_student, paramViewGroup, false);
        return rootView18;
    }
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        rootView18 = null;
        // Dropping these references lets the destroyed view hierarchy be collected.
        menuGrid = null;
    }
    @Override
    public void onViewCreated(View paramView, Bundle paramBundle)
    {
        super.onViewCreated(paramView, paramBundle);
        viewFinder.a((a_2) this);
    }
    private View rootView18;

    @Override
    public void a(a_2 oViewInjector) {
        // Assigned before bindViews, which attaches the click listener to this grid.
        menuGrid = (GridView) oViewInjector.b(R.id.gridview);
        bindViews();

    }

}
