/*
 * Extends ChangePasswordActivity so that its widgets and click handlers are bound as soon as a
 * layout is set. onCreate makes this instance's notifier the current one and registers the
 * activity on it. It then runs the parent onCreate and restores the previous notifier. Each
 * setContentView overload then fires the notifier, which calls onViewChanged. That method looks
 * every view up by id, stores it in an inherited field and attaches click listeners to the views
 * that exist.
 */
package com.telvifen.parent;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.telvifen.prkhatiwala.parent.R;

import me.zhanghai.android.materialedittext.MaterialEditText;
import me.zhanghai.android.materialedittext.MaterialTextInputLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChangePasswordActivity_ extends ChangePasswordActivity
    implements HasViews, OnViewChangedListener {

  /**
   * One notifier per activity instance; it reaches only the listeners registered while it was the
   * current notifier.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Registration has to happen before super.onCreate, so that a setContentView call made inside
    // it already reaches this listener. Putting the saved notifier back afterwards leaves other
    // instances' notifiers as they were.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  private void init_(Bundle savedInstanceState) {
    // The static call registers with whichever notifier is current, which here is
    // onViewChangedNotifier_ because onCreate swapped it in just before.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast to the caller's type; onViewChanged casts each result explicitly to the
    // widget type it expects.
    return (T) findViewById(id);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Notifying only after super.setContentView means the views already exist when onViewChanged
    // looks them up; the other two overloads follow the same order.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // findViewById returns null for an id that is not in the current layout, so any of these
    // fields can end up null.
    progressLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.layoutSignin));
    oldPasswordLayout = ((MaterialTextInputLayout) hasViews.internalFindViewById(R.id.textInputLayoutPassword));
    newPasswordLayout = ((MaterialTextInputLayout) hasViews.internalFindViewById(R.id.textInputLayoutConfirmPassword));
    oldPasswordInput = ((MaterialEditText) hasViews.internalFindViewById(R.id.editTextPassword));
    newPasswordInput = ((MaterialEditText) hasViews.internalFindViewById(R.id.editTextConfirmPassword));
    welcomeView = ((TextView) hasViews.internalFindViewById(R.id.textViewSchoolName));
    titleView = ((TextView) hasViews.internalFindViewById(R.id.textViewSchoolInformation));
    hintView = ((TextView) hasViews.internalFindViewById(R.id.textViewAdmissionRequest));
    subtitleView = ((TextView) hasViews.internalFindViewById(R.id.textViewForgotPassword));
    linkOne = ((LinearLayout) hasViews.internalFindViewById(R.id.layoutButton));
    linkTwo = ((LinearLayout) hasViews.internalFindViewById(R.id.layoutMySchool));
    linkThree = ((LinearLayout) hasViews.internalFindViewById(R.id.layoutAdmissionRequest));
    submitButton = ((AppCompatButton) hasViews.internalFindViewById(R.id.buttonSignin));
    progressButton = ((CircularProgressButton) hasViews.internalFindViewById(R.id.circularProgressButtonSignin));
    // Listeners go only on views that were found, and each listener receives this activity.
    // linkOne, the text views, the layouts and the inputs get no listener here.
    if (linkTwo != null) {
      linkTwo.setOnClickListener(new ChangePasswordClickListener(this));
    }
    if (linkThree != null) {
      linkThree.setOnClickListener(new ChangePasswordClickListener2(this));
    }
    if (submitButton != null) {
      submitButton.setOnClickListener(new ChangePasswordClickListenerA(this));
    }
    if (progressButton != null) {
      progressButton.setOnClickListener(new ChangePasswordClickListenerB(this));
    }
  }

}
