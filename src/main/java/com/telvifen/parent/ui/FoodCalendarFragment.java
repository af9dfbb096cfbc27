/*
 * Binds the food calendar screen's views into FoodFragment's fields and wires its month arrows
 * through the same AndroidAnnotations notifier cycle. onCreate makes binder current and registers
 * this fragment, and onCreateView keeps the root. onViewCreated fires binder so that onViewChanged
 * looks up the views, attaches the two arrow listeners and calls bindViews. onDestroyView clears
 * everything again.
 */
package com.telvifen.parent.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvifen.prkhatiwala.parent.R;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;

public final class FoodCalendarFragment extends FoodFragment
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Root from onCreateView; internalFindViewById searches only this and returns null while it is
     * null.
     */
    private View contentView;
    /**
     * Per-fragment notifier that reaches onViewChanged only because attachBinding registered this
     * fragment while binder was current in onCreate.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier binder = new org.androidannotations.api.view.OnViewChangedNotifier();

    private void attachBinding(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return this.contentView == null ? null : (T) this.contentView.findViewById(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Whatever replaceNotifier(binder) returns is passed back after super.onCreate, so attachBinding and
        // super.onCreate run between the two calls.
        org.androidannotations.api.view.OnViewChangedNotifier previousViews = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.binder);
        attachBinding(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousViews);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.contentView = super.onCreateView(inflater, container, savedInstanceState);
        return this.contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the root and all eight view fields bound in onViewChanged, so the old hierarchy
        // is not kept alive while the fragment lives on; a new field needs a line here too.
        this.contentView = null;
        this.calendarView = null;
        this.imageViewPrevMonth = null;
        this.imageViewNextMonth = null;
        this.textViewNoData = null;
        this.textViewSubtitle = null;
        this.textViewDate = null;
        this.layoutFoodList = null;
        this.recyclerView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, when contentView already holds the view passed in, so
        // the lookups in onViewChanged can find it.
        this.binder.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
        this.calendarView = (CompactCalendarView) finder.internalFindViewById(R.id.compactCalendarView);
        this.imageViewPrevMonth = (ImageView) finder.internalFindViewById(R.id.imageViewPrev);
        this.imageViewNextMonth = (ImageView) finder.internalFindViewById(R.id.imageViewNext);
        this.textViewNoData = (TextView) finder.internalFindViewById(R.id.textViewNoData);
        this.textViewSubtitle = (TextView) finder.internalFindViewById(R.id.textViewPleaseWait);
        this.textViewDate = (TextView) finder.internalFindViewById(R.id.textViewMonth);
        this.layoutFoodList = (LinearLayout) finder.internalFindViewById(R.id.layoutBottomRefresh);
        this.recyclerView = (RecyclerView) finder.internalFindViewById(R.id.recyclerViewFood);
        // Each arrow is read into a local once, so its null check and the listener call after it
        // use the same value.
        ImageView prevMonthView = this.imageViewPrevMonth;
        ImageView nextMonthView = this.imageViewNextMonth;
        if (prevMonthView != null) {
            // The previous-month arrow gets CloseClickListener, and the next-month arrow gets
            // NextMonthClickListener2, which calls reloadCalendar on this fragment.
            prevMonthView.setOnClickListener(new CloseClickListener(this));
        }
        if (nextMonthView != null) {
            nextMonthView.setOnClickListener(new NextMonthClickListener2(this));
        }
        // Runs after all eight fields and both listeners are set; fields whose ids were missing
        // reach it as null.
        bindViews();
    }
}
