/*
 * Binds a document list layout onto view fields inherited from DocumentsFragment, then hands
 * control to the parent's initViews. onCreate puts this fragment's notifier in place while the
 * parent runs. onViewCreated later fires it, and onViewChanged then looks up each view and wires
 * the add button. onDestroyView clears the content view and all six bound fields.
 */
package com.telvifen.parent.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvifen.prkhatiwala.parent.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DocumentFragment extends DocumentsFragment implements HasViews, OnViewChangedListener {
  private View contentView;

/**
 * Collects the listeners registered during onCreate and later tells them that the views exist.
 */
private final OnViewChangedNotifier __bindingHelper = new OnViewChangedNotifier();

private void registerBindings(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

@Override
  public <T extends View> T internalFindViewById(int id) {
    // Gives null before onCreateView or after onDestroyView, so lookups made then leave the fields
    // null instead of throwing.
    return contentView == null ? null : (T) contentView.findViewById(id);
  }

@Override public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier installs this fragment's notifier and returns the previous one. The previous
    // one is restored after super.onCreate, so registrations made afterwards are not routed here.
    OnViewChangedNotifier previousBindingHelper = OnViewChangedNotifier.replaceNotifier(__bindingHelper);
    registerBindings(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousBindingHelper);
  }

@Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The parent may supply its own view; only when it returns null is fragment_document inflated,
    // without attaching it to the container.
    contentView = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView == null) {
      contentView = inflater.inflate(R.layout.fragment_document, container, false);
    }
    return contentView;
  }

@Override
  public void onDestroyView() {
    super.onDestroyView();
    contentView = null;
    
          
      emptyText = null;     
          
      subtitleText = null;     
          
      loadingLayout = null;     
          
      swipeRefresh = null;     
          
      recyclerView = null;     
          
      addButton = null;     
      }

@Override 
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs after super, so the parent's setup is finished before the fields are bound and
    // initViews runs.
    __bindingHelper.notifyViewChanged(this);
  }

@Override public void onViewChanged(HasViews finder) {
          
        emptyText = (TextView) finder.internalFindViewById(R.id.textViewNoData);
                
      
          
        subtitleText = (TextView) finder.internalFindViewById(R.id.textViewPleaseWait);
                
      
          
        loadingLayout = (LinearLayout) finder.internalFindViewById(R.id.layoutBottomRefresh);
                
      
          
        swipeRefresh = (SwipeRefreshLayout) finder.internalFindViewById(R.id.swipeRefreshLayout);
                
      
          
        recyclerView = (RecyclerView) finder.internalFindViewById(R.id.recyclerViewDocument);
                
      
          
        addButton = (Button) finder.internalFindViewById(R.id.buttonAddNew);
                
      
          // The add button may be absent from the layout, so its listener is attached only when
          // the button is found.
          if(addButton != null) {
             addButton.setOnClickListener(new GbClickListener(this));
            }

    // Called last, after every field has been looked up.
    initViews();
  }

}
