/*
 * Binds the timetable layout's views into TimeTableFragment's fields and then starts its setup.
 * onCreate registers this fragment with its own OnViewChangedNotifier, onCreateView keeps the
 * inflated root so internalFindViewById can search it, and onViewCreated fires the notifier, which
 * calls onViewChanged to fill the view fields and run init. onDestroyView drops the root and the
 * bound views, so the cycle repeats for each new view.
 */
package com.telvifen.parent.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvifen.prkhatiwala.parent.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TimeTableFragmentWithViews extends TimeTableFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier; it is made current only for the span of onCreate so the static
     * registration in injectViews lands on it.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    /**
     * Root view from onCreateView; null before that and after onDestroyView, when lookups return
     * null.
     */
    private View cachedView;

    private void injectViews(Bundle savedInstanceState) {

        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {

        // Searches only this fragment's own view tree.
        return cachedView == null ? null : (T) cachedView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The previous notifier is put back after super.onCreate, so registrations made outside
        // this fragment's onCreate don't land on its injector.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(this.injector);

        injectViews(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        cachedView = super.onCreateView(inflater, container, savedInstanceState);

        // Fallback only; TimeTableFragment's onCreateView always returns its inflated root, so
        // this inflate runs only if that changes.
        if (cachedView == null) {
            cachedView = inflater.inflate(R.layout.fragment_time_table, container, false);
        }
        return cachedView;
    }

    @Override
    public void onDestroyView() {

        // Releases the destroyed view tree. Fields taken from the activity (loader, titleView) and
        // built objects (adapter, layoutManager) are kept, and code running after this, such as a
        // finishing fetch task, meets nulls in the cleared fields.
        super.onDestroyView();

        cachedView = null;

        recyclerView = null;
        swipeRefresh = null;
        noDataView = null;
        pleaseWaitView = null;
        bottomRefreshLayout = null;
        mainLayout = null;
        pnoView = null;
        mondayNameView = null;
        tuesdayNameView = null;
        wednesdayNameView = null;
        thursdayNameView = null;
        fridayNameView = null;
        saturdayNameView = null;
        sundayNameView = null;
        pNoLayout = null;
        mondayLayout = null;
        tuesdayLayout = null;
        wednesdayLayout = null;
        thursdayLayout = null;
        fridayLayout = null;
        saturdayLayout = null;
        sundayLayout = null;
        mondayDivider = null;
        tuesdayDivider = null;
        wednesdayDivider = null;
        thursdayDivider = null;
        fridayDivider = null;
        saturdayDivider = null;
        sundayDivider = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Triggers onViewChanged with this fragment as the finder, so lookups go through
        // cachedView, which is set by now.
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {

        // Each field is matched to its layout id; init runs last because each of its steps reads
        // these fields.
        this.recyclerView = finder.internalFindViewById(R.id.recyclerViewTimeTable);
        this.swipeRefresh = finder.internalFindViewById(R.id.swipeRefreshLayout);
        this.noDataView = finder.internalFindViewById(R.id.textViewNoData);
        this.pleaseWaitView = finder.internalFindViewById(R.id.textViewPleaseWait);
        this.bottomRefreshLayout = finder.internalFindViewById(R.id.layoutBottomRefresh);
        this.mainLayout = finder.internalFindViewById(R.id.LinearMain);
        this.pnoView = finder.internalFindViewById(R.id.textViewTimeTablePno);
        this.mondayNameView = finder.internalFindViewById(R.id.textViewTimeTableSubjectMondayName);
        this.tuesdayNameView = finder.internalFindViewById(R.id.textViewTimeTableSubjectTusedayName);
        this.wednesdayNameView = finder.internalFindViewById(R.id.textViewTimeTableSubjectWednsdayName);
        this.thursdayNameView = finder.internalFindViewById(R.id.textViewTimeTableSubjectThursdayName);
        this.fridayNameView = finder.internalFindViewById(R.id.textViewTimeTableSubjectFridayName);
        this.saturdayNameView = finder.internalFindViewById(R.id.textViewTimeTableSubjectSaturdayName);
        this.sundayNameView = finder.internalFindViewById(R.id.textViewTimeTableSubjectSundaydayName);
        this.pNoLayout = finder.internalFindViewById(R.id.linearLayoutPNo);
        this.mondayLayout = finder.internalFindViewById(R.id.linearLayoutMonday);
        this.tuesdayLayout = finder.internalFindViewById(R.id.linearLayoutTuseday);
        this.wednesdayLayout = finder.internalFindViewById(R.id.linearLayoutWedsday);
        this.thursdayLayout = finder.internalFindViewById(R.id.linearLayoutThursday);
        this.fridayLayout = finder.internalFindViewById(R.id.linearLayoutFirday);
        this.saturdayLayout = finder.internalFindViewById(R.id.linearLayoutSaturday);
        this.sundayLayout = finder.internalFindViewById(R.id.linearLayoutSunday);
        this.mondayDivider = finder.internalFindViewById(R.id.linearDivider1);
        this.tuesdayDivider = finder.internalFindViewById(R.id.linearDivider2);
        this.wednesdayDivider = finder.internalFindViewById(R.id.linearDivider3);
        this.thursdayDivider = finder.internalFindViewById(R.id.linearDivider4);
        this.fridayDivider = finder.internalFindViewById(R.id.linearDivider5);
        this.saturdayDivider = finder.internalFindViewById(R.id.linearDivider6);
        this.sundayDivider = finder.internalFindViewById(R.id.linearDivider7);

        // finish initialization once the views are bound
        init();
    }
}
