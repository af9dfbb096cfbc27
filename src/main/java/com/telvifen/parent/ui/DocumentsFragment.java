/*
 * Lists a student's documents from the local database and keeps that store in step with the
 * server. fetchDocuments picks DocumentLoadTask, which requests by the stored "Document" page
 * index, or DocumentRefreshTask, which requests changes since the stored sync time. Both tasks
 * save the parsed results through databaseHelper.saveDocuments, then refreshList rebuilds the
 * shared documents list from the database and notifies the adapter. isIdle stops fetchDocuments
 * from starting a second task while one runs. isResumed, cleared in onStop, blocks most UI updates
 * from results that arrive after the screen stops.
 */
package com.telvifen.parent.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvifen.parent.NewDocumentActivity_;
import com.telvifen.parent.model.Document;
import com.telvifen.prkhatiwala.parent.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DocumentsFragment extends BaseFragment2 {

    private FirebaseAnalytics analytics;
    /**
     * Cleared just before either task starts and set back at the end of that task's onPostExecute.
     */
    Boolean isIdle = true;
    /**
     * Read by both tasks to skip view updates after onStop.
     */
    Boolean isResumed = true;
    View rootView;

    TextView titleText;
    TextView subtitleText;
    /**
     * The same list instance is handed to DocumentListAdapter, so refreshList must clear and
     * refill it in place; assigning a new list would leave the adapter showing the old one.
     */
    ArrayList<Document> documents = new ArrayList<Document>();
    LinearLayout loadingLayout;
    TextView emptyText;

    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    com.telvifen.parent.adapter.DocumentListAdapter documentAdapter;
    SwipeRefreshLayout swipeRefresh;

    Button addButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_document, container, false);
        analytics = FirebaseAnalytics.getInstance(getContext());
        return rootView;
    }

    /**
     * Opens the new-document screen with an empty StudentDocumentId extra; context is the
     * inherited field.
     */
    void openNewDocument() {
        Intent gotoNewSleaveActivity = new Intent(context, NewDocumentActivity_.class);
        gotoNewSleaveActivity.putExtra("StudentDocumentId", "");
        startActivity(gotoNewSleaveActivity);
    }

    /**
     * Each resume schedules a SchoolRefreshRunnable for this fragment one second later on the main
     * looper.
     */
    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        Handler handler = new Handler();
        handler.postDelayed(new SchoolRefreshRunnable(this), 1000);
    }

    @Override
    public void onStop() {
        super.onStop();
        isResumed = false;
    }

    /**
     * With documents already loaded, DocumentRefreshTask runs. With none loaded and the "Document"
     * page recorded, DocumentLoadTask runs; with none loaded and no record, DocumentRefreshTask
     * runs. Offline, or while a task is running, nothing starts.
     */
    final void fetchDocuments() {
        if (networkStatus.isConnected() == true) {
            if (isIdle) {
                if (documents.size() > 0) {
                    isIdle = false;
                    new DocumentRefreshTask().execute();
                } else {
                    if (preferenceUtility.isPageRecorded("Document")) {
                        isIdle = false;
                        new DocumentLoadTask().execute();
                    } else {
                        isIdle = false;
                        new DocumentRefreshTask().execute();
                    }
                }
            }
        }
    }

    /**
     * primaryColor is inherited, so it must be set before initViews runs.
     */
    private void applyButtonColor() {
        addButton.setBackgroundColor(primaryColor);
    }

    private void applyTypefaces() {
        titleText.setTypeface(fontUtility.getBoldFont());
        emptyText.setTypeface(fontUtility.getDefaultFont());
        subtitleText.setTypeface(fontUtility.getDefaultFont());
        addButton.setTypeface(fontUtility.getBoldFont());
    }

    /**
     * Binds the adapter to the shared documents list, wires pull-to-refresh to
     * SecondaryRefreshListener and row taps to DocumentItemClickListener. addOnItemTouchListener
     * adds another listener each time, so this must run only once per view.
     */
    private void setupList() {
        emptyText.setVisibility(View.GONE);
        titleText.setText(getString(R.string.document));
        loadingLayout.setVisibility(View.GONE);
        layoutManager = new LinearLayoutManager(getActivity());
        documentAdapter = new com.telvifen.parent.adapter.DocumentListAdapter(getActivity(), documents);
        recyclerView.setAdapter(documentAdapter);
        recyclerView.setLayoutManager(layoutManager);
        swipeRefresh.setOnRefreshListener(new SecondaryRefreshListener(this));
        recyclerView.addOnItemTouchListener(
                new com.telvifen.parent.ui.recyclerview.listener.RecyclerItemClickListener(context, new DocumentItemClickListener(this))
        );
    }

    /**
     * setupList must come before refreshList, because refreshList notifies documentAdapter, which
     * is null until setupList creates it.
     */
    void initViews() {
        titleText = (TextView) getActivity().findViewById(R.id.textViewPageTitle);
        SpinKitView loadingSpinner = (SpinKitView) getActivity().findViewById(R.id.spinKitLoader);
        loadingSpinner.setVisibility(View.GONE);
        applyTypefaces();
        applyButtonColor();
        setupList();
        refreshList();
    }

    /**
     * Reloads every document from the database; emptyText is shown only when there are zero rows.
     */
    public void refreshList() {
        emptyText.setVisibility(View.GONE);
        documents.clear();
        documents.addAll(databaseHelper.getDocuments());
        documentAdapter.notifyDataSetChanged();
        if (documents.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches one page of documents using the stored page index.
     */
    class DocumentLoadTask extends AsyncTask<String, String, String> {
        // Enclosing fragment, read by the delayed logout callback
        final DocumentsFragment fragment = DocumentsFragment.this;

        @Override
        protected void onPreExecute() {
            // The bottom loading layout is shown only while the screen is resumed.
            if (isResumed == true) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected String doInBackground(String... Urls) {
            Bundle params = new Bundle();
            params.putString("screenId", DocumentsFragment.class.getSimpleName());
            params.putString("webService", com.telvifen.parent.common.ServiceConfig.serviceBaseUrl + com.telvifen.parent.common.ServiceConfig.documentsSyncUrl);
            analytics.logEvent("Document_List", params);

            // Sends board, parent, student, the current "Document" page index, the md5 hash of the
            // stored GUId and the year id.
            return apiUtility.postData(com.telvifen.parent.common.ServiceConfig.documentsSyncUrl, String.format(com.telvifen.parent.common.ServiceConfig.documentsDownParams,
                    preferenceUtility.getBoardId(),
                    preferenceUtility.getParentId(),
                    preferenceUtility.getStudentId(),
                    preferenceUtility.getPageIndex("Document"),
                    apiUtility.md5(preferenceUtility.getGuid()),
                    preferenceUtility.getYearId()));
        }

        /**
         * On Success, the "Result" string is parsed into documents and saved with the server's
         * SyncDateTime, and the page index is advanced so the next load asks for the following
         * page. "Logout" posts DocumentLogoutRunnable with zero delay, so it runs after this
         * callback returns. "Not Found" resets the "Document" page record.
         */
        @Override
        protected void onPostExecute(String result) {
            if (isResumed == true) {
                loadingLayout.setVisibility(View.GONE);
                try {
                    JSONObject mainObject = new JSONObject(result);
                    if (mainObject.getBoolean("Success")) {
                        Gson converter = new Gson();
                        // The anonymous TypeToken subclass keeps the ArrayList<Document> element
                        // type at run time, which Gson needs because of type erasure.
                        Type listType = new TypeToken<ArrayList<Document>>() {
                        }.getType();
                        ArrayList<Document> queriesList = converter.fromJson(mainObject.getString("Result"), listType);
                        databaseHelper.saveDocuments(queriesList, mainObject.getString("SyncDateTime"));
                        preferenceUtility.incrementPageIndex("Document");
                        if (isResumed)
                            refreshList();
                        isIdle = true;
                    } else {
                        if (mainObject.getString("Message").equals("Logout")) {
                            Handler handler = new Handler();
                            handler.postDelayed(new DocumentLogoutRunnable(this), 0);
                        } else if (mainObject.getString("Message").equals("Not Found")) {
                            preferenceUtility.resetPageRecord("Document");
                        } else if (mainObject.getString("Message").equals("Access Denied")) {
                        }
                        isIdle = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Reset even when the screen has stopped, so the next resume can start a fetch.
            isIdle = true;
        }
    }

    /**
     * Fetches documents changed since the sync time stored for "Document"; unlike
     * DocumentLoadTask, it leaves the page index alone.
     */
    class DocumentRefreshTask extends AsyncTask<String, String, String> {
        // Enclosing fragment, read by the delayed logout callback
        final DocumentsFragment fragment = DocumentsFragment.this;

        @Override
        protected void onPreExecute() {
            // swipeRefresh may not be bound yet, so it is null-checked before the spinner starts.
            if (isResumed == true && swipeRefresh != null) {
                swipeRefresh.setRefreshing(true);
            }
        }

        @Override
        protected String doInBackground(String... Urls) {
            Bundle params = new Bundle();
            params.putString("screenId", DocumentsFragment.class.getSimpleName());
            params.putString("webService", com.telvifen.parent.common.ServiceConfig.serviceBaseUrl + com.telvifen.parent.common.ServiceConfig.documentsUrl);
            analytics.logEvent("Document_List", params);

            // Same fields as the load request, except that the stored sync time takes the place of
            // the page index.
            return apiUtility.postData(com.telvifen.parent.common.ServiceConfig.documentsUrl,
                    String.format(com.telvifen.parent.common.ServiceConfig.documentsUpParams,
                            preferenceUtility.getBoardId(),
                            preferenceUtility.getParentId(),
                            preferenceUtility.getStudentId(),
                            databaseHelper.getSyncDateTime("Document"),
                            apiUtility.md5(preferenceUtility.getGuid()),
                            preferenceUtility.getYearId()));
        }

        /**
         * The pull-to-refresh spinner stops and isIdle resets whether or not the screen is still
         * resumed and whatever the reply was.
         */
        @Override
        protected void onPostExecute(String result) {
            if (isResumed == true) {
                try {
                    JSONObject mainObject = new JSONObject(result);
                    if (mainObject.getBoolean("Success")) {
                        Gson converter = new Gson();
                        Type listType = new TypeToken<ArrayList<Document>>() {
                        }.getType();
                        ArrayList<Document> queriesList = converter.fromJson(mainObject.getString("Result"), listType);
                        databaseHelper.saveDocuments(queriesList, mainObject.getString("SyncDateTime"));
                        if (isResumed)
                            refreshList();
                    } else {
                        if (mainObject.getString("Message").equals("Logout")) {
                            Handler handler = new Handler();
                            // Posts a CbLogoutRedirect for this task with zero delay, so it runs
                            // after this callback finishes.
                            handler.postDelayed(new CbLogoutRedirect(this), 0);
                        } else if (mainObject.getString("Message").equals("Access Denied")) {
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (swipeRefresh != null)
                swipeRefresh.setRefreshing(false);
            isIdle = true;
        }
    }

}
