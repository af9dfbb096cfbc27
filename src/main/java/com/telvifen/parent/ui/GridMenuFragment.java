/*
 * Student menu fragment that gets its grid view through the AndroidAnnotations view-change
 * mechanism. onCreate registers this fragment with its own notifier. Once the view exists,
 * onViewCreated fires that notifier. The notifier then calls onViewChanged, which looks up the
 * grid and runs the base class's bindViews.
 */
package com.telvifen.parent.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.telvifen.prkhatiwala.parent.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GridMenuFragment extends StudentMenuFragment implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier viewFinder=new OnViewChangedNotifier();
    private void registerListener(Bundle paramBundle){
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }
    @Override
    public <T extends View> T internalFindViewById(int paramInt){
        // Null before onCreateView stores the view and after onDestroyView clears it, so lookups
        // in that window return null instead of throwing.
        View localView = contentView;
        if (localView == null)
            return null;
        return localView.findViewById(paramInt);
    }
    @Override
    public void onCreate(Bundle paramBundle){
        // The global notifier is swapped for viewFinder, so this registration and any made in
        // super.onCreate go to this fragment; the previous notifier is restored after.
        OnViewChangedNotifier localViewInjector = OnViewChangedNotifier.replaceNotifier(viewFinder);
        registerListener(paramBundle);
        super.onCreate(paramBundle);
        OnViewChangedNotifier.replaceNotifier(localViewInjector);
    }
    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
    {
        contentView = super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
        // The base class's inflated view is kept when non-null; only otherwise is the student
        // layout inflated here.
        if (contentView == null)
            contentView = paramLayoutInflater.inflate(R.layout.fragment_student, paramViewGroup, false);
        return contentView;
    }
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        contentView = null;
        menuGrid = null;
    }
    @Override
    public void onViewCreated(View paramView, Bundle paramBundle)
    {
        super.onViewCreated(paramView, paramBundle);
        viewFinder.notifyViewChanged(this);
    }
    private View contentView;

    @Override
    public void onViewChanged(HasViews oViewInjector) {
        // The grid must be assigned before bindViews, which attaches the item click listener to
        // it.
        menuGrid = (GridView) oViewInjector.internalFindViewById(R.id.gridview);
        bindViews();

    }

}
