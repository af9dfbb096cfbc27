/*
 * Runs phone-number sign-in with a one-time code. The entered values are saved to preferences and
 * checked by FormValidator, then an AsyncTask posts them and keeps the OTP digest from the JSON
 * reply in generatedOtp. Verification hashes the typed code with md5Hex, compares it with that
 * digest, and on a match posts a launch runnable. initServices builds every helper object and sets
 * context2, so it has to run before the submit, verify and navigation methods. The layout and the
 * request used depend on packageName, and a local receiver for the verification action is
 * registered on each submit and removed in onDestroy.
 */
package com.telvifen.parent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.AppCompatButton;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.telvifen.parent.common.AppLogger;
import com.telvifen.parent.common.AppPreferences;
import com.telvifen.parent.common.DialogHelper;
import com.telvifen.parent.common.FontManager;
import com.telvifen.parent.common.FormValidator;
import com.telvifen.parent.common.NetworkChecker;
import com.telvifen.parent.common.ParentDatabaseHelper;
import com.telvifen.parent.common.ServerClient;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.common.TextDrawable;
import com.telvifen.prkhatiwala.parent.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import me.zhanghai.android.materialedittext.MaterialEditText;
import me.zhanghai.android.materialedittext.MaterialTextInputLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseThemedActivity implements com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks, com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener {

    AppCompatButton loginButton;
    AppCompatButton verifyButton;
    TextView titleView;
    TextView subtitleView;
    TextView schoolInformationView;
    TextView admissionRequestView;
    TextView forgotPasswordView;
    LinearLayout buttonLayout;
    LinearLayout mySchoolLayout;
    LinearLayout admissionRequestLayout;
    CircularProgressButton loginProgressButton;
    CircularProgressButton verifyProgressButton;
    String email;
    String password;
    String phone;
    /**
     * Compared with a fixed package id in configureForPackage, submitLogin and submitRegistration;
     * with this value those checks fail and the else branches run.
     */
    String packageName = "com.example.vendor";
    //Context
    Context context2;
    /**
     * Digest from the last successful OTP reply. It is cleared to empty when a request fails, so
     * an older code can no longer be matched.
     */
    String generatedOtp = "";
    DialogHelper dialogUtility;
    ServerClient apiUtility;
    NetworkChecker networkStatus;
    FormValidator validationUtility;
    AppPreferences preferenceUtility;
    ParentDatabaseHelper connectionUtility;
    FontManager typefaceUtility;
    /**
     * Created in the constructor, so it posts to the looper of the thread that built the activity,
     * which for an activity is the main thread.
     */
    Handler handler;
    //Runnables
    Runnable pendingRunnable;
    //Views
    ImageView logoView;
    LinearLayout signinLayout;
    LinearLayout verificationLayout;
    MaterialTextInputLayout grNoLayout;
    MaterialTextInputLayout phoneLayout;
    MaterialTextInputLayout passwordLayout;
    MaterialTextInputLayout otpLayout;
    MaterialEditText grNoInput;
    MaterialEditText phoneInput;
    MaterialEditText passwordInput;
    MaterialEditText otpInput;
    //Device Id
    String deviceId = "";
    com.google.android.gms.common.api.GoogleApiClient apiClient = null;
    private FirebaseAnalytics analytics;

    /**
     * Listens for the local verification broadcast; it is registered on each submit, not when the
     * activity is created.
     */
    private BroadcastReceiver otpReceiver = new CodeReceiver(this);

    public LoginActivity() {
        handler = new Handler();
        apiClient = null;
    }

    /**
     * The progress buttons' backgrounds are cast to GradientDrawable, so their layout backgrounds
     * must be shape drawables or this throws ClassCastException.
     */
    private void applyButtonColors() {
        ((GradientDrawable) loginProgressButton.getBackground()).setColor(primaryColor);
        ((GradientDrawable) verifyProgressButton.getBackground()).setColor(primaryColor);
    }

    private void applyTypefaces() {
        grNoLayout.setTypeface(typefaceUtility.getDefaultFont());
        phoneLayout.setTypeface(typefaceUtility.getDefaultFont());
        passwordLayout.setTypeface(typefaceUtility.getDefaultFont());
        otpLayout.setTypeface(typefaceUtility.getDefaultFont());
        titleView.setTypeface(typefaceUtility.getBoldFont());
        grNoInput.setTypeface(typefaceUtility.getDefaultFont());
        phoneInput.setTypeface(typefaceUtility.getDefaultFont());
        passwordInput.setTypeface(typefaceUtility.getDefaultFont());
        otpInput.setTypeface(typefaceUtility.getDefaultFont());
        // Draws the text C- as a left prefix inside the OTP field, with 60 px of padding before
        // the entered digits.
        otpInput.setCompoundDrawablesWithIntrinsicBounds(new TextDrawable("C-"), null, null, null);
        otpInput.setCompoundDrawablePadding(60);
        otpInput.setGravity(Gravity.TOP);
        loginButton.setTypeface(typefaceUtility.getDefaultFont());
        verifyButton.setTypeface(typefaceUtility.getDefaultFont());
        subtitleView.setTypeface(typefaceUtility.getDefaultFont());
        schoolInformationView.setTypeface(typefaceUtility.getBoldFont());
        admissionRequestView.setTypeface(typefaceUtility.getBoldFont());
        forgotPasswordView.setTypeface(typefaceUtility.getBoldFont());
        loginProgressButton.setTypeface(typefaceUtility.getBoldFont());
        verifyProgressButton.setTypeface(typefaceUtility.getBoldFont());
    }

    /**
     * Both branches hide the GR number, password and forgot-password views. They differ only in
     * whether the button, admission request and my-school layouts are shown.
     */
    private void configureForPackage() {
        if ("com.example.school.parent".equals(packageName)) {
            grNoLayout.setVisibility(View.GONE);
            passwordLayout.setVisibility(View.GONE);
            buttonLayout.setVisibility(View.GONE);
            admissionRequestLayout.setVisibility(View.GONE);
            mySchoolLayout.setVisibility(View.GONE);
            forgotPasswordView.setVisibility(View.GONE);
        } else {
            grNoLayout.setVisibility(View.GONE);
            passwordLayout.setVisibility(View.GONE);
            buttonLayout.setVisibility(View.VISIBLE);
            admissionRequestLayout.setVisibility(View.VISIBLE);
            mySchoolLayout.setVisibility(View.VISIBLE);
            forgotPasswordView.setVisibility(View.GONE);
        }
        // A failure to load the logo is printed and ignored, so initServices still completes.
        try {
            logoView.setImageResource(R.drawable.ic_logo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Activity Destroy            ------------------------------------------------
     */

    @Override
    protected void onDestroy() {
        // context2 is only set in initServices. LocalBroadcastManager.getInstance returns the
        // app-wide manager, so this reaches the registration made through this. Errors are printed
        // so super.onDestroy still runs.
        try {
            LocalBroadcastManager.getInstance(context2).unregisterReceiver(this.otpReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * The connection callbacks below are required by the implemented interfaces but take no
     * action.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Api client Failed            ------------------------------------------------
     */

    @Override
    public void onConnectionFailed(com.google.android.gms.common.ConnectionResult result) {

    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    /**
     * Methods            ------------------------------------------------
     */

    void initServices() {
        // Sets up analytics, the credentials API client and the SMS Retriever, then builds the
        // helper objects. No other method in the class assigns these helpers.
        this.analytics = FirebaseAnalytics.getInstance(this);
        com.google.android.gms.common.api.GoogleApiClient.Builder mGoogleApiClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(this);
        mGoogleApiClient.addConnectionCallbacks((com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks) this);
        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle
        // and sends unresolved failures to onConnectionFailed.
        mGoogleApiClient.enableAutoManage(this, this);
        mGoogleApiClient.addApi(com.google.android.gms.auth.api.Auth.CREDENTIALS_API);
        this.apiClient = mGoogleApiClient.build();
        // Starts the SMS Retriever so a matching verification SMS can reach the app; the two
        // listeners receive the start result, not the message itself.
        com.google.android.gms.tasks.Task<Void> task = com.google.android.gms.auth.api.phone.SmsRetriever.getClient(this).startSmsRetriever();
        task.addOnSuccessListener(new VoidSuccessListener(this));
        task.addOnFailureListener(new FailureIgnoreListener(this));
        // Lets this thread do disk and network work without StrictMode penalties.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        // context2 must be set before the helpers below, since each of them takes it.
        context2 = this;
        typefaceUtility = new FontManager(context2);
        dialogUtility = new DialogHelper(context2);
        apiUtility = new ServerClient(context2);
        networkStatus = new NetworkChecker(context2);
        validationUtility = new FormValidator(context2);
        preferenceUtility = new AppPreferences(context2);
        connectionUtility = new ParentDatabaseHelper(context2);
        // The stored registration id becomes deviceId, which the validators and the tasks receive.
        deviceId = preferenceUtility.getRegId();
        AppLogger.logDebug("package", "com.example.school.parent");
        applyTypefaces();
        applyButtonColors();
        // Typefaces, colors and visibility are applied only after the helpers exist, because
        // applyTypefaces reads typefaceUtility.
        configureForPackage();

        // Each time this screen sets up, the logged-in flag in preferences is cleared.
        preferenceUtility.setLoggedIn(false);
    }

    /**
     * Reads the three fields, saves them and deviceId to preferences, then starts the request
     * chosen by packageName. Validators return the string "true" when input is valid and otherwise
     * a message, which is shown while the button animation is reverted.
     */
    void submitLogin() {
        try {
            // Unregistering first keeps a single registration when the user submits more than
            // once.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.otpReceiver);
            LocalBroadcastManager.getInstance(this).registerReceiver(this.otpReceiver, new IntentFilter("verification"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        email = grNoInput.getText().toString().trim();
        phone = phoneInput.getText().toString().trim();
        password = passwordInput.getText().toString().trim();
        preferenceUtility.setGrNo(email);
        preferenceUtility.setMobile(phone);
        preferenceUtility.setPassword(password);
        preferenceUtility.setRegId(deviceId);
        // When offline, only the no-network message is shown and the button does not animate.
        if (networkStatus.isConnected()) {
            loginProgressButton.startAnimation();
            if ("com.example.school.parent".equals(packageName)) {
                // This branch checks GR number, mobile and password together; the other branch
                // checks only the mobile.
                String result = validationUtility.validateGrNoMobilePassword(email, phone, password, deviceId);
                if (result.equals("true")) {
                    new RegisterOtpTask().execute();
                } else {
                    loginProgressButton.revertAnimation();
                    dialogUtility.showMessage(result);
                }
            } else {
                String result = validationUtility.validateMobile(phone, deviceId);
                if (result.equals("true")) {
                    new LoginOtpTask().execute();
                } else {
                    loginProgressButton.revertAnimation();
                    dialogUtility.showMessage(result);
                }
            }
        } else {
            dialogUtility.showMessage(getString(R.string.no_network));
        }
    }

    /**
     * A code that passes validation but has three characters or fewer produces no message at all.
     * On a match, the success message shows and StudentsLaunchRunnable is posted after 1000 ms.
     */
    void verifyLoginOtp() {
        String code = otpInput.getText().toString().trim();
        String message = validationUtility.validateVerificationCode(code);
        if (message.equals("true")) {
            if (code.length() > 3) {
                // The server sends the OTP as an MD5 hex digest
                if (generatedOtp.equals(this.md5Hex(code))) {
                    dialogUtility.showMessage(getString(R.string.verificationCodeIsMatched));
                    new Handler().postDelayed(new StudentsLaunchRunnable(this), 1000);
                } else {
                    dialogUtility.showMessage(getString(R.string.verificationCodeIsNotMatched));
                }
            }
        } else {
            dialogUtility.showMessage(message);
        }
    }

    /**
     * Replaces pendingRunnable with a new CodeWaitRunnable, the object that cancelOtpTimeout
     * removes from handler.
     */
    public void scheduleOtpTimeout() {
        this.pendingRunnable = new CodeWaitRunnable(this);
    }

    /**
     * Returns the lowercase hex MD5 of the string's bytes in the platform default charset: 32
     * characters for any input, or an empty string if MD5 is unavailable.
     */
    public final String md5Hex(String message) {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
            md.update(message.getBytes());
            byte[] bytes = md.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff turns the signed byte into 0 to 255. Byte -1 gives 255 and hex
                // ff, while byte 10 gives a, which the loop pads to 0a, so each byte adds exactly
                // two characters.
                String tempHex = Integer.toHexString(b & 0xff);
                while (tempHex.length() < 2) {
                    tempHex = "0" + tempHex;
                }
                sb.append(tempHex);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same flow as submitLogin, with three differences. deviceId is read back from preferences
     * instead of written, the matching-package branch validates only the mobile, and a failed
     * validation in the other branch also calls scheduleOtpTimeout.
     */
    void submitRegistration() {
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.otpReceiver);
            LocalBroadcastManager.getInstance(this).registerReceiver(this.otpReceiver, new IntentFilter("verification"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        email = grNoInput.getText().toString().trim();
        phone = phoneInput.getText().toString().trim();
        password = passwordInput.getText().toString().trim();
        preferenceUtility.setGrNo(email);
        preferenceUtility.setMobile(phone);
        preferenceUtility.setPassword(password);
        deviceId = preferenceUtility.getRegId();
        if (networkStatus.isConnected()) {
            loginProgressButton.startAnimation();
            if ("com.example.school.parent".equals(packageName)) {
                String result = validationUtility.validateMobile(phone, deviceId);
                if (result.equals("true")) {
                    new RegisterOtpTask().execute();
                } else {
                    loginProgressButton.revertAnimation();
                    dialogUtility.showMessage(result);
                }
            } else {
                String result = validationUtility.validateMobile(phone, deviceId);
                if (result.equals("true")) {
                    new LoginOtpTask().execute();
                } else {
                    loginProgressButton.revertAnimation();
                    dialogUtility.showMessage(result);
                    scheduleOtpTimeout();
                }
            }
        } else {
            dialogUtility.showMessage(getString(R.string.no_network));
        }
    }

    /**
     * Logs the Otp analytics event before validating, so every attempt is counted. It then matches
     * the code as verifyLoginOtp does, but posts StudentsLaunchRunnableAlt.
     */
    void verifyRegisterOtp() {
        String code = otpInput.getText().toString().trim();
        String message = validationUtility.validateVerificationCode(code);
        Bundle bundle = new Bundle();
        bundle.putString("screenId", "Otp");
        bundle.putString("webService", "null");
        analytics.logEvent("Otp", bundle);
        if (message.equals("true")) {
            if (code.length() > 3) {
                if (generatedOtp.equals(this.md5Hex(code))) {
                    dialogUtility.showMessage(getString(R.string.verificationCodeIsMatched));
                    new Handler().postDelayed(new StudentsLaunchRunnableAlt(this), 1000);
                } else {
                    dialogUtility.showMessage(getString(R.string.verificationCodeIsNotMatched));
                }
            }
        } else {
            dialogUtility.showMessage(message);
        }
    }

    /**
     * Removes any queued run of pendingRunnable from handler.
     */
    public void cancelOtpTimeout() {
        handler.removeCallbacks(pendingRunnable);
    }

    /**
     * The three navigation methods start their activities from context2, so they also depend on
     * initServices having run.
     */
    void openForgotPassword() {
        startActivity(new Intent(context2, ForgotPasswordActivity_.class));
    }

    void openAdmissionRequest() {
        startActivity(new Intent(context2, AdmissionRequestActivity_.class));
    }

    void openSchoolInformation() {
        startActivity(new Intent(context2, SchoolInformationActivity_.class));
    }

    /**
     * Requests a code from the board-wise login endpoint for phone; this task runs when
     * packageName does not match.
     */
    class LoginOtpTask extends AsyncTask<String, String, String> {
        final LoginActivity outer = LoginActivity.this;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... strings) {
            // Read again from preferences, where submitLogin stores it.
            deviceId = preferenceUtility.getRegId();

            Bundle bundle = new Bundle();
            bundle.putString("screenId",LoginActivity.class.getSimpleName());
            bundle.putString("webService",ServiceConfig.serviceBaseUrl+ServiceConfig.loginBoardWiseUrl);
            analytics.logEvent("Login",bundle);
            // The mobile is checked again off the UI thread. An invalid one returns an empty
            // string, which fails JSON parsing in onPostExecute and shows the no-network message.
            if ((validationUtility.validateMobile(phone, deviceId)).equalsIgnoreCase("true")) {

                return apiUtility.postData(ServiceConfig.loginBoardWiseUrl, String.format(ServiceConfig.loginBoardWiseParams, phone));
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getBoolean("Success")) {
                    // The reply's OTP field is stored as given and later compared with md5Hex of
                    // the typed code.
                    generatedOtp = jsonObject.getString("OTP");
                    loginProgressButton.doneLoadingAnimation(primaryColor, BitmapFactory.decodeResource(getResources(), R.drawable.ic_done_white));
                    // ResendOtpCallback is posted 1000 ms after the done animation starts.
                    new Handler().postDelayed(new ResendOtpCallback(this), 1000);
                } else {
                    generatedOtp = "";
                    dialogUtility.showMessage("" + jsonObject.getString("Message"));
                    loginProgressButton.revertAnimation();
                }
            } catch (JSONException e) {
                // A reply that is not JSON, including the empty string, reverts the button and
                // shows the no-network message.
                loginProgressButton.revertAnimation();
                dialogUtility.showMessage(getString(R.string.no_network));
                e.printStackTrace();
            }
        }
    }

    /**
     * Same shape as LoginOtpTask, but it calls the mobile login endpoint and on success posts
     * ResendTimerStartRunnable; it runs when packageName matches.
     */
    class RegisterOtpTask extends AsyncTask<String, String, String> {
        final LoginActivity outer = LoginActivity.this;


        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... strings) {
            deviceId = preferenceUtility.getRegId();

            Bundle bundle = new Bundle();
            bundle.putString("screenId",LoginActivity.class.getSimpleName());
            bundle.putString("webService",ServiceConfig.serviceBaseUrl+ServiceConfig.loginMobileUrl);
            analytics.logEvent("Login",bundle);
            if ((validationUtility.validateMobile(phone, deviceId)).equalsIgnoreCase("true")) {
                // Only the phone fills this template, as in LoginOtpTask.
                return apiUtility.postData(ServiceConfig.loginMobileUrl, String.format(ServiceConfig.loginMobileParams, phone));
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getBoolean("Success")) {
                    generatedOtp = jsonObject.getString("OTP");
                    loginProgressButton.doneLoadingAnimation(primaryColor, BitmapFactory.decodeResource(getResources(), R.drawable.ic_done_white));
                    new Handler().postDelayed(new ResendTimerStartRunnable(this), 1000);

                } else {
                    generatedOtp = "";
                    dialogUtility.showMessage(jsonObject.getString("Message"));
                    loginProgressButton.revertAnimation();
                }
            } catch (JSONException e) {
                loginProgressButton.revertAnimation();
                dialogUtility.showMessage(getString(R.string.no_network));
                e.printStackTrace();
            }
        }
    }

}
