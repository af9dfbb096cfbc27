/*
 * Drives a two-field form whose values are sent as a forgot-password request. onCreate sets the
 * activity_forgot_password layout, builds the helper objects and applies fonts. submitForm or
 * submitRequest then trims both inputs, checks connectivity and validation, starts the button
 * animation and runs LoginTask. LoginTask validates again, logs an analytics event, posts the
 * formatted parameters and hands the raw response to onPostExecute, which parses a JSON Success
 * flag and Message. isResumed, flipped by onResume and onStop, decides whether a finished request
 * still updates the screen.
 */
package com.telvifen.parent;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.telvifen.parent.common.AppPreferences;
import com.telvifen.parent.common.DialogHelper;
import com.telvifen.parent.common.FontManager;
import com.telvifen.parent.common.FormValidator;
import com.telvifen.parent.common.NetworkChecker;
import com.telvifen.parent.common.ParentDatabaseHelper;
import com.telvifen.parent.common.ServerClient;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.prkhatiwala.parent.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import me.zhanghai.android.materialedittext.MaterialEditText;
import me.zhanghai.android.materialedittext.MaterialTextInputLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInActivity
    extends ThemedActivity
{

    AppCompatButton forgotButton;
    CircularProgressButton submitButton;
    DialogHelper dialogUtility;
    FontManager fontUtility;
    ServerClient apiUtility;
    NetworkChecker networkStatus;
    FormValidator validationUtility;
    AppPreferences preferenceUtility;
    ParentDatabaseHelper databaseHelper;
    Context context;
    MaterialEditText usernameField;
    MaterialEditText passwordField;
    MaterialTextInputLayout usernameLayout;
    MaterialTextInputLayout passwordLayout;
    TextView usernameTitle;
    TextView passwordTitle;
    String usernameText;
    String passwordText;
    /**
     * Starts true and is read in onPostExecute; a response that arrives after onStop is dropped
     * without touching the button or showing a dialog.
     */
    Boolean isResumed = Boolean.valueOf(true);
    LinearLayout loaderLayout;
    private FirebaseAnalytics analytics;

    private void applyTypefaces() {
        usernameLayout.setTypeface(fontUtility.getDefaultFont());
        passwordLayout.setTypeface(fontUtility.getDefaultFont());
        usernameTitle.setTypeface(fontUtility.getBoldFont());
        usernameField.setTypeface(fontUtility.getDefaultFont());
        passwordField.setTypeface(fontUtility.getDefaultFont());
        forgotButton.setTypeface(fontUtility.getDefaultFont());
        passwordTitle.setTypeface(fontUtility.getBoldFont());
        submitButton.setTypeface(fontUtility.getBoldFont());
    }

    void submitForm() {
        usernameText = usernameField.getText().toString().trim();
        passwordText = passwordField.getText().toString().trim();
        // Connectivity is checked before validation, so with no connection only the no_network
        // message is shown, never a validation error, and the button does not animate.
        if (networkStatus.isConnected() == true) {
            submitButton.startAnimation();
            // The validator signals success with the exact string true; any other return value is
            // treated as the message to show.
            String result = validationUtility.validateGrNoAndMobile(usernameText, passwordText);
            if (result.equals("true")) {
                // The array is empty because doInBackground reads usernameText and passwordText,
                // which are assigned above on the UI thread before the task starts.
                new LoginTask().execute(new String[]{
                    
                });
            } else {
                // Reverting right after startAnimation returns the button to idle, so the user can
                // correct the input and resubmit.
                submitButton.revertAnimation();
                dialogUtility.showMessage(result);
            }
        } else {
            dialogUtility.showMessage(getString(R.string.no_network));
        }
    }

    void openAdmissionRequest() {
        startActivity(new Intent(context, AdmissionRequestActivity_.class));
    }

    void openSchoolInformation() {
        startActivity(new Intent(context, SchoolInformationActivity_.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        analytics = FirebaseAnalytics.getInstance(this);
        // Allows the network request to run without strict-mode violations.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // context must be set before the helpers below, since each one is built from it.
        context = this;
        fontUtility = new FontManager(context);
        dialogUtility = new DialogHelper(context);
        apiUtility = new ServerClient(context);
        networkStatus = new NetworkChecker(context);
        validationUtility = new FormValidator(context);
        preferenceUtility = new AppPreferences(context);
        databaseHelper = new ParentDatabaseHelper(context);
        applyTypefaces();
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = Boolean.valueOf(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        isResumed = Boolean.valueOf(false);
    }

    /**
     * Performs the same steps as submitForm: trim, connectivity check, validation, animation and
     * LoginTask.
     */
    void submitRequest() {
        usernameText = usernameField.getText().toString().trim();
        passwordText = passwordField.getText().toString().trim();
        if (networkStatus.isConnected() == true) {
            submitButton.startAnimation();
            String result = validationUtility.validateGrNoAndMobile(usernameText, passwordText);
            if (result.equals("true")) {
                new LoginTask().execute(new String[]{
                    
                });
            } else {
                submitButton.revertAnimation();
                dialogUtility.showMessage(result);
            }
        } else {
            dialogUtility.showMessage(getString(R.string.no_network));
        }
    }

    private void setupViews() {
    }

    class LoginTask
        extends AsyncTask<String, String, String>
    {
        final SignInActivity activity = SignInActivity.this;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            // Stays empty when the second validation fails, so onPostExecute then receives an
            // empty string.
            String res = "";
            String result = validationUtility.validateGrNoAndMobile(usernameText, passwordText);
            if (result.equalsIgnoreCase("true")) {
                Bundle bundle = new Bundle();
                bundle.putString("screenId", SignInActivity.class.getSimpleName());
                // The analytics bundle records the screen name and the full service address, which
                // is the base URL plus the forgot-password path.
                bundle.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.forgotPasswordUrl);
                analytics.logEvent("Forgot_Password", bundle);
                // The two trimmed values fill the placeholders of forgotPasswordParams in order,
                // username first.
                String data = String.format(ServiceConfig.forgotPasswordParams, usernameText, passwordText);
                res = apiUtility.postData(ServiceConfig.forgotPasswordUrl, data);
            }
            return res;
        }

        @Override
        protected void onPostExecute(String response) {
            if (isResumed) {
                try {
                    // An empty or non-JSON response, or one without Success or Message, throws
                    // JSONException and lands in the catch block; for example, the empty result
                    // from failed validation reverts the button and shows the no_network message.
                    JSONObject jsonObject = new JSONObject(response);
                    boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // On success the button ends in its done state, showing ic_done_white on
                        // colorPrimary instead of reverting.
                        submitButton.doneLoadingAnimation(ContextCompat.getColor(context, R.color.colorPrimary), BitmapFactory.decodeResource(getResources(), R.drawable.ic_done_white));
                        dialogUtility.showMessage(jsonObject.getString("Message"));
                        // A zero delay still defers FinishRunnable to a later pass of the main
                        // looper, after the message dialog call has returned.
                        new Handler().postDelayed(new FinishRunnable(this), 0L);
                    } else {
                        dialogUtility.showMessage(jsonObject.getString("Message"));
                        // A false Success shows the server's Message and returns the button to
                        // idle for another attempt.
                        submitButton.revertAnimation();
                    }
                } catch (JSONException exception) {
                    submitButton.revertAnimation();
                    dialogUtility.showMessage(getString(R.string.no_network));
                    exception.printStackTrace();
                }
            }
        }

    }

}
