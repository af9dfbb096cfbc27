/*
 * Lets a logged-in parent change their password. Either submit method trims both inputs, checks
 * connectivity and validation, and starts ChangePasswordTask. That task logs an analytics event
 * and posts the change-password request in the background. Its onPostExecute reads Success and
 * Message from the JSON reply and drives the circular progress button. The visible flag, kept by
 * onResume and onStop, decides whether a reply is acted on at all.
 */
package com.telvifen.parent;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.v4.content.ContextCompat;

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

public class ChangePasswordActivity extends AppCompatActivity {

  CircularProgressButton progressButton;
  LinearLayout progressLayout;
  TextView welcomeView;
  MaterialEditText oldPasswordInput;
  MaterialEditText newPasswordInput;
  AppCompatButton submitButton;

  TextView hintView;
  TextView subtitleView;
  TextView titleView;
  LinearLayout linkOne;
  LinearLayout linkTwo;
  LinearLayout linkThree;
  MaterialTextInputLayout oldPasswordLayout;
  MaterialTextInputLayout newPasswordLayout;

  Context context;
  DialogHelper dialogUtility;
  FontManager fontUtility;

  AppPreferences profileUtility;
  NetworkChecker networkStatus;
  ServerClient apiUtility;
  ParentDatabaseHelper alertUtility;
  FormValidator passwordValidator;
  /**
   * True from creation and after onResume, false after onStop. While it is false,
   * ChangePasswordTask ignores its reply entirely, so the progress button is neither finished nor
   * reverted.
   */
  Boolean visible = true;
  /**
   * oldPassword and newPassword are written on the UI thread by the submit methods before
   * execute() and read by the task on its background thread.
   */
  String oldPassword;
  String newPassword;
  private FirebaseAnalytics analytics;


  private void applyFonts() {
    oldPasswordLayout.setTypeface(fontUtility.getDefaultFont());
    newPasswordLayout.setTypeface(fontUtility.getDefaultFont());
    welcomeView.setTypeface(fontUtility.getBoldFont());
    oldPasswordInput.setTypeface(fontUtility.getDefaultFont());
    newPasswordInput.setTypeface(fontUtility.getDefaultFont());
    submitButton.setTypeface(fontUtility.getDefaultFont());
    titleView.setTypeface(fontUtility.getBoldFont());
    hintView.setTypeface(fontUtility.getBoldFont());
    subtitleView.setTypeface(fontUtility.getBoldFont());
    progressButton.setTypeface(fontUtility.getBoldFont());
  }

  /**
   * When no one is logged in, the welcome text stays as laid out.
   */
  private void showUserName() {
    if (profileUtility.isLoggedIn()) {
      welcomeView.setText(profileUtility.getBoardName());
    }
  }

  /**
   * validatePassword returns the literal string "true" on success and otherwise a message that is
   * shown as is. Without a network the button never starts animating. With a network it starts
   * before validation and is reverted when validation fails.
   */
  void submitPassword() {
    oldPassword = oldPasswordInput.getText().toString().trim();
    newPassword = newPasswordInput.getText().toString().trim();
    if (networkStatus.isConnected()) {
      progressButton.startAnimation();

      String status = passwordValidator.validatePassword(oldPassword, newPassword);
      if (status.equals("true")) {
        new ChangePasswordTask().execute();
      } else {
        progressButton.revertAnimation();
        dialogUtility.showMessage(status);
      }
    } else {
      dialogUtility.showMessage(getString(R.string.no_network));
    }
  }

  /**
   * Opens the admission requests screen on top of this one without finishing this activity.
   */
  void openAdmissionRequests() {
    final Intent intent = new Intent(context, AdmissionRequestActivity_.class);
    startActivity(intent);
  }

  void openSchoolInformation() {
    final Intent intent = new Intent(context, SchoolInformationActivity_.class);
    startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_change_password);
    analytics = FirebaseAnalytics.getInstance(this);
    // permitAll turns off every StrictMode thread-policy check for the main thread, so blocking
    // calls made on it are not reported as violations.
    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
    context = this;

    // The helpers must exist before applyFonts and showUserName run, and those two methods also
    // need every view field to be non-null by this point.
    fontUtility = new FontManager(context);
    dialogUtility = new DialogHelper(context);
    apiUtility = new ServerClient(context);
    networkStatus = new NetworkChecker(context);
    passwordValidator = new FormValidator(context);
    profileUtility = new AppPreferences(context);
    alertUtility = new ParentDatabaseHelper(context);

    applyFonts();
    showUserName();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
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

  /**
   * Performs exactly the same steps as submitPassword: trim, network check, validation, then
   * either the task or a message.
   */
  void submitPasswordAlt() {
    oldPassword = oldPasswordInput.getText().toString().trim();
    newPassword = newPasswordInput.getText().toString().trim();
    if (networkStatus.isConnected()) {
      progressButton.startAnimation();

      String status = passwordValidator.validatePassword(oldPassword, newPassword);
      if (status.equals("true")) {
        new ChangePasswordTask().execute();
      } else {
        progressButton.revertAnimation();
        dialogUtility.showMessage(status);
      }
    } else {
      dialogUtility.showMessage(getString(R.string.no_network));
    }
  }

  class ChangePasswordTask extends AsyncTask<String, String, String> {
    /**
     * Exposes the enclosing activity to helpers that are handed this task, such as the finishing
     * runnable.
     */
    final ChangePasswordActivity owner = ChangePasswordActivity.this;

    @Override
    protected String doInBackground(String... params) {
      // Validation runs again in the background. On failure the task returns "", and new
      // JSONObject("") then throws in onPostExecute, which reverts the button.
      if (passwordValidator.validatePassword(oldPassword, newPassword).equalsIgnoreCase("true")) {
        Bundle bParams = new Bundle();
        bParams.putString("screenId", ChangePasswordActivity.class.getSimpleName());
        bParams.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.changePasswordUrl);
        analytics.logEvent("Change_Password", bParams);

        // The request body is changePasswordParams formatted with the parent id and old password,
        // and the response string is passed on unchanged to onPostExecute.
        return apiUtility.postData(ServiceConfig.changePasswordUrl, String.format(ServiceConfig.changePasswordParams, profileUtility.getParentId(), oldPassword));
      }

      return "";
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected void onPostExecute(String result) {
      if (visible) {
        try {
          JSONObject returnObject = new JSONObject(result);
          // When Success is true, the button plays the done animation in the primary colour with
          // the tick icon, the server Message is shown, and FinishRunnable3 is posted with zero
          // delay so it runs after this callback returns. When Success is false, the Message is
          // shown and the button reverts.
          if (returnObject.getBoolean("Success")) {
            progressButton.doneLoadingAnimation(
                ContextCompat.getColor(context, R.color.colorPrimary),
                BitmapFactory.decodeResource(getResources(), R.drawable.ic_done_white));
            dialogUtility.showMessage(returnObject.getString("Message"));
            new Handler().postDelayed(new FinishRunnable3(this), 0);
          } else {
            dialogUtility.showMessage(returnObject.getString("Message"));
            progressButton.revertAnimation();
          }
        } catch (JSONException e) {
          progressButton.revertAnimation();
          e.printStackTrace();
        }
      }
    }
  }
}
