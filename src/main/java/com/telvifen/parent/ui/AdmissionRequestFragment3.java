/*
 * Lists a student's admission requests under two tabs, Pending and Answered, drawing the list only
 * from the local database through refreshList while two AsyncTasks fetch from the service and save
 * into that database. loadRequests picks one of two tasks. CachedRequestLoadTask posts a paged
 * sync and advances a stored page index. RequestRefreshTask posts with the stored sync time and
 * drives the swipe spinner. canLoad lets one task run at a time; each task copies requestStatus
 * when it is created and, when it ends, calls loadRequests again if the tab changed meanwhile.
 * isResumed is set by onResume and cleared by onStop, and keeps finished tasks from touching the
 * views or database once the fragment has stopped.
 */
package com.telvifen.parent.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvifen.parent.adapter.AdmissionRequestAdapter;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.model.AdmissionRequest;
import com.telvifen.prkhatiwala.parent.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

public class AdmissionRequestFragment3 extends BaseFragment2 {
    RecyclerView requestList;
    AdmissionRequestAdapter adapter;
    LinearLayoutManager layoutManager;
    SwipeRefreshLayout refreshLayout;
    TextView titleView, pendingTabLabel, answeredTabLabel, emptyMessage, subtitle;
    Button buttonView;
    LinearLayout loadingContainer, pendingIndicator, answeredIndicator;
    /**
     * The same list instance is handed to the adapter in setupViews, and refreshList clears and
     * refills it in place, so notifyDataSetChanged is enough and the adapter never needs a new
     * list.
     */
    ArrayList<AdmissionRequest> requests = new ArrayList<>();
    View headerView, footerView;
    /**
     * Cleared just before a task starts and set back to true at the end of every onPostExecute,
     * including after a JSON error or after onStop.
     */
    Boolean canLoad = true;
    int pendingColor, answeredColor, defaultColor;
    int visibleItemCount, totalItemCount, pastVisibleItems;
    /**
     * Either "Pending" or "Answered"; it is appended to "AdmissionRequests" to form the
     * page-index, sync-time and page-record keys, so each tab keeps its own progress, e.g.
     * "AdmissionRequestsAnswered".
     */
    String requestStatus = "Pending";
    View rootView;
    /**
     * True from onResume until onStop; the task callbacks check it before touching views or
     * saving.
     */
    Boolean isResumed = true;
    // Firebase Analytics
    private FirebaseAnalytics analytics;

    /**
     * All view fields read by applyTypefaces, applyBackground and setupViews must already be
     * assigned, and setupViews must run before refreshList because it creates the adapter.
     */
    void bindViews(){
        //Bind views
        this.titleView = (TextView) getActivity().findViewById(R.id.textViewPageTitle);
        SpinKitView loader = (SpinKitView) getActivity().findViewById(R.id.spinKitLoader);
        loader.setVisibility(View.GONE);
        //apply theme
        this.applyTypefaces();
        this.applyBackground();
        this.setupViews();
    }

    /**
     * Nothing happens without networkStatus.isConnected() or while a load runs. If items are already listed,
     * RequestRefreshTask runs. If the list is empty, preferenceUtility.isPageRecorded on the status key chooses:
     * true runs CachedRequestLoadTask, false runs RequestRefreshTask.
     */
    final void loadRequests(){
        if (this.networkStatus.isConnected() && this.canLoad) {
            //Load from service
            if(this.requests.size()>0){
                // Cleared before execute, so any further call made before this task's
                // onPostExecute returns at once.
                this.canLoad = false;
                new RequestRefreshTask().execute();
            }
            else {
                // Check the stored sync flag
                if (this.preferenceUtility.isPageRecorded("AdmissionRequests" + requestStatus)) {
                    this.canLoad = false;
                    new CachedRequestLoadTask().execute();
                } else {
                    this.canLoad = false;
                    new RequestRefreshTask().execute();
                }
            }
        }
    }

