/*
 * Binds the fragment_teacher layout, with its logo, version text, website text and two circular
 * progress buttons, onto fields inherited from AboutFragment. onCreate puts this fragment's
 * notifier in place while the parent runs. onViewCreated fires it, and onViewChanged then looks up
 * each view, attaches three click handlers and calls initViews. onDestroyView clears the content
 * view and all five bound fields.
 */
package com.telvifen.parent.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.telvifen.prkhatiwala.parent.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TeacherFragment2 extends AboutFragment implements HasViews, OnViewChangedListener {
  private View contentView;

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
    // The previous notifier is restored after super.onCreate, so only registrations made during
    // this fragment's creation are routed to its own notifier.
    OnViewChangedNotifier previousBindingHelper = OnViewChangedNotifier.replaceNotifier(__bindingHelper);
    registerBindings(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousBindingHelper);
  }

@Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The parent may supply its own view; only when it returns null is fragment_teacher inflated,
    // without attaching it to the container.
    contentView = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView == null) {
      contentView = inflater.inflate(R.layout.fragment_teacher, container, false);
    }
    return contentView;
  }

@Override
  public void onDestroyView() {
    super.onDestroyView();
    contentView = null;
    
          
      logoImage = null;     
          
      versionText = null;     
          
      footerText = null;     
          
      submitButton = null;     
          
      progressButton = null;     
      }

@Override 
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs after super, so the parent's setup is finished before the fields are bound.
    __bindingHelper.notifyViewChanged(this);
  }

@Override public void onViewChanged(HasViews finder) {
          
        logoImage = (ImageView) finder.internalFindViewById(R.id.imageViewLogo);
                
      
          
        versionText = (TextView) finder.internalFindViewById(R.id.textViewAppVersion);
                
      
          
        footerText = (TextView) finder.internalFindViewById(R.id.textViewWebSite);
                
      
          
        submitButton = (CircularProgressButton) finder.internalFindViewById(R.id.circularProgressButtonSave);
                
      
          
        progressButton = (CircularProgressButton) finder.internalFindViewById(R.id.circularProgressButtonClearAllData);
                
      
          // Each view may be absent from the layout, so each listener is attached only when its
          // view is found.
          if(submitButton != null) {
             submitButton.setOnClickListener(new RetryClickListener2(this));
            }
          if(progressButton != null) {
             progressButton.setOnClickListener(new FragmentClickListener(this));
            }
          if(footerText != null) {
             footerText.setOnClickListener(new GFirstClickListener(this));
            }

    // Called last, after every field has been looked up and wired.
    initViews();
  }

}
