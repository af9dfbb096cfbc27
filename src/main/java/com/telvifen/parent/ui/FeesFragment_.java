/*
 * Extends FeesFragment to bind the fees screen's views through the AndroidAnnotations
 * view-notification API. onCreate registers this object with its own notifier, and onCreateView
 * supplies or inflates the root layout. onViewCreated then fires that notifier, so onViewChanged
 * looks up each view by id, attaches the pending and paid tab clicks and calls initViews.
 * onDestroyView clears the root and all thirteen bound view fields, so none of them are held after
 * the view is destroyed.
 */
package com.telvifen.parent.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvifen.prkhatiwala.parent.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FeesFragment_ extends FeesFragment implements HasViews, OnViewChangedListener {
   private View rootView;
   /**
    * This notifier belongs to this instance. onCreate makes it the current notifier while inject
    * registers this listener, and onViewCreated fires it.
    */
   private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

   private void inject(Bundle savedInstanceState) {
      // Registration goes to whichever notifier is current, so it reaches viewInjector only
      // because onCreate swaps it in first.
      OnViewChangedNotifier.registerOnViewChangedListener(this);
   }

   /**
    * Returns null while no root view exists, before onCreateView and after onDestroyView, so
    * lookups made then yield null fields.
    */
   public <T extends View> T internalFindViewById(int id) {
      View root = this.rootView;
      View found;
      if (root == null) {
         found = null;
      } else {
         found = root.findViewById(id);
      }

      return (T)found;
   }

   public void onCreate(Bundle savedInstanceState) {
      // The previous notifier is saved and restored after super.onCreate, so the swap to
      // viewInjector lasts only for this call.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
      this.inject(savedInstanceState);
      super.onCreate(savedInstanceState);
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
   }

   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // A root view from the superclass is used if it gives one. The fees layout is inflated only
      // when it returns null, with attachToRoot false because the fragment manager adds the
      // returned view itself.
      this.rootView = super.onCreateView(inflater, container, savedInstanceState);
      if (this.rootView == null) {
         this.rootView = inflater.inflate(R.layout.fragment_fees, container, false);
      }

      return this.rootView;
   }

   public void onDestroyView() {
      super.onDestroyView();
      this.rootView = null;
      this.paidRecycler = null;
      this.pendingRecycler = null;
      this.paidRefresh = null;
      this.pendingRefresh = null;
      this.emptyView = null;
      this.headerLabel = null;
      this.pendingTab = null;
      this.paidTab = null;
      this.filterLayout = null;
      this.pendingLayout = null;
      this.paidLayout = null;
      this.topBar = null;
      this.bottomBar = null;
   }

   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Runs after super.onViewCreated, when rootView is already set, and triggers onViewChanged
      // with this object as the view source.
      this.viewInjector.notifyViewChanged(this);
   }

   /**
    * An id that is missing from the layout leaves its field null, which is why each tab listener
    * below is set only when its view was found.
    */
   public void onViewChanged(HasViews hasViews) {
      this.paidRecycler = (RecyclerView)hasViews.internalFindViewById(R.id.recyclerPaid);
      this.pendingRecycler = (RecyclerView)hasViews.internalFindViewById(R.id.recyclerPedning);
      this.paidRefresh = (SwipeRefreshLayout)hasViews.internalFindViewById(R.id.swipeRefreshPaidLayout);
      this.pendingRefresh = (SwipeRefreshLayout)hasViews.internalFindViewById(R.id.swipeRefreshPendingLayout);
      this.emptyView = (TextView)hasViews.internalFindViewById(R.id.textViewNoData);
      this.headerLabel = (TextView)hasViews.internalFindViewById(R.id.textViewPleaseWait);
      this.pendingTab = (TextView)hasViews.internalFindViewById(R.id.textViewPening);
      this.paidTab = (TextView)hasViews.internalFindViewById(R.id.textViewPaid);
      this.filterLayout = (LinearLayout)hasViews.internalFindViewById(R.id.layoutBottomRefresh);
      this.pendingLayout = (LinearLayout)hasViews.internalFindViewById(R.id.layoutPending);
      this.paidLayout = (LinearLayout)hasViews.internalFindViewById(R.id.layoutPaid);
      this.topBar = hasViews.internalFindViewById(R.id.viewPaid);
      this.bottomBar = hasViews.internalFindViewById(R.id.viewPending);
      TextView tab = this.pendingTab;
      if (tab != null) {
         tab.setOnClickListener(new PendingTabClickListener(this));
      }

      tab = this.paidTab;
      if (tab != null) {
         tab.setOnClickListener(new PaidTabClickListener(this));
      }

      // initViews runs last, after every field and both click listeners are in place.
      this.initViews();
   }
}