    private void applyBackground(){
        this.buttonView.setBackgroundColor(this.primaryColor);
        this.headerView.setBackgroundColor(this.primaryColor);
        this.footerView.setBackgroundColor(this.primaryColor);
    }

    private void applyTypefaces(){
        this.pendingTabLabel.setTypeface(this.fontUtility.getBoldFont());
        this.answeredTabLabel.setTypeface(this.fontUtility.getBoldFont());
        this.titleView.setTypeface(this.fontUtility.getBoldFont());
        this.emptyMessage.setTypeface(this.fontUtility.getDefaultFont());
        this.subtitle.setTypeface(this.fontUtility.getDefaultFont());
        this.buttonView.setTypeface(this.fontUtility.getBoldFont());
    }

    /**
     * Starts on the Pending tab to match the initial requestStatus; showPending and showAnswered
     * flip the same two label colors and two indicators.
     */
    private void setupViews(){
        this.titleView.setText(getString(R.string.admissionRequest));
        this.loadingContainer.setVisibility(View.GONE);
        this.pendingTabLabel.setTextColor(this.primaryColor);
        this.answeredTabLabel.setTextColor(android.support.v4.content.ContextCompat.getColor(this.context, R.color.colorText));
        this.pendingIndicator.setVisibility(View.VISIBLE);
        this.answeredIndicator.setVisibility(View.GONE);
        this.layoutManager = new LinearLayoutManager(getActivity());
        // The adapter receives the requests list itself, so in-place changes to that list are what
        // it draws.
        this.adapter = new AdmissionRequestAdapter(getActivity(), requests, this.translucentColor);
        this.requestList.setAdapter(this.adapter);
        this.requestList.setLayoutManager(this.layoutManager);
        this.requestList.addOnItemTouchListener(new com.telvifen.parent.ui.recyclerview.listener.RecyclerItemClickListener(this.context, new AdmissionRequestItemClickListener(this)));
        this.requestList.addOnScrollListener(new PagingScrollListener(this));
        this.refreshLayout.setOnRefreshListener(new RefreshListener(this));
    }


    /**
     * Clearing and notifying first removes the previous tab's rows even when the new query is
     * empty; e.g. leaving Pending with 3 rows for an Answered tab with none leaves 0 rows drawn
     * and shows emptyMessage, so the second notify is needed only when rows were added.
     */
    public void refreshList(){
        this.emptyMessage.setVisibility(View.GONE);
        this.requests.clear();
        this.adapter.notifyDataSetChanged();
        this.requests.addAll(this.databaseHelper.getAdmissionRequests(this.requestStatus));
        if(this.requests.size()>0){
            this.adapter.notifyDataSetChanged();
        }
        else{
            this.emptyMessage.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_admission_requests, container, false);
        // Both tasks' doInBackground log through analytics, so no task may run before the view is
        // created.
        this.analytics = FirebaseAnalytics.getInstance(this.getContext());
        return rootView;
    }

    /**
     * requestStatus is set before refreshList so the redraw reads Answered rows;
     * DeferredUpdateRunnable is then posted to this thread's Handler 10 ms later.
     */
    void showAnswered(){
        this.requestStatus = "Answered";
        this.pendingTabLabel.setTextColor(android.support.v4.content.ContextCompat.getColor(this.context, R.color.colorText));
        this.answeredTabLabel.setTextColor(this.primaryColor);
        this.pendingIndicator.setVisibility(View.GONE);
        this.answeredIndicator.setVisibility(View.VISIBLE);
        this.refreshList();
        //Start content refresh
        new Handler().postDelayed(new DeferredUpdateRunnable(this), 10);
    }

    /**
     * Mirrors showAnswered for the Pending tab, posting PostUpdateRunnable instead.
     */
    void showPending(){
        this.requestStatus = "Pending";
        this.pendingTabLabel.setTextColor(this.primaryColor);
        this.answeredTabLabel.setTextColor(android.support.v4.content.ContextCompat.getColor(this.context, R.color.colorText));
        this.pendingIndicator.setVisibility(View.VISIBLE);
        this.answeredIndicator.setVisibility(View.GONE);
        this.refreshList();
        //Start content refresh
        new Handler().postDelayed(new PostUpdateRunnable(this), 10);
    }

