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

/**
 * Binds the inherited sign-in fields to views in the current layout and wires their click
 * listeners.
 */
public final class ForgotPasswordActivity_ extends SignInActivity implements e.a.a.a.a_2, e.a.a.a.b_2 {
    private final e.a.a.a.c_2 injector = new e.a.a.a.c_2();

    @Override
    public <T extends View> T b(int i) {
        return findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The value returned here is handed back to the same call after super.onCreate. Keep the
        // order: swap, inject, super.onCreate, restore.
        e.a.a.a.c_2 previous = e.a.a.a.c_2.a(this.injector);
        inject(bundle);
        super.onCreate(bundle);
        e.a.a.a.c_2.a(previous);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        // All three setContentView overloads call the injector right after the layout is set. Keep
        // them in step.
        this.injector.a((e.a.a.a.a_2) this);
    }

    @Override
    public void a(e.a.a.a.a_2 viewFinder) {
        this.loaderLayout = (LinearLayout) viewFinder.b(R.id.layoutSignin);
        this.usernameLayout = (MaterialTextInputLayout) viewFinder.b(R.id.textInputLayoutGrNo);
        this.passwordLayout = (MaterialTextInputLayout) viewFinder.b(R.id.textInputLayoutMobile);
        this.usernameField = (MaterialEditText) viewFinder.b(R.id.editTextGrNo);
        this.passwordField = (MaterialEditText) viewFinder.b(R.id.editTextMobile);
        this.usernameTitle = (TextView) viewFinder.b(R.id.textViewSchoolName);
        this.passwordTitle = (TextView) viewFinder.b(R.id.textViewForgotPassword);
        this.forgotButton = (AppCompatButton) viewFinder.b(R.id.buttonSignin);
        this.submitButton = (CircularProgressButton) viewFinder.b(R.id.circularProgressButtonSignin);
        View findView = viewFinder.b(R.id.layoutMySchool);
        View findView2 = viewFinder.b(R.id.layoutAdmissionRequest);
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
        this.injector.a((e.a.a.a.a_2) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.injector.a((e.a.a.a.a_2) this);
    }

    private void inject(Bundle bundle) {
        e.a.a.a.c_2.a((e.a.a.a.b_2) this);
    }
}
