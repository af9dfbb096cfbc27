/*
 * Binds the view fields of TeacherListFragment through the AndroidAnnotations view-change
 * notifier. onCreate registers this fragment as listener on its own notifier. onCreateView
 * inflates fragment_teacher when the superclass returns no view, and onViewCreated then triggers
 * onViewChanged, which looks up each view by id and calls initViews. onDestroyView clears the root
 * and every bound field.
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

public final class TeacherFragment extends TeacherListFragment implements HasViews, OnViewChangedListener {

  private View contentView;

  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

  private void injectDependencies(Bundle savedState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null before onCreateView and after onDestroyView, so any lookup at those times gets
    // null.
    View view = contentView;
    if (view == null) {
      return null;
    }
    return view.findViewById(id);
  }

  @Override
    public void onCreate(Bundle savedInstanceState) {
    // Register this fragment's view listener under its own notifier, then restore the previous one.
    OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
    injectDependencies(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousInjector);
  }

  @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The superclass's view is used when it supplies one; the layout is inflated only as a
    // fallback.
    contentView = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView == null) {
      contentView = inflater.inflate(R.layout.fragment_teacher, container, false);
    }
    return contentView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // Dropping these references means nothing holds the destroyed view hierarchy; the fields are
    // bound again on the next onViewCreated.
    this.contentView = null;
    this.recyclerView = null;
    this.swipeRefresh = null;
    this.emptyView = null;
    this.subtitleView = null;
    this.loader = null;
  }

  @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // contentView is already set by onCreateView at this point, so the lookups in onViewChanged
    // find the views.
    injector.notifyViewChanged(this);
  }


  @Override
  public void onViewChanged(HasViews viewFinder) {
    this.recyclerView = (RecyclerView) viewFinder.internalFindViewById(R.id.recyclerViewTeacher);
    this.swipeRefresh = (SwipeRefreshLayout) viewFinder.internalFindViewById(R.id.swipeRefreshLayout);
    this.emptyView = (TextView) viewFinder.internalFindViewById(R.id.textViewNoData);
    this.subtitleView = (TextView) viewFinder.internalFindViewById(R.id.textViewPleaseWait);
    this.loader = (LinearLayout) viewFinder.internalFindViewById(R.id.layoutBottomRefresh);
    // Called only after every field above is bound, because initViews works with these views.
    initViews();
    }
}
