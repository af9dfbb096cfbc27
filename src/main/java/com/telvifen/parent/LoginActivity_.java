package com.telvifen.parent;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.telvifen.prkhatiwala.parent.R;

import e.a.a.a.a_2;
import e.a.a.a.b_2;
import e.a.a.a.c_2;

import me.zhanghai.android.materialedittext.MaterialEditText;
import me.zhanghai.android.materialedittext.MaterialTextInputLayout;

public final class LoginActivity_ extends LoginActivity implements a_2, b_2
{

    private final c_2 injector = new c_2();

    private void injectDependencies(Bundle bundle)
    {
        c_2.a((b_2) this);
    }

    @Override
    public <T extends View> T b(int id)
    {
        return findViewById(id);
    }

    public void onCreate(Bundle bundle)
    {
        c_2 viewinjector = c_2.a(injector);
        injectDependencies(bundle);
        super.onCreate(bundle);
        c_2.a(viewinjector);
        setContentView(R.layout.activity_login);
    }

    public void setContentView(int layoutResId)
    {
        super.setContentView(layoutResId);
        injector.a((a_2) this);
    }

    @Override
    public void a(a_2 finder)
    {
        logoImage = (ImageView) finder.b(R.id.imageViewLogo);
        signinLayout = (LinearLayout) finder.b(R.id.layoutSignin);
        verificationLayout = (LinearLayout) finder.b(R.id.layoutVerification);
        grNoLayout = (MaterialTextInputLayout) finder.b(R.id.textInputLayoutGrNo);
        mobileLayout = (MaterialTextInputLayout) finder.b(R.id.textInputLayoutMobile);
        passwordLayout = (MaterialTextInputLayout) finder.b(R.id.textInputLayoutPassword);
        verificationCodeLayout = (MaterialTextInputLayout) finder.b(R.id.textInputLayoutVerificationCode);
        grNoField = (MaterialEditText) finder.b(R.id.editTextGrNo);
        mobileField = (MaterialEditText) finder.b(R.id.editTextMobile);
        passwordField = (MaterialEditText) finder.b(R.id.editTextPassword);
        otpInput = (MaterialEditText) finder.b(R.id.editTextVerificationCode);
        titleView = (TextView) finder.b(R.id.textViewSchoolName);
        subtitleView = (TextView) finder.b(R.id.textViewTime);
        linkOneView = (TextView) finder.b(R.id.textViewSchoolInformation);
        linkTwoView = (TextView) finder.b(R.id.textViewAdmissionRequest);
        linkThreeView = (TextView) finder.b(R.id.textViewForgotPassword);
        groupOneLayout = (LinearLayout) finder.b(R.id.layoutButton);
        groupTwoLayout = (LinearLayout) finder.b(R.id.layoutMySchool);
        groupThreeLayout = (LinearLayout) finder.b(R.id.layoutAdmissionRequest);
        loginButton = (AppCompatButton) finder.b(R.id.buttonSignin);
        signUpButton = (AppCompatButton) finder.b(R.id.buttonVerify);
        loginProgressButton = (CircularProgressButton) finder.b(R.id.circularProgressButtonSignin);
        signUpProgressButton = (CircularProgressButton) finder.b(R.id.circularProgressButtonVerify);
        if(groupTwoLayout != null)
            groupTwoLayout.setOnClickListener(new LoginRetryClickListener(this));
        if(groupThreeLayout != null)
            groupThreeLayout.setOnClickListener(new LoginSubmitClickListener(this));
        if(linkThreeView != null)
            linkThreeView.setOnClickListener(new LoginRegisterClickListener(this));
        if(loginButton != null)
            loginButton.setOnClickListener(new LoginSubmitClickListener2(this));
        if(loginProgressButton != null)
            loginProgressButton.setOnClickListener(new LoginSigninProgressClickListener(this));
        if(signUpButton != null)
            signUpButton.setOnClickListener(new LoginVerifyClickListener(this));
        if(signUpProgressButton != null)
            signUpProgressButton.setOnClickListener(new LoginVerifyProgressClickListener(this));
        initServices();
    }

    public void setContentView(View view, android.view.ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        injector.a((a_2) this);
    }

    public void setContentView(View view)
    {
        super.setContentView(view);
        injector.a((a_2) this);
    }
}
