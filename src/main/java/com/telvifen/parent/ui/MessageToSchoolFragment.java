/*
 * Lists messages to school for one status tab, Pending or Answered, by reading them from the local
 * database and fetching more from the server in the background. showMessages rebuilds the shared
 * messages list from the database for the current status. loadMessages picks either a paged
 * download (LoadMessagesTask) or a sync of changes since the last sync time (RefreshMessagesTask);
 * both save to the database and then call showMessages. The canLoad flag lets only one task run at
 * a time, and visible keeps tasks from touching results after onStop. showMessages uses the
 * adapter that setupList creates, so initViews must run before onResume.
 */
package com.telvifen.parent.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvifen.parent.NewMessageToSchoolActivity_;
import com.telvifen.parent.adapter.MessageListAdapter;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.model.MessageToSchool;
import com.telvifen.prkhatiwala.parent.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageToSchoolFragment extends BaseFragment2 {

    /**
     * Set in onCreateView and used from each task's doInBackground to log one event per request.
     */
    private FirebaseAnalytics analytics;

    View rootView;
    LinearLayoutManager layoutManager;

    MessageListAdapter adapter;

    TextView titleText;
    TextView pendingTabText;
    TextView answeredTabText;

    View pendingTab;
    View answeredTab;

    Button actionButton;

    LinearLayout pendingLayout;
    LinearLayout answeredLayout;
    LinearLayout progressLayout;
    SwipeRefreshLayout swipeRefresh;
    RecyclerView messageList;

    int reserved1;
    int reserved2;
    int reserved3;

    TextView noDataText;
    TextView footerText;

    /**
     * False while a task is in flight, so loadMessages does nothing; each task's onPostExecute
     * sets it back to true.
     */
    Boolean canLoad = true;

    /**
     * The same list object is handed to the adapter, so showMessages clears and refills it in
     * place rather than replacing it.
     */
    ArrayList<MessageToSchool> messages = new ArrayList<MessageToSchool>();

    /**
     * Current tab. It is used as the database filter and, appended to "MessageToSchool", as the
     * preference key for paging, e.g. "MessageToSchoolPending".
     */
    String status = "Pending";

    /**
     * True from onResume until onStop; tasks check it before showing or saving results.
     */
    Boolean visible = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_message_to_school, container,
                false);
        this.analytics = FirebaseAnalytics.getInstance(getContext());
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.visible = true;
        // Cached rows appear at once; the network fetch starts 1000 ms later.
        showMessages();
        // Handler() binds to the calling thread's looper, here the main thread, so loadMessages
        // and the AsyncTask execute calls run on the UI thread.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadMessages();
            }
        }, 1000);
    }

    @Override
    public void onStop() {
        super.onStop();
        this.visible = false;
    }

    /**
     * The title and loader are looked up in the activity's layout, not this fragment's view; the
     * loader is hidden before the list is styled and wired.
     */
    void initViews() {
        titleText = (TextView) getActivity().findViewById(R.id.textViewPageTitle);
        ((SpinKitView) getActivity().findViewById(R.id.spinKitLoader)).setVisibility(View.GONE);
        applyFonts();
        applyTabColors();
        setupList();
    }

    private void applyFonts() {
        pendingTabText.setTypeface(fontUtility.getBoldFont());
        answeredTabText.setTypeface(fontUtility.getBoldFont());
        titleText.setTypeface(fontUtility.getBoldFont());
        noDataText.setTypeface(fontUtility.getDefaultFont());
        footerText.setTypeface(fontUtility.getDefaultFont());
        actionButton.setTypeface(fontUtility.getBoldFont());
    }

    private void applyTabColors() {
        pendingTab.setBackgroundColor(primaryColor);
        answeredTab.setBackgroundColor(primaryColor);
        actionButton.setBackgroundColor(primaryColor);
    }

    /**
     * Puts the screen in the Pending tab state to match the initial value of status, then attaches
     * the adapter, layout manager, scroll, item-click and swipe listeners, each bound to this
     * fragment.
     */
    private void setupList() {
        noDataText.setVisibility(View.GONE);
        titleText.setText(getString(R.string.messageToSchool));
        progressLayout.setVisibility(View.GONE);
        pendingTabText.setTextColor(primaryColor);
        answeredTabText.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        pendingLayout.setVisibility(View.VISIBLE);
        answeredLayout.setVisibility(View.GONE);
        layoutManager = new LinearLayoutManager(getActivity());
        adapter = new MessageListAdapter(getActivity(), messages, translucentColor);
        messageList.setAdapter(adapter);
        messageList.setLayoutManager(layoutManager);
        messageList.addOnScrollListener(new PaginationScrollListener(this));
        messageList.addOnItemTouchListener(new com.telvifen.parent.ui.recyclerview.listener.RecyclerItemClickListener(context,
                new MessageItemClickListener(this)));
        swipeRefresh.setOnRefreshListener(new MessageRefreshListener(this));
    }

    void openNewMessage() {
        Intent intent = new Intent(context, NewMessageToSchoolActivity_.class);
        startActivity(intent);
    }

    /**
     * status is changed before showMessages so the database query uses the new tab. If a task for
     * the other tab is still running, canLoad is false and the posted loadMessages does nothing;
     * that task's onPostExecute then sees the changed status and loads this tab.
     */
    void showPendingTab() {
        status = "Pending";
        pendingTabText.setTextColor(primaryColor);
        answeredTabText.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        pendingLayout.setVisibility(View.VISIBLE);
        answeredLayout.setVisibility(View.GONE);
        showMessages();
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadMessages();
                                }
                            }
                , 10);
    }

    /**
     * Mirror of showPendingTab for the Answered status, with the same rule for a task still
     * running on the other tab.
     */
    void showAnsweredTab() {
        status = "Answered";
        pendingTabText.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        answeredTabText.setTextColor(primaryColor);
        pendingLayout.setVisibility(View.GONE);
        answeredLayout.setVisibility(View.VISIBLE);
        showMessages();
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadMessages();
                                }
                            }
                , 10);
    }

    // Starts at most one request at a time, and only while the network is available.
    final void loadMessages() {
        // canLoad is cleared before execute, so a second call arriving while the task runs is
        // ignored. If rows are already shown, only changes since the stored sync time are fetched.
        // If none are shown, the paged download runs when a page is recorded for this status key,
        // and a refresh runs otherwise. For example, opening Answered with no rows and no record
        // starts RefreshMessagesTask.
        if (networkStatus.isConnected() && canLoad) {
            if (messages.size() > 0) {
                canLoad = false;
                new RefreshMessagesTask().execute();
            } else if (preferenceUtility.isPageRecorded("MessageToSchool" + status)) {
                canLoad = false;
                new LoadMessagesTask().execute();
            } else {
                canLoad = false;
                new RefreshMessagesTask().execute();
            }
        }
    }

    /**
     * The list is cleared and the adapter notified before the database read. With an empty result,
     * only the no-data text is shown, since the adapter already saw the empty list.
     */
    public void showMessages() {
        noDataText.setVisibility(View.GONE);
        messages.clear();
        adapter.notifyDataSetChanged();
        ArrayList<MessageToSchool> tempList = databaseHelper.getMessagesToSchool(status);
        messages.addAll(tempList);
        if (messages.size() > 0) {
            adapter.notifyDataSetChanged();
        } else {
            noDataText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Paged download. taskStatus is fixed when the task is created, so the request, the save and
     * the page counter all use the tab that was active then, even if the user switches tabs
     * mid-request.
     */
    class LoadMessagesTask extends AsyncTask<String, String, String> {
        final MessageToSchoolFragment fragment = MessageToSchoolFragment.this;
        final String taskStatus = status;

        @Override
        protected void onPreExecute() {
            if (visible) {
                progressLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // Logged from the background thread, naming the sync endpoint that is about to be
            // called.
            Bundle bundle = new Bundle();
            bundle.putString("screenId", MessageToSchoolFragment.class.getSimpleName());
            bundle.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.messagesToSchoolSyncUrl);
            analytics.logEvent("Message_To_School_List", bundle);

            // The page number comes from the stored page index for this status key, and the GUID
            // is sent as its MD5 hash.
            return apiUtility.postData(
                    ServiceConfig.messagesToSchoolSyncUrl,
                    String.format(ServiceConfig.messagesToSchoolDownParams,
                            preferenceUtility.getBoardId(),
                            preferenceUtility.getParentId(),
                            preferenceUtility.getStudentId(),
                            preferenceUtility.getPageIndex("MessageToSchool" + taskStatus),
                            taskStatus,
                            apiUtility.md5(preferenceUtility.getGuid()),
                            preferenceUtility.getYearId()));
        }

        @Override
        protected void onPostExecute(String response) {
            // When the screen is hidden, the response is dropped and the page counter stays the
            // same, so the same page is requested again later. The loader is hidden either way.
            if (progressLayout != null) {
                progressLayout.setVisibility(View.GONE);
            }
            if (visible) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("Success")) {
                        Gson jsonConverter = new Gson();
                        Type listType = new MessageListTypeToken(this).getType();
                        ArrayList<MessageToSchool> tempList = jsonConverter.fromJson(jsonObject.getString("Result"), listType);
                        databaseHelper.saveMessagesToSchool(tempList, jsonObject.getString("SyncDateTime"), taskStatus, "1");
                        // The index moves forward only after a successful save, so a failed or
                        // unparsed response asks for the same page next time.
                        preferenceUtility.incrementPageIndex("MessageToSchool" + taskStatus);
                        if (visible) {
                            showMessages();
                        }
                        canLoad = true;
                    } else {
                        if (jsonObject.getString("Message").equals("Logout")) {
                            final Handler handler = new Handler();
                            // Posted with zero delay so the redirect runs after onPostExecute
                            // returns.
                            handler.postDelayed(new LoginRedirectRunnable(this), 0);
                        } else if (jsonObject.getString("Message").equals("Not Found")) {
                            // Clears the record that loadMessages checks through isPageRecorded
                            // for this status key.
                            preferenceUtility.resetPageRecord("MessageToSchool" + taskStatus);
                        } else if (jsonObject.getString("Message").equals("Access Denied")) {

                        }
                        canLoad = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Reset even when the screen was hidden or parsing failed, otherwise no later load
            // could start.
            canLoad = true;
            // For example, a task started on Pending while the user switched to Answered: the
            // posted loadMessages was blocked, and here taskStatus "Pending" differs from status
            // "Answered", so Answered is loaded now.
            if (visible && !taskStatus.equals(status)) {
                loadMessages();
            }
        }
    }

    /**
     * Fetches changes since the sync time stored in the database for this status key. It leaves
     * the page index alone and shows the swipe spinner instead of the bottom progress layout.
     */
    class RefreshMessagesTask extends AsyncTask<String, String, String> {
        final MessageToSchoolFragment owner = MessageToSchoolFragment.this;
        final String taskStatus = status;

        @Override
        protected void onPreExecute() {
            if (visible) {
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(true);
                }
            }
        }

        @Override
        protected String doInBackground(String... params) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId", MessageToSchoolFragment.class.getSimpleName());
            bundle.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.messagesToSchoolUrl);
            analytics.logEvent("Message_To_School_List", bundle);

            return apiUtility.postData(
                    ServiceConfig.messagesToSchoolUrl,
                    String.format(ServiceConfig.messagesToSchoolUpParams,
                            preferenceUtility.getBoardId(),
                            preferenceUtility.getParentId(),
                            preferenceUtility.getStudentId(),
                            taskStatus,
                            databaseHelper.getSyncDateTime("MessageToSchool" + taskStatus),
                            apiUtility.md5(preferenceUtility.getGuid()),
                            preferenceUtility.getYearId()));
        }

        @Override
        protected void onPostExecute(String response) {
            if (visible) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("Success")) {
                        Gson jsonConverter = new Gson();
                        Type listType = new MessageListCallback(this).getType();
                        ArrayList<MessageToSchool> tempList = jsonConverter.fromJson(jsonObject.getString("Result"), listType);
                        // Saved with the flag "0", where the paged download passes "1".
                        databaseHelper.saveMessagesToSchool(tempList, jsonObject.getString("SyncDateTime"), taskStatus, "0");
                        if (visible) {
                            showMessages();
                        }
                    } else {
                        if (jsonObject.getString("Message").equals("Logout")) {
                            final Handler handler = new Handler();
                            handler.postDelayed(new LogoutRunnable3(this), 0);
                        } else if (jsonObject.getString("Message").equals("Access Denied")) {

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The spinner stops even when the screen is hidden, although the results are then
            // dropped.
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);
            }
            canLoad = true;
            // Same tab-switch check as in LoadMessagesTask: a load blocked during this request is
            // run now for the new tab.
            if (visible && !taskStatus.equals(status)) {
                loadMessages();
            }
        }
    }
}
