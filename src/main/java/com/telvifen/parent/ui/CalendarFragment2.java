/*
 * Extends EventFragment and binds its views through a private AndroidAnnotations notifier.
 * onCreate registers this fragment as a listener on that notifier, onViewCreated fires it, and
 * onViewChanged then looks up each widget by id, wires the two month arrows and calls initView.
 * onDestroyView drops every view reference, and the next view creation fills them in again. The
 * layout itself comes from the superclass's onCreateView.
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

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CalendarFragment2 extends EventFragment
        implements HasViews, OnViewChangedListener {
    private View contentView;
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView has stored a view and after onDestroyView clears it;
        // the cast to the caller's type is unchecked, so a wrong id type fails only where the
        // result is used.
        return this.contentView == null ? null : (T) this.contentView.findViewById(id);
    }

    private void injectFragment(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the registration in injectFragment attaches to it,
        // and restores the previous notifier afterwards so other registrations are not redirected
        // here.
        OnViewChangedNotifier prev = OnViewChangedNotifier.replaceNotifier(this.injector);
        injectFragment(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(prev);
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        // Keeps the superclass's view so internalFindViewById can search it; if the superclass
        // returns null, every lookup in onViewChanged yields null.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every view reference once the view is gone so the fragment holds no widgets from a
        // destroyed layout.
        contentView = null;
        calendarView = null;
        leftArrow = null;
        rightArrow = null;
        emptyMessage = null;
        subtitle = null;
        monthLabel = null;
        emptyContainer = null;
        eventList = null;
    }

    @Override
    public void onViewCreated(android.view.View rootView, android.os.Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Runs after the superclass has handled the new view, and triggers onViewChanged with this
        // fragment as the finder.
        injector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        calendarView = (CompactCalendarView) finder.internalFindViewById(R.id.compactCalendarView);
        leftArrow = (ImageView) finder.internalFindViewById(R.id.imageViewPrev);
        rightArrow = (ImageView) finder.internalFindViewById(R.id.imageViewNext);
        emptyMessage = (TextView) finder.internalFindViewById(R.id.textViewNoData);
        subtitle = (TextView) finder.internalFindViewById(R.id.textViewPleaseWait);
        monthLabel = (TextView) finder.internalFindViewById(R.id.textViewMonth);
        emptyContainer = (LinearLayout) finder.internalFindViewById(R.id.layoutBottomRefresh);
        eventList = (RecyclerView) finder.internalFindViewById(R.id.recyclerViewEvent);
        // Lookups return null when the layout lacks the id, so listeners are only attached to
        // arrows that exist.
        if (this.leftArrow != null) {
            this.leftArrow.setOnClickListener(new ClickListener2(this));
        }
        if (this.rightArrow != null) {
            // The right arrow's listener calls clearCalendar on this fragment.
            this.rightArrow.setOnClickListener(new NextMonthClickListener3(this));
        }
        // Called last so initView sees every field assigned above.
        initView();
    }
}
