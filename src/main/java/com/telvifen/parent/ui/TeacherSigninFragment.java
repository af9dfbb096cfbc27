/*
 * Fills the inherited view fields of ChangePasswordFragment from the fragment_teacher layout and
 * wires their clicks. onCreate makes its own OnViewChangedNotifier current only long enough to
 * register this fragment, then restores the previous one. onCreateView keeps the superclass view
 * or inflates the layout into contentView. onViewCreated then has the notifier call onViewChanged,
 * which looks up each view in contentView, sets a listener on each wired view that was found and
 * finally calls setupViews. onDestroyView drops every one of these references.
 */
package com.telvifen.parent.ui;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.telvifen.prkhatiwala.parent.R;

import me.zhanghai.android.materialedittext.MaterialEditText;
import me.zhanghai.android.materialedittext.MaterialTextInputLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TeacherSigninFragment extends ChangePasswordFragment implements HasViews, OnViewChangedListener {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // fragment_teacher is inflated only when the superclass returns no view. Either way, the
        // result is kept in contentView for lookups.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_teacher, container, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every field set in onViewChanged is cleared here, and onViewChanged assigns them again
        // when a new view is created.
        contentView = null;
        logoView = null;

        layoutSignin = null;

        oldPasswordLayout = null;

        newPasswordLayout = null;

        oldPasswordField = null;

        newPasswordField = null;

        boardNameView = null;

        labelHint = null;

        labelHeader = null;

        labelSubtitle = null;

        buttonSignin = null;

        loadingButton = null;

        labelFooter = null;

        labelError = null;

        labelNewPassword = null;

        labelConfirmPassword = null;

        labelCurrentPassword = null;

        optionLayoutOne = null;

        layoutStudentProfile = null;

        optionLayoutThree = null;

        layoutEditChildProfile = null;

        layoutEditParentProfile = null;

        layoutEditSelfTransport = null;

        floatingActionButtonIconMenu = null;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, when contentView is set. The notifier then calls
        // onViewChanged on this fragment, the listener registered in onCreate.
        injector.notifyViewChanged(this);
    }

    /**
     * Registers with whichever notifier is current, so it must run while injector is installed;
     * state is not used.
     */
    private void injectViews(Bundle state) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Holds the view returned by onCreateView; internalFindViewById searches only inside it.
     */
    private View contentView;

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, which is why onViewChanged
        // checks each view before setting a listener.
        return contentView == null ? null : (T) contentView.findViewById(id);

    }

    @Override
    public void onCreate(Bundle state) {
        // replaceNotifier swaps the static current notifier and returns the old one. Restoring it
        // after super.onCreate limits the swap to this call, so later registrations do not land on
        // this fragment's notifier.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
        injectViews(state);
        super.onCreate(state);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // A missing id leaves the field null; an id bound to a different view type makes the cast
        // throw ClassCastException.
        logoView = (ImageView) finder.internalFindViewById(R.id.imageViewLogo);

        layoutSignin = (LinearLayout) finder.internalFindViewById(R.id.layoutSignin);

        oldPasswordLayout = (MaterialTextInputLayout) finder.internalFindViewById(R.id.textInputLayoutPassword);

        newPasswordLayout = (MaterialTextInputLayout) finder.internalFindViewById(R.id.textInputLayoutConfirmPassword);

        oldPasswordField = (MaterialEditText) finder.internalFindViewById(R.id.editTextPassword);

        newPasswordField = (MaterialEditText) finder.internalFindViewById(R.id.editTextConfirmPassword);

        boardNameView = (TextView) finder.internalFindViewById(R.id.textViewSchoolName);

        labelHint = (TextView) finder.internalFindViewById(R.id.textViewSchoolInformation);

        labelHeader = (TextView) finder.internalFindViewById(R.id.textViewAdmissionRequest);

        labelSubtitle = (TextView) finder.internalFindViewById(R.id.textViewForgotPassword);

        buttonSignin = (AppCompatButton) finder.internalFindViewById(R.id.buttonSignin);

        loadingButton = (CircularProgressButton) finder.internalFindViewById(R.id.circularProgressButtonSignin);

        labelFooter = (TextView) finder.internalFindViewById(R.id.textViewStudentProfile);

        labelError = (TextView) finder.internalFindViewById(R.id.textViewChangePassword);

        labelNewPassword = (TextView) finder.internalFindViewById(R.id.textViewEditChildProfile);

        labelConfirmPassword = (TextView) finder.internalFindViewById(R.id.textViewEditParentProfile);

        labelCurrentPassword = (TextView) finder.internalFindViewById(R.id.textViewEditSelfTransport);

        optionLayoutOne = (LinearLayout) finder.internalFindViewById(R.id.layoutBackground);

        layoutStudentProfile = (LinearLayout) finder.internalFindViewById(R.id.layoutStudentProfile);

        optionLayoutThree = (LinearLayout) finder.internalFindViewById(R.id.layoutChangePassword);

        layoutEditChildProfile = (LinearLayout) finder.internalFindViewById(R.id.layoutEditChildProfile);

        layoutEditParentProfile = (LinearLayout) finder.internalFindViewById(R.id.layoutEditParentProfile);

        layoutEditSelfTransport = (LinearLayout) finder.internalFindViewById(R.id.layoutEditSelfTransport);

        floatingActionButtonIconMenu = (FloatingActionButton) finder.internalFindViewById(R.id.flotingActionButtonIconMenu);

        // Each listener receives this fragment; a view absent from the layout simply gets no
        // listener.
        if (floatingActionButtonIconMenu != null) {
            floatingActionButtonIconMenu.setOnClickListener(new TeacherSigninMenuClickListener(this));
        }

        if (layoutStudentProfile != null) {
            layoutStudentProfile.setOnClickListener(new HomeClickListener(this));
        }

        if (optionLayoutThree != null) {
            optionLayoutThree.setOnClickListener(new MessagesClickListener(this));
        }

        if (layoutEditChildProfile != null) {
            layoutEditChildProfile.setOnClickListener(new SettingsClickListener(this));
        }

        if (layoutEditParentProfile != null) {
            layoutEditParentProfile.setOnClickListener(new NoticesClickListener(this));
        }

        if (layoutEditSelfTransport != null) {
            layoutEditSelfTransport.setOnClickListener(new ProfileClickListener(this));
        }

        if (buttonSignin != null) {
            buttonSignin.setOnClickListener(new SigninClickListener(this));
        }

        if (loadingButton != null) {
            loadingButton.setOnClickListener(new ProgressSigninClickListener(this));
        }
        // Runs last, after every field has been looked up and every view found has its listener.
        setupViews();
    }
}
