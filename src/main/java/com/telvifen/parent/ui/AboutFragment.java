/*
 * Shows the About screen (page title, app version and fonts) and posts a device registration for
 * the current parent together with the stored registration id. checkAndSubmit starts
 * SubmitAboutTask only when the network is up, at least one student is stored locally and
 * isVisible is set. The task logs an analytics event and posts off the main thread. On a
 * successful JSON reply it stores the returned GUId and schedules NavigateToMainRunnable one
 * second later. isVisible is set true in onResume and false in onStop, and the task and runnable
 * both read it, so a reply that arrives after the screen stops changes nothing.
 */
package com.telvifen.parent.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.telvifen.parent.model.Student;
import com.telvifen.prkhatiwala.parent.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutFragment extends BaseFragment2 {

    /**
     * Created in onCreateView and read by SubmitAboutTask.doInBackground, so the task must not
     * start before the view has been created.
     */
    private FirebaseAnalytics analytics;
    /**
     * Boxed flag that starts true, so a submit made before the first onResume still goes ahead.
     */
    Boolean isVisible = true;

    View rootView;
    CircularProgressButton progressButton;
    CircularProgressButton submitButton;
    TextView titleText;
    TextView versionText;
    TextView footerText;
    ImageView logoImage;
    /**
     * Activity captured in onCreateView; NavigateToMainRunnable uses it as the Intent context for
     * the main screen.
     */
    Context hostContext;

    /**
     * Stays empty until loadAboutText copies the registration id, and the task sends whatever it
     * holds, so a submit made before initViews posts an empty token.
     */
    String appToken = "";

    /**
     * Reads versionName of the app's own package. If the version resource reads "Version" and
     * versionName is "2.1", the label becomes "Version 2.1". NameNotFoundException is only logged,
     * and the label keeps its old text.
     */
    private void showVersion() {
        PackageInfo pinfo = null;
        try {
            pinfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            String versionName = pinfo.versionName;
            versionText.setText(getString(R.string.version) + " " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every label and both buttons get the bold face except the footer, which gets the default
     * face; the views must already be bound.
     */
    private void applyTypefaces() {
        titleText.setTypeface(fontUtility.getBoldFont());
        versionText.setTypeface(fontUtility.getBoldFont());
        footerText.setTypeface(fontUtility.getDefaultFont());
        submitButton.setTypeface(fontUtility.getBoldFont());
        progressButton.setTypeface(fontUtility.getBoldFont());
    }

    /**
     * Besides setting the title, caches the registration id that the submit request sends.
     */
    private void loadAboutText() {
        titleText.setText(getString(R.string.menu_about));
        appToken = preferenceUtility.getRegId();
    }

    /**
     * The title and spinner are looked up on the activity rather than rootView because they belong
     * to the host layout. Fonts, text and version are applied in that order, and each step needs
     * the views to be bound first.
     */
    void initViews() {
        titleText = (TextView) getActivity().findViewById(R.id.textViewPageTitle);
        SpinKitView loadingSpinner = (SpinKitView) getActivity().findViewById(R.id.spinKitLoader);
        loadingSpinner.setVisibility(View.GONE);
        applyTypefaces();
        loadAboutText();
        showVersion();
    }

    /**
     * Starts the progress animation, then runs a FolderCleanupTask for this fragment 1000 ms
     * later. new Handler() binds to the calling thread's looper, so this must be called on a
     * thread that has one, such as the main thread.
     */
    void animateIn() {
        progressButton.startAnimation();
        Handler handler = new Handler();
        handler.postDelayed(new FolderCleanupTask(this), 1000);
    }

    /**
     * Offline, or with no stored student, nothing happens and nothing is shown. Otherwise the
     * submit button is hidden and animated before the task starts.
     */
    void checkAndSubmit() {
        if (networkStatus.isConnected()) {
            submitButton.setVisibility(View.GONE);
            submitButton.startAnimation();
            ArrayList<Student> students = databaseHelper.getStudents();
            // Only the presence of at least one student is checked; no student's data goes into
            // the request.
            if (students.size() > 0) {
                Student student = students.get(0);
                if (isVisible) {
                    new SubmitAboutTask().execute();
                }
            }
        }
    }

    /**
     * Opens the configured website with ACTION_VIEW; if no installed app handles the URL,
     * startActivity throws ActivityNotFoundException.
     */
    void openWebsite() {
        Intent viewIntent =
                new Intent("android.intent.action.VIEW",
                        Uri.parse(com.telvifen.parent.common.ServiceConfig.websiteUrl));
        startActivity(viewIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_about, container, false);
        analytics = FirebaseAnalytics.getInstance(getContext());
        hostContext = getActivity();

        // Logs the screen view with the literal string "null" as webService, since opening the
        // screen makes no request.
        Bundle params = new Bundle();
        params.putString("screenId", AboutFragment.class.getSimpleName());
        params.putString("webService", "null");
        analytics.logEvent("About", params);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisible = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isVisible = false;
    }

    /**
     * Deletes depth first. Given directory a holding file b, b is deleted, a is then listed as
     * empty and is deleted as well. A directory is removed only if listing it after the recursion
     * shows it empty, so one undeletable child keeps its parents. The result of delete() is
     * ignored, and the message is printed either way.
     */
    public static void deleteRecursive(File fileOrDirectory) {
        /*
         * Only deleting an empty directory After iterating through all the files
         * in the directory, checking again whether the directory is empty Delete
         * an empty directory/folder
         */
        if (fileOrDirectory.isDirectory()) {
            if (fileOrDirectory.list().length == 0) {
                fileOrDirectory.delete();
                System.out.println("Directory is deleted : " + fileOrDirectory.getAbsolutePath());
            } else {
                // Lists the directory a second time; each child is resolved against this directory
                // before the recursive call.
                for (String tempFileOrDirectory : fileOrDirectory.list()) {
                    File fileDelete = new File(fileOrDirectory, tempFileOrDirectory);
                    deleteRecursive(fileDelete);
                }
                // Re-lists after the recursion so the directory is deleted only when every child
                // is gone.
                if (fileOrDirectory.list().length == 0) {
                    fileOrDirectory.delete();
                    System.out.println("Directory is deleted : " + fileOrDirectory.getAbsolutePath());
                }
            }
        }
        /* Deleting a file */
        else {
            // Anything that is not a directory ends up here, including a path that does not exist,
            // where delete simply returns false.
            fileOrDirectory.delete();
            System.out.println("File is deleted : " + fileOrDirectory.getAbsolutePath());
        }
    }

    /**
     * One-shot registration request. The fragment field lets NavigateToMainRunnable reach the
     * enclosing fragment through this task.
     */
    class SubmitAboutTask extends AsyncTask<String, String, String> {
        // Enclosing fragment, read by the delayed navigation callback
        final AboutFragment fragment = AboutFragment.this;

        @Override
        protected void onPreExecute() {
        }

        /**
         * Ignores its arguments. Fills the registration parameters with the parent id and appToken
         * and returns the raw server response string.
         */
        @Override
        protected String doInBackground(String... Urls) {
            Bundle params = new Bundle();
            params.putString("screenId", AboutFragment.class.getSimpleName());
            params.putString("webService", com.telvifen.parent.common.ServiceConfig.serviceBaseUrl + com.telvifen.parent.common.ServiceConfig.deviceRegisterWithMobileUrl);
            analytics.logEvent("About", params);

            return apiUtility.postData(com.telvifen.parent.common.ServiceConfig.deviceRegisterWithMobileUrl,
                    String.format(com.telvifen.parent.common.ServiceConfig.deviceRegisterWithMobileParams,
                            preferenceUtility.getParentId(),
                            appToken));
        }

        /**
         * Runs on the main thread and does nothing once the fragment has stopped. A reply whose
         * Success is false, or that fails JSON parsing, reverts the button animation so the user
         * can retry.
         */
        @Override
        protected void onPostExecute(String result) {
            if (isVisible) {
                try {
                    JSONObject mainObject = new JSONObject(result);
                    if (mainObject.getBoolean("Success")) {
                        if (mainObject.getBoolean("Success")) {
                            submitButton.doneLoadingAnimation(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark), BitmapFactory.decodeResource(getResources(), R.drawable.ic_done_white));
                        } else {
                            submitButton.revertAnimation();
                        }
                        // The stored GUId is what DocumentsFragment's requests later hash with md5
                        // and send.
                        preferenceUtility.setGuid(mainObject.getString("GUId"));
                        Handler handler = new Handler();
                        // Posted on the main looper with a one-second delay, so the done animation
                        // is visible before navigation.
                        handler.postDelayed(new NavigateToMainRunnable(this), 1000);
                    } else {
                        submitButton.revertAnimation();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    submitButton.revertAnimation();
                }
            }
        }
    }

}