    /*
    * Syncs requests from the service and marks the sync flag.
    * */
    class CachedRequestLoadTask extends AsyncTask<String, String, String> {
        final AdmissionRequestFragment3 owner = AdmissionRequestFragment3.this;
        /**
         * Captured on the main thread when the task is constructed, so a tab switch while it runs
         * does not change which status it requests, saves or compares at the end.
         */
        final String status = requestStatus;
        @Override
        protected void onPreExecute() {
            if(isResumed) {
                if (loadingContainer != null) loadingContainer.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected String doInBackground(String... urls) {
            final Bundle eventBundle = new Bundle();
            eventBundle.putString("screenId", AdmissionRequestFragment3.class.getSimpleName());
            eventBundle.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.admissionRequestsSyncUrl);
            analytics.logEvent("Admission_Request_List", eventBundle);

            // Runs off the main thread; the arguments follow the placeholder order of
            // admissionRequestsDownParams: board, parent, student, page index for this status,
            // status, MD5 of the stored GUID, year.
            return apiUtility.postData(ServiceConfig.admissionRequestsSyncUrl,
                    String.format(ServiceConfig.admissionRequestsDownParams, preferenceUtility.getBoardId(),
                            preferenceUtility.getParentId(), preferenceUtility.getStudentId(), preferenceUtility.getPageIndex("AdmissionRequests"+status),
                            status, apiUtility.md5(preferenceUtility.getGuid()), preferenceUtility.getYearId()));
        }

        @Override
        protected void onPostExecute(String result) {
            if(isResumed) {
                if (loadingContainer != null) loadingContainer.setVisibility(View.GONE);
                try {
                    //Create a JSON object from result.
                    JSONObject json = new JSONObject(result);
                    boolean success = json.getBoolean("Success");

                    if (success) {

                        com.google.gson.Gson converter = new com.google.gson.Gson();

                        //Parse the result list.
                        Type listType = new com.google.gson.reflect.TypeToken<Collection<AdmissionRequest>>() {}.getType();
                        // The cast holds because Gson builds an ArrayList for a Collection target
                        // type.
                        ArrayList<AdmissionRequest> requestList = (ArrayList<AdmissionRequest>) converter.fromJson(json.getString("Result"), listType);

                        //Save into database.
                        databaseHelper.saveAdmissionRequests(requestList, status, json.getString("SyncDateTime"), "1");
                        // Rows are saved with flag "1", then the stored page index for this status
                        // is incremented, so the next run of this task sends the next index.
                        preferenceUtility.incrementPageIndex("AdmissionRequests" + status);
                        //Refresh if visible.
                        if(isResumed) {
                            refreshList();
                        }
                    }
                    else{
                        //Message from the server
                        String message = json.getString("Message");

                        //Manage flows
                        if(message.equals("Logout")){
                            // Zero delay still defers LogoutRedirectAlt until after this callback
                            // returns.
                            new Handler().postDelayed(new LogoutRedirectAlt(this), 0);
                        }
                        else if(message.equals("Not Found")){
                            // "Not Found" updates the status key through preferenceUtility.resetPageRecord and
                            // redraws nothing.
                            preferenceUtility.resetPageRecord("AdmissionRequests" + status);
                        }
                        else if(message.equals("Access Denied")){

                        }
                    }
                } catch (JSONException exc) {
                    // A malformed response only prints the stack trace, and the list stays as it
                    // was.
                    exc.printStackTrace();
                }
            }
            // Reset outside the isResumed check, so a task that finishes after onStop still allows
            // the next load.
            canLoad = true;
            // Example: a Pending task is running and the user opens Answered, so that tab's
            // loadRequests call returns early; here "Pending" differs from "Answered", so the
            // Answered load starts now.
            if (isResumed && !status.equals(requestStatus)) {
                loadRequests();
            }
        }
    }


