/*
 * Binds the grid view into OtherFragment's gridView field and then runs initPage. The view comes
 * from OtherFragment.onCreateView. Once it is created, notifyViewChanged calls onViewChanged,
 * which finds the grid by id and runs initPage. onDestroyView drops the view and grid references
 * so the old view is not used later.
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

public final class StudentFragment extends OtherFragment implements HasViews, OnViewChangedListener {
    private View contentView;
    /**
     * Private notifier for this fragment; onViewCreated fires it once for each created view.
     */
    private final OnViewChangedNotifier calendarHelper = new OnViewChangedNotifier();

    private void bindHelper(final Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(final int id) {
        return contentView == null ? null : (T) contentView.findViewById(id);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The listener registration and super.onCreate run while calendarHelper is the current
        // notifier; the previous notifier is restored afterwards.
        OnViewChangedNotifier old = OnViewChangedNotifier.replaceNotifier(calendarHelper);
        bindHelper(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(old);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        // OtherFragment.onCreateView returns the view it inflated from fragment_other, so that is
        // the view searched by id.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_student, container,
                    false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
        gridView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        calendarHelper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // gridView must be set before initPage, which fills it with the menu adapter.
        gridView = (GridView) finder.internalFindViewById(R.id.gridview);
        initPage();
    }
}
