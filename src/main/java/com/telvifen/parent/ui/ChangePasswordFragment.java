/*
 * Lets a parent change their password and move to other screens from a floating menu.
 * submitPassword or submitForm read both fields, check connectivity and validation, then start
 * ChangePasswordTask, which logs an analytics event and posts to the change-password service off
 * the main thread. On success the task clears the fields and opens the student profile after a
 * one-second delay. The visible flag, kept by onResume and onStop, decides whether a finished task
 * may touch the UI. setupViews must run once the view fields are bound, since it styles and fills
 * them.
 */
package com.telvifen.parent.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.telvifen.parent.common.AppLogger;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.prkhatiwala.parent.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;

import me.zhanghai.android.materialedittext.MaterialEditText;
import me.zhanghai.android.materialedittext.MaterialTextInputLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordFragment extends BaseFragment2{
    View rootView;
    TextView titleView, labelHint, labelHeader, labelSubtitle, labelFooter, labelError, boardNameView, labelNewPassword, labelConfirmPassword, labelCurrentPassword;
    ImageView logoView;
    LinearLayout layoutSignin;
    MaterialTextInputLayout oldPasswordLayout, newPasswordLayout;
    MaterialEditText oldPasswordField, newPasswordField;
    CircularProgressButton loadingButton;
    AppCompatButton buttonSignin;
    String oldPassword, newPassword;
    Context context4;
    LinearLayout optionLayoutOne, layoutStudentProfile, optionLayoutThree, layoutEditChildProfile, layoutEditParentProfile, layoutEditSelfTransport;
    FloatingActionButton floatingActionButtonIconMenu;
    /**
     * visible is true between onResume and onStop, and onPostExecute drops the server result while
     * it is false; menuOpen tracks whether the floating menu's option layouts are shown.
     */
    Boolean menuOpen = false, visible = true;
    /**
     * Compared against a fixed package string in toggleMenu, where both branches hide
     * optionLayoutThree, so the value does not change what is shown.
     */
    String packageName = "com.example.vendorapp";
    /**
     * Set in onCreateView and used in ChangePasswordTask.doInBackground, so the task must only
     * start after the view is created.
     */
    private FirebaseAnalytics analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_change_password, container, false);
        analytics = FirebaseAnalytics.getInstance(getContext());
        context4 = getActivity();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        visible = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        visible = false;
    }

    private void applyButtonColor() {
        // The cast needs the button's background to be a GradientDrawable; any other drawable type
        // throws ClassCastException.
        GradientDrawable drawable = (GradientDrawable)loadingButton.getBackground();
        drawable.setColor(primaryColor);
    }

    private void applyTypefaces() {
        // Every view used here must already be bound, or a NullPointerException is thrown; titles
        // and labels get the bold font, input layouts and fields the default font.
        titleView.setTypeface(fontUtility.getBoldFont());
        oldPasswordLayout.setTypeface(fontUtility.getDefaultFont());
        newPasswordLayout.setTypeface(fontUtility.getDefaultFont());
        boardNameView.setTypeface(fontUtility.getBoldFont());
        oldPasswordField.setTypeface(fontUtility.getDefaultFont());
        newPasswordField.setTypeface(fontUtility.getDefaultFont());
        buttonSignin.setTypeface(fontUtility.getDefaultFont());
        labelNewPassword.setTypeface(fontUtility.getBoldFont());
        labelConfirmPassword.setTypeface(fontUtility.getBoldFont());
        labelCurrentPassword.setTypeface(fontUtility.getBoldFont());
        loadingButton.setTypeface(fontUtility.getBoldFont());
        labelHeader.setTypeface(fontUtility.getBoldFont());
        labelHint.setTypeface(fontUtility.getBoldFont());
        labelSubtitle.setTypeface(fontUtility.getBoldFont());
        labelFooter.setTypeface(fontUtility.getBoldFont());
        labelError.setTypeface(fontUtility.getBoldFont());
    }

    private void loadContent() {
        titleView.setText(getString(R.string.changePassword));
        // An empty board name leaves boardNameView's current text in place.
        if(!preferenceUtility.getBoardName().equals("")) {
            AppLogger.logDebug("board name", "-" + preferenceUtility.getBoardName());
            boardNameView.setText(preferenceUtility.getBoardName());
        }
        // Any failure setting the logo is printed and ignored.
        try {
            logoView.setImageResource(R.drawable.ic_logo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void submitPassword() {
        // Trimmed values are kept in fields because ChangePasswordTask reads them again on its
        // background thread.
        oldPassword = oldPasswordField.getText().toString().trim();
        newPassword = newPasswordField.getText().toString().trim();
        // When offline nothing happens: no animation, message or request.
        if(networkStatus.isConnected()) {
            // The button starts animating before validation and is reverted right away if
            // validation fails.
            loadingButton.startAnimation();
            String validation = validationUtility.validatePassword(oldPassword,newPassword);
            // validatePassword returns "true" when both inputs pass. Any other string is a message shown
            // to the user.
            if (validation.equals("true")) {
                new ChangePasswordTask().execute();
            } else {
                loadingButton.revertAnimation();
                dialogUtility.showMessage(validation);
            }
        }
    }

    /**
     * Runs the same steps as submitPassword: trim, connectivity check, validation, then either
     * ChangePasswordTask or the validation message.
     */
    void submitForm() {
        oldPassword = oldPasswordField.getText().toString().trim();
        newPassword = newPasswordField.getText().toString().trim();
        if(networkStatus.isConnected()) {
            loadingButton.startAnimation();
            String validation = validationUtility.validatePassword(oldPassword,newPassword);
            if (validation.equals("true")) {
                new ChangePasswordTask().execute();
            } else {
                loadingButton.revertAnimation();
                dialogUtility.showMessage(validation);
            }
        }
    }

    /**
     * The String result is the raw response text, or an empty string when validation fails, and
     * onPostExecute parses it as JSON.
     */
    class ChangePasswordTask extends AsyncTask<String, String, String> {
        // Used by ChangePasswordDoneRunnable to reach the fragment.
        final ChangePasswordFragment owner = ChangePasswordFragment.this;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... args) {
            // Validation runs again with the stored fields; on failure the empty result makes
            // onPostExecute hit JSONException and revert the button.
            String validation = validationUtility.validatePassword(oldPassword, newPassword);
            if(validation.equalsIgnoreCase("true")) {
                // The analytics event records this screen's class name and the full service URL
                // built from the base URL and the endpoint path.
                Bundle params = new Bundle();
                params.putString("screenId", ChangePasswordFragment.class.getSimpleName());
                params.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.changePasswordUrl);
                analytics.logEvent("Change_Password", params);
                // postData is called here, off the main thread, and its return value becomes the
                // task result unchanged.
                return apiUtility.postData(ServiceConfig.changePasswordUrl, String.format(ServiceConfig.changePasswordParams, preferenceUtility.getParentId(), oldPassword));
            } else {
                return "";
            }
        }

        @Override
        protected void onPostExecute(String file_url) {
            // Results arriving after onStop are dropped, leaving the button and fields as they
            // were.
            if(visible) {
                try {
                    // The response must be a JSON object with a boolean "Success" and a string
                    // "Message"; a missing key, an empty string or non-JSON text throws
                    // JSONException, handled below.
                    JSONObject postResultObject = new JSONObject(file_url);
                    if (postResultObject.getBoolean("Success")) {
                        // On success the button shows the done icon in primaryColor, both fields
                        // are cleared and the server message is shown before the delayed
                        // navigation.
                        loadingButton.doneLoadingAnimation(primaryColor, BitmapFactory.decodeResource(getResources(), R.drawable.ic_done_white));
                        oldPasswordField.setText("");
                        newPasswordField.setText("");
                        dialogUtility.showMessage(postResultObject.getString("Message"));
                        // The Handler is created in onPostExecute on the main thread, so
                        // ChangePasswordDoneRunnable runs there one second later.
                        new Handler().postDelayed(new ChangePasswordDoneRunnable(this), 1000);
                    } else {
                        dialogUtility.showMessage(postResultObject.getString("Message"));
                        loadingButton.revertAnimation();
                    }
                } catch (JSONException e) {
                    // A parse failure only reverts the button; no message is shown.
                    loadingButton.revertAnimation();
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Each open method resets menuOpen and replaces the activity's container with a new fragment,
     * tagged and back-stacked under "MainActivity" so Back returns here; this one opens
     * ProfileFragment2.
     */
    void openProfile() {
        menuOpen = false;
        FragmentTransaction fr = getActivity().getSupportFragmentManager().beginTransaction();
        ProfileFragment2 menuFragment = new ProfileFragment2();
        fr.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left);
        fr.replace(R.id.container,menuFragment, "MainActivity");
        fr.addToBackStack("MainActivity");
        fr.commit();
    }

    /**
     * Opens ProfileEditFragment with the same transaction steps.
     */
    void openNotices() {
        menuOpen = false;
        FragmentTransaction fr = getActivity().getSupportFragmentManager().beginTransaction();
        ProfileEditFragment menuFragment = new ProfileEditFragment();
        fr.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left);
        fr.replace(R.id.container,menuFragment, "MainActivity");
        fr.addToBackStack("MainActivity");
        fr.commit();
    }

    void setupViews() {
        // titleView is looked up in the activity's layout, not this fragment's, and must be set
        // before applyTypefaces and loadContent use it.
        titleView = (TextView)getActivity().findViewById(R.id.textViewPageTitle);
        // The activity's loading spinner is hidden once this screen is set up.
        SpinKitView spinner = (SpinKitView)getActivity().findViewById(R.id.spinKitLoader);
        spinner.setVisibility(View.GONE);
        applyTypefaces();
        applyButtonColor();
        loadContent();
        onSetupDone();
    }

    private void onSetupDone() {
    }

    /**
     * Flips menuOpen and shows or hides the option layouts together, swapping the floating
     * button's icon between the option and close images; opening shows five layouts while
     * optionLayoutThree stays hidden.
     */
    void toggleMenu() {
        if(menuOpen) {
            menuOpen = false;
            optionLayoutOne.setVisibility(View.GONE);
            layoutStudentProfile.setVisibility(View.GONE);
            optionLayoutThree.setVisibility(View.GONE);
            layoutEditChildProfile.setVisibility(View.GONE);
            layoutEditParentProfile.setVisibility(View.GONE);
            layoutEditSelfTransport.setVisibility(View.GONE);
            floatingActionButtonIconMenu.setImageResource(R.drawable.ic_fab_option);
        } else {
            menuOpen = true;
            optionLayoutOne.setVisibility(View.VISIBLE);
            if("com.example.schoolapp.parent".equals(packageName)) {
                optionLayoutThree.setVisibility(View.GONE);
            } else {
                optionLayoutThree.setVisibility(View.GONE);
            }
            layoutStudentProfile.setVisibility(View.VISIBLE);
            layoutEditChildProfile.setVisibility(View.VISIBLE);
            layoutEditParentProfile.setVisibility(View.VISIBLE);
            layoutEditSelfTransport.setVisibility(View.VISIBLE);
            floatingActionButtonIconMenu.setImageResource(R.drawable.ic_fab_close);
        }
    }

    /**
     * Opens TeacherSigninFragment with the same transaction steps.
     */
    void openMessages() {
        menuOpen = false;
        FragmentTransaction fr = getActivity().getSupportFragmentManager().beginTransaction();
        TeacherSigninFragment menuFragment = new TeacherSigninFragment();
        fr.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left);
        fr.replace(R.id.container,menuFragment, "MainActivity");
        fr.addToBackStack("MainActivity");
        fr.commit();
    }

    /**
     * Opens DetailOwner with the same transaction steps.
     */
    void openSettings() {
        menuOpen = false;
        FragmentTransaction fr = getActivity().getSupportFragmentManager().beginTransaction();
        DetailOwner menuFragment = new DetailOwner();
        fr.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left);
        fr.replace(R.id.container,menuFragment, "MainActivity");
        fr.addToBackStack("MainActivity");
        fr.commit();
    }

    /**
     * Opens StudentProfileFragment2, the same screen ChangePasswordDoneRunnable shows after a
     * successful change.
     */
    void openHome() {
        menuOpen = false;
        FragmentTransaction fr = getActivity().getSupportFragmentManager().beginTransaction();
        StudentProfileFragment2 menuFragment = new StudentProfileFragment2();
        fr.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left);
        fr.replace(R.id.container,menuFragment, "MainActivity");
        fr.addToBackStack("MainActivity");
        fr.commit();
    }
}
