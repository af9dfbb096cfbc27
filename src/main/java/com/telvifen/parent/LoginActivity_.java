/*
 * Binds LoginActivity's view fields and click handlers through the AndroidAnnotations view-change
 * notifier. onCreate makes this activity's notifier current, registers the activity on it, runs
 * LoginActivity.onCreate, restores the previous notifier and then inflates activity_login. Every
 * setContentView overload notifies the notifier, which calls onViewChanged. That method looks up
 * each view by id, attaches a listener to each view that exists, and calls initServices().
 */
package com.telvifen.parent;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.telvifen.prkhatiwala.parent.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import me.zhanghai.android.materialedittext.MaterialEditText;
import me.zhanghai.android.materialedittext.MaterialTextInputLayout;

public final class LoginActivity_ extends LoginActivity implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this activity; it only reaches listeners registered while it was the
     * current notifier.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    /**
     * The static register call adds to whichever notifier is current, so this must run after
     * replaceNotifier in onCreate.
     */
    private void injectDependencies(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Lets onViewChanged find views through HasViews; ids not in the current layout return null.
     */
    @Override
    public <T extends View> T internalFindViewById(int id)
    {
        return findViewById(id);
    }

    public void onCreate(Bundle bundle)
    {
        // replaceNotifier returns the notifier that was current, which is put back after
        // super.onCreate; any registration made in between goes to injector.
        OnViewChangedNotifier viewinjector = OnViewChangedNotifier.replaceNotifier(injector);
        injectDependencies(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(viewinjector);
        // Dispatches to the override below, so the fields are bound and initServices runs as part
        // of this call.
        setContentView(R.layout.activity_login);
    }

    public void setContentView(int layoutResId)
    {
        super.setContentView(layoutResId);
        injector.notifyViewChanged(this);
    }

    /**
     * Each result is cast to the field's type, so a layout whose id points to a different view
     * class throws ClassCastException here.
     */
    @Override
    public void onViewChanged(HasViews finder)
    {
        logoView = (ImageView) finder.internalFindViewById(R.id.imageViewLogo);
        signinLayout = (LinearLayout) finder.internalFindViewById(R.id.layoutSignin);
        verificationLayout = (LinearLayout) finder.internalFindViewById(R.id.layoutVerification);
        grNoLayout = (MaterialTextInputLayout) finder.internalFindViewById(R.id.textInputLayoutGrNo);
        phoneLayout = (MaterialTextInputLayout) finder.internalFindViewById(R.id.textInputLayoutMobile);
        passwordLayout = (MaterialTextInputLayout) finder.internalFindViewById(R.id.textInputLayoutPassword);
        otpLayout = (MaterialTextInputLayout) finder.internalFindViewById(R.id.textInputLayoutVerificationCode);
        grNoInput = (MaterialEditText) finder.internalFindViewById(R.id.editTextGrNo);
        phoneInput = (MaterialEditText) finder.internalFindViewById(R.id.editTextMobile);
        passwordInput = (MaterialEditText) finder.internalFindViewById(R.id.editTextPassword);
        otpInput = (MaterialEditText) finder.internalFindViewById(R.id.editTextVerificationCode);
        titleView = (TextView) finder.internalFindViewById(R.id.textViewSchoolName);
        subtitleView = (TextView) finder.internalFindViewById(R.id.textViewTime);
        schoolInformationView = (TextView) finder.internalFindViewById(R.id.textViewSchoolInformation);
        admissionRequestView = (TextView) finder.internalFindViewById(R.id.textViewAdmissionRequest);
        forgotPasswordView = (TextView) finder.internalFindViewById(R.id.textViewForgotPassword);
        buttonLayout = (LinearLayout) finder.internalFindViewById(R.id.layoutButton);
        mySchoolLayout = (LinearLayout) finder.internalFindViewById(R.id.layoutMySchool);
        admissionRequestLayout = (LinearLayout) finder.internalFindViewById(R.id.layoutAdmissionRequest);
        loginButton = (AppCompatButton) finder.internalFindViewById(R.id.buttonSignin);
        verifyButton = (AppCompatButton) finder.internalFindViewById(R.id.buttonVerify);
        loginProgressButton = (CircularProgressButton) finder.internalFindViewById(R.id.circularProgressButtonSignin);
        verifyProgressButton = (CircularProgressButton) finder.internalFindViewById(R.id.circularProgressButtonVerify);
        // Listeners are attached only to views that were found, so a layout without one of these
        // ids still binds.
        if(mySchoolLayout != null)
            mySchoolLayout.setOnClickListener(new LoginRetryClickListener(this));
        if(admissionRequestLayout != null)
            admissionRequestLayout.setOnClickListener(new LoginSubmitClickListener(this));
        if(forgotPasswordView != null)
            forgotPasswordView.setOnClickListener(new LoginRegisterClickListener(this));
        if(loginButton != null)
            loginButton.setOnClickListener(new LoginSubmitClickListener2(this));
        if(loginProgressButton != null)
            loginProgressButton.setOnClickListener(new LoginSigninProgressClickListener(this));
        if(verifyButton != null)
            verifyButton.setOnClickListener(new LoginVerifyClickListener(this));
        if(verifyProgressButton != null)
            verifyProgressButton.setOnClickListener(new LoginVerifyProgressClickListener(this));
        // Runs after the lookups, and again on each later setContentView, because every overload
        // ends up here.
        initServices();
    }

    /**
     * Notifies like the other overloads, so views are bound again whichever form is used.
     */
    public void setContentView(View view, android.view.ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        injector.notifyViewChanged(this);
    }

    public void setContentView(View view)
    {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }
}
