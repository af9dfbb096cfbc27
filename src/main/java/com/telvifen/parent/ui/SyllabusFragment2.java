/*
 * Binds SyllabusFragment's views by id once the view exists and drops them when it is destroyed.
 * onCreate registers this fragment with its own OnViewChangedNotifier, and onCreateView keeps the
 * superclass view or inflates fragment_syllabus. onViewCreated notifies the helper, whose
 * onViewChanged callback looks up the list, refresh, empty, header and loading views and then
 * calls initViews. internalFindViewById searches only contentView, returning null when there is
 * none.
 */
package com.telvifen.parent.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvifen.prkhatiwala.parent.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public final class SyllabusFragment2 extends SyllabusFragment implements HasViews, OnViewChangedListener {
  private View contentView;
  
  private final OnViewChangedNotifier helper = new OnViewChangedNotifier();
  
  private void bindInjector(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
  
  @Override
  public <T extends View> T internalFindViewById(int id) {
    return this.contentView == null ? null : (T) this.contentView.findViewById(id);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swapping in the helper makes bindInjector's registration land on it; restoring the previous
    // notifier afterwards keeps the swap limited to this call.
    OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(this.helper);
    this.bindInjector(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previous);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    this.contentView = super.onCreateView(inflater, container, savedInstanceState);
    if (this.contentView == null) {
      this.contentView = inflater.inflate(R.layout.fragment_syllabus, container, false);
    }
    return this.contentView;
  }
  
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The cleared fields stop the fragment holding views between onDestroyView and the next
    // onCreateView.
    this.contentView = null;
    this.listView = null;
    this.swipeRefresh = null;
    this.emptyView = null;
    this.headerText = null;
    this.loadingLayout = null;
  }
  
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    this.helper.notifyViewChanged(this);
  }
  
  @Override
  public void onViewChanged(HasViews finder) {
    this.listView = (StickyListHeadersListView) finder.internalFindViewById(R.id.stickyListHeadersListViewSyllabus);
    this.swipeRefresh = (SwipeRefreshLayout) finder.internalFindViewById(R.id.swipeRefreshLayout);
    this.emptyView = (TextView) finder.internalFindViewById(R.id.textViewNoData);
    this.headerText = (TextView) finder.internalFindViewById(R.id.textViewPleaseWait);
    this.loadingLayout = (LinearLayout) finder.internalFindViewById(R.id.layoutBottomRefresh);
    // initViews runs after every field is assigned; none of these lookups is null-checked, so a
    // missing id leaves that field null.
    this.initViews();
  }
}
