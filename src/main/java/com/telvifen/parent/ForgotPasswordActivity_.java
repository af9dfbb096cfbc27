/*
 * Binds the inherited SignInActivity fields to views and click listeners through the
 * AndroidAnnotations notifier. onCreate installs this activity's own OnViewChangedNotifier as the
 * current one, registers the activity on it, runs the parent onCreate and then restores the
 * previous notifier. Every setContentView overload notifies that notifier once the layout is set,
 * and the notifier calls onViewChanged to look up the views and attach the listeners.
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

public final class ForgotPasswordActivity_ extends SignInActivity implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    private final org.androidannotations.api.view.OnViewChangedNotifier injector = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The notifier must be installed and this activity registered before super.onCreate runs,
        // so that any setContentView call made inside it reaches onViewChanged; restoring the
        // previous notifier afterwards leaves the shared static slot as it was found.
        org.androidannotations.api.view.OnViewChangedNotifier previous = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.injector);
        inject(bundle);
        super.onCreate(bundle);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        this.injector.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews viewFinder) {
        // Views are fetched by id from whatever layout was just set, so an id absent from it
        // yields null; each view that receives a listener below is checked for null first.
        this.loaderLayout = (LinearLayout) viewFinder.internalFindViewById(R.id.layoutSignin);
        this.usernameLayout = (MaterialTextInputLayout) viewFinder.internalFindViewById(R.id.textInputLayoutGrNo);
        this.passwordLayout = (MaterialTextInputLayout) viewFinder.internalFindViewById(R.id.textInputLayoutMobile);
        this.usernameField = (MaterialEditText) viewFinder.internalFindViewById(R.id.editTextGrNo);
        this.passwordField = (MaterialEditText) viewFinder.internalFindViewById(R.id.editTextMobile);
        this.usernameTitle = (TextView) viewFinder.internalFindViewById(R.id.textViewSchoolName);
        this.passwordTitle = (TextView) viewFinder.internalFindViewById(R.id.textViewForgotPassword);
        this.forgotButton = (AppCompatButton) viewFinder.internalFindViewById(R.id.buttonSignin);
        this.submitButton = (CircularProgressButton) viewFinder.internalFindViewById(R.id.circularProgressButtonSignin);
        // These two views are only wired to listeners and never stored, so they need no field.
        View findView = viewFinder.internalFindViewById(R.id.layoutMySchool);
        View findView2 = viewFinder.internalFindViewById(R.id.layoutAdmissionRequest);
        if (findView != null) {
            findView.setOnClickListener(new ForgotPasswordClickListener(this));
        }
        if (findView2 != null) {
            findView2.setOnClickListener(new ForgotPasswordFirstClickListener(this));
        }
        if (this.forgotButton != null) {
            this.forgotButton.setOnClickListener(new ForgotPasswordSecondClickListener(this));
        }
        if (this.submitButton != null) {
            this.submitButton.setOnClickListener(new ForgotPasswordThirdClickListener(this));
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.injector.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.injector.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    /**
     * Registration goes to whichever notifier is current at that moment, which onCreate has just
     * replaced with this activity's own injector.
     */
    private void inject(Bundle bundle) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
    }
}