    /*
    * Fetches requests from the service.
    * */
    class RequestRefreshTask extends AsyncTask<String, String, String> {
        final AdmissionRequestFragment3 outer = AdmissionRequestFragment3.this;
        /**
         * Fixed at construction, as in CachedRequestLoadTask.
         */
        final String status = requestStatus;
        @Override
        protected void onPreExecute() {
            if(isResumed) {
                if (refreshLayout != null) refreshLayout.setRefreshing(true);
            }
        }

        /**
         * The argument order must match admissionRequestsUpParams: here the status comes before
         * databaseHelper.getSyncDateTime for the key, the reverse of the cached task.
         */
        @Override
        protected String doInBackground(String... urls) {
            final Bundle eventBundle = new Bundle();
            eventBundle.putString("screenId", AdmissionRequestFragment3.class.getSimpleName());
            eventBundle.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.admissionRequestsUrl);
            analytics.logEvent("Admission_Request_List", eventBundle);

            return apiUtility.postData(ServiceConfig.admissionRequestsUrl,
                    String.format(ServiceConfig.admissionRequestsUpParams, preferenceUtility.getBoardId(), preferenceUtility.getParentId(), preferenceUtility.getStudentId(), status, databaseHelper.getSyncDateTime("AdmissionRequests"+status), apiUtility.md5(preferenceUtility.getGuid()), preferenceUtility.getYearId()));
        }

        @Override
        protected void onPostExecute(String result) {
            if(isResumed) {
                try {
                    //Create a JSON object from result.
                    JSONObject json = new JSONObject(result);
                    boolean success = json.getBoolean("Success");

                    // On success, rows are saved with flag "0" and, unlike the cached task, the
                    // page index is left unchanged.
                    if (success) {

                        com.google.gson.Gson converter = new com.google.gson.Gson();

                        //Parse the result list.
                        Type listType = new AdmissionListTypeToken(this).getType();
                        ArrayList<AdmissionRequest> requestList = (ArrayList<AdmissionRequest>) converter.fromJson(json.getString("Result"), listType);

                        //Save into database.
                        databaseHelper.saveAdmissionRequests(requestList, status, json.getString("SyncDateTime"), "0");
                        //Refresh if visible.
                        if (isResumed) {
                            refreshList();
                        }
                    } else {
                        //Message from the server
                        String message = json.getString("Message");

                        //Manage flows
                        if (message.equals("Logout")) {
                            // Logout posts ActivityLogoutRunnable; this task has no "Not Found"
                            // branch.
                            new Handler().postDelayed(new ActivityLogoutRunnable(this), 0);
                        } else if (message.equals("Access Denied")) {

                        }
                    }
                } catch (JSONException exc) {
                    exc.printStackTrace();
                }
            }
            // Stopped outside the isResumed check, so the spinner does not stay on after a late
            // result.
            if(refreshLayout!=null) refreshLayout.setRefreshing(false);
            canLoad = true;
            if (isResumed && !status.equals(requestStatus)) {
                loadRequests();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        // Redraws from the database at once, then posts RefreshRunnable2 one second later.
        this.refreshList();
        //Start content refresh
        new Handler().postDelayed(new RefreshRunnable2(this), 1000);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Tasks finishing after this skip all view and database work but still reset canLoad.
        isResumed = false;
    }

    void openSubMenu(){
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        AdmissionFormFragment2 f = new AdmissionFormFragment2();
        fragmentTransaction.setCustomAnimations(R.anim.slide_from_right,R.anim.slide_to_left);
        // Adding the transaction to the "SubMenu" back stack lets Back return from the form to
        // this list.
        fragmentTransaction.replace(R.id.container, f, "SubMenu");
        fragmentTransaction.addToBackStack("SubMenu");
        fragmentTransaction.commit();
    }
}
