/*
 * Shows a student's fees in two tabs, pending and paid, each a swipe-to-refresh RecyclerView with
 * its own list, adapter and layout manager. fetchFees picks a background task from currentTab.
 * Each task posts a formatted request through apiUtility, parses the JSON reply with Gson on the
 * UI thread, replaces the matching list and redraws the current tab through showPaid or
 * showPending. The pending task also saves its filtered list in databaseHelper and reads the
 * IsEnable and IsSingle flags that drive the adapter markers and the submit button. isVisible
 * gates view updates from finished tasks, and each canFetch flag holds off a second request of its
 * kind.
 */
package com.telvifen.parent.ui;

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

import com.telvifen.parent.adapter.FeesAdapter;
import com.telvifen.parent.adapter.FeesPendingAdapter;
import com.telvifen.parent.common.AppLogger;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.model.FeesPaid;
import com.telvifen.parent.model.FeesPending;
import com.telvifen.prkhatiwala.parent.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.telvifen.parent.ui.recyclerview.listener.RecyclerItemClickListener;

public class FeesFragment extends BaseFragment2 {

    View rootView;

    LinearLayout pendingLayout;
    LinearLayout paidLayout;
    LinearLayout filterLayout;
    SwipeRefreshLayout pendingRefresh;
    SwipeRefreshLayout paidRefresh;
    RecyclerView pendingRecycler;
    RecyclerView paidRecycler;

    TextView emptyView;
    View bottomBar;
    TextView headerLabel;
    View topBar;
    TextView pendingTab;
    TextView paidTab;
    Button newButton;
    TextView pageTitleView;

    /**
     * Cleared just before a fetch task starts and set back at the end of its onPostExecute,
     * whatever the reply was; onResume also reopens both.
     */
    Boolean canFetchPaid = true;
    Boolean canFetchPending = true;
    /**
     * True from onResume until onStop. While it is false, finished tasks skip redraws and
     * loading-dialog calls.
     */
    Boolean isVisible = true;

    LinearLayoutManager paidLayoutManager;
    LinearLayoutManager pendingLayoutManager;
    FeesPendingAdapter pendingAdapter;
    FeesAdapter paidAdapter;
    /**
     * The fetch tasks replace these lists rather than appending to them, and each redraw builds a
     * new adapter around the current list.
     */
    ArrayList<FeesPending> pendingList = new ArrayList<>();
    ArrayList<FeesPaid> paidList = new ArrayList<>();

    /**
     * Compared case-insensitively with "Paid"; any other value is treated as the pending tab.
     */
    String currentTab = "Pending";
    /**
     * Static, so it outlives this fragment instance. onResume treats "Success" or "PaidVisit", in
     * any case, as a request to open the paid tab and then sets it back to "No".
     */
    public static String paymentResult = "No";

    /**
     * Holds the server's IsEnable string and, in isSingle below, its IsSingle string. Both are
     * passed to setMarkers and checked case-insensitively by updateNewButton.
     */
    String isEnable = "false";

    String isSingle = "true";
    /**
     * Static list with one flag per pending item. showPending clears it and refills it with false
     * each time the pending tab is drawn.
     */
    public static ArrayList<Boolean> checkedStates = new ArrayList<>();
    private FirebaseAnalytics analytics;

    public FeesFragment() {
    }

    /**
     * Does nothing when offline. The current tab picks the task, and that task's guard is cleared
     * before execute, so further calls start no second request until its onPostExecute reopens the
     * guard.
     */
    final void fetchFees() {

        if (!networkStatus.isConnected())
            return;

        if (currentTab.equalsIgnoreCase("Paid")) {
            if (canFetchPaid) {
                canFetchPaid = false;
                new FeesPaidFetchTask().execute();
            }
        } else if (canFetchPending) {
            canFetchPending = false;
            new FeesPendingFetchTask().execute();
        }
    }

    private void applyBarColors() {
        topBar.setBackgroundColor(primaryColor);
        bottomBar.setBackgroundColor(primaryColor);
    }

    /**
     * Returns early once the fragment has stopped. A new FeesAdapter is built over the current
     * paidList on every call, so a replaced list is picked up. The empty view shows when the list
     * has no items, and any exception is only printed.
     */
    private void showPaid() {
        if (!isVisible)
            return;
        try {
            newButton.setVisibility(View.GONE);
            pendingRefresh.setVisibility(View.GONE);
            paidRefresh.setVisibility(View.VISIBLE);

            paidAdapter = new FeesAdapter(getActivity(), paidList);
            paidRecycler.setAdapter(paidAdapter);
            paidRecycler.setLayoutManager(paidLayoutManager);

            if (paidList.size() > 0) {
                emptyView.setVisibility(View.GONE);
                paidAdapter.notifyDataSetChanged();
            } else
                emptyView.setVisibility(View.VISIBLE);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    private void showPending() {
        if (!isVisible)
            return;
        try {
            newButton.setVisibility(View.GONE);

            pendingRefresh.setVisibility(View.VISIBLE);
            paidRefresh.setVisibility(View.GONE);

            // checkedStates is emptied and refilled below so that its size matches pendingList.
            // Because the list was just cleared, add(i, false) appends; three pending items leave
            // it as [false, false, false].
            checkedStates.clear();

            pendingAdapter = new FeesPendingAdapter(getActivity(), pendingList, this);
            pendingRecycler.setAdapter(pendingAdapter);
            pendingRecycler.setLayoutManager(pendingLayoutManager);
            // setMarkers is skipped when there are no pending items.
            if (pendingList.size() != 0)
                pendingAdapter.setMarkers(isEnable, isSingle);
            for (int i = 0; i < pendingList.size(); i++)
                checkedStates.add(i, false);
            AppLogger.logDebug("isChecked",checkedStates.size()+"");
            if (pendingList.size() > 0) {
                emptyView.setVisibility(View.GONE);
                pendingAdapter.notifyDataSetChanged();
            } else
                emptyView.setVisibility(View.VISIBLE);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    private void applyTypefaces() {
        emptyView.setTypeface(fontUtility.getDefaultFont());
        headerLabel.setTypeface(fontUtility.getBoldFont());
        pageTitleView.setTypeface(fontUtility.getBoldFont());
        newButton.setTypeface(fontUtility.getBoldFont());
        pendingTab.setTypeface(fontUtility.getBoldFont());
        paidTab.setTypeface(fontUtility.getBoldFont());
    }

    /**
     * Only the paid list gets an item touch listener; the pending list gets just its refresh
     * listener. The layout managers are created here and attached in showPaid and showPending.
     */
    private void setupViews() {
        pageTitleView.setText(getString(R.string.fees));

        filterLayout.setVisibility(View.GONE);

        paidLayoutManager = new LinearLayoutManager(getActivity());
        paidRecycler.addOnItemTouchListener(
                new RecyclerItemClickListener(context, new EmptyItemClickListener(this))
        );
        paidRefresh.setOnRefreshListener(new RefreshListener6(this));

        pendingLayoutManager = new LinearLayoutManager(getActivity());
        pendingRefresh.setOnRefreshListener(new RefreshListenerAlt(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Each new view resets the tab and the static paymentResult. A payment result set before
        // the view exists is therefore discarded; only one set afterwards makes onResume open the
        // paid tab.
        rootView = inflater.inflate(
                R.layout.fragment_fees, container, false);
        this.analytics = FirebaseAnalytics.getInstance(getContext());
        currentTab = "Pending";
        paymentResult = "No";
        newButton = (Button) rootView.findViewById(R.id.buttonNew);
        newButton.setBackgroundColor(primaryColor);
        newButton.setOnClickListener(new FeesSubmitClickListener(this));
        return rootView;
    }

    @Override
    public void onResume() {
        // Both fetch guards are reopened on every resume. A payment result of "Success" or
        // "PaidVisit" is used up by resetting it to "No", so a later resume returns to the pending
        // tab.
        super.onResume();

        isVisible = true;
        canFetchPaid = true;
        canFetchPending = true;
        if ((paymentResult.equalsIgnoreCase("Success") || paymentResult.equalsIgnoreCase("PaidVisit"))) {

            paymentResult = "No";
            currentTab = "Paid";
            newButton.setVisibility(View.GONE);
            paidTab.setTextColor(primaryColor);
            pendingTab.setTextColor(ContextCompat.getColor(context, R.color.colorText));
            pendingLayout.setVisibility(View.GONE);
            paidLayout.setVisibility(View.VISIBLE);
            pendingRefresh.setVisibility(View.GONE);
            paidRefresh.setVisibility(View.VISIBLE);
            // new Handler() binds to the calling thread's looper, here the main thread, so
            // ReloadRunnable5 runs there after at least 100 ms.
            new Handler().postDelayed(
                    new ReloadRunnable5(this),
                    100
            );

        } else {
            currentTab = "Pending";
            paidTab.setTextColor(ContextCompat.getColor(context, R.color.colorText));
            pendingTab.setTextColor(primaryColor);
            pendingLayout.setVisibility(View.VISIBLE);
            paidLayout.setVisibility(View.GONE);
            pendingRefresh.setVisibility(View.VISIBLE);
            paidRefresh.setVisibility(View.GONE);

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // From here on, finishing tasks still parse their reply, stop the refresh indicators and
        // reopen their guards, and the pending task still saves to the database, but nothing is
        // redrawn.
        isVisible = false;
    }

    public void hideNewButton() {
        newButton.setVisibility(View.GONE);

    }

    /**
     * Switches the tab state and visibility, redraws at once from the cached paidList, then posts
     * DelayedRefresh 10 ms later on the main looper.
     */
    public void showPaidTab() {
        currentTab = "Paid";
        newButton.setVisibility(View.GONE);
        paidTab.setTextColor(primaryColor);
        pendingTab.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        pendingLayout.setVisibility(View.GONE);
        paidLayout.setVisibility(View.VISIBLE);
        pendingRefresh.setVisibility(View.GONE);
        paidRefresh.setVisibility(View.VISIBLE);
        if (currentTab.equalsIgnoreCase("Paid"))
            showPaid();
        else
            showPending();
        new Handler().postDelayed(
                new DelayedRefresh(this),
                10
        );
    }

    /**
     * Switches to the pending tab and redraws at once from the cached pendingList, which also
     * rebuilds checkedStates. OwnerRefreshRunnable is then posted 10 ms later.
     */
    public void showPendingTab() {
        currentTab = "Pending";
        paidTab.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        pendingTab.setTextColor(primaryColor);
        pendingLayout.setVisibility(View.VISIBLE);
        paidLayout.setVisibility(View.GONE);
        pendingRefresh.setVisibility(View.VISIBLE);
        paidRefresh.setVisibility(View.GONE);
        if (currentTab.equalsIgnoreCase("Paid"))
            showPaid();
        else
            showPending();
        new Handler().postDelayed(
                new OwnerRefreshRunnable(this),
                10
        );
    }

    /**
     * Shows the button only when the server sent IsSingle "false" and IsEnable "true", compared
     * case-insensitively. For example, IsEnable "TRUE" with IsSingle "False" shows it, while
     * IsSingle "true" hides it whatever IsEnable is. The defaults keep it hidden until the pending
     * task replies.
     */
    public void updateNewButton() {
        if (isSingle.equalsIgnoreCase("false") && isEnable.equalsIgnoreCase("true")) {
            newButton.setVisibility(View.VISIBLE);
        } else {
            newButton.setVisibility(View.GONE);
        }
    }

    /**
     * The page title and loader are looked up in the host activity rather than rootView, so the
     * fragment must be attached. Fonts, colours and listeners are all set before RefreshRunnable5
     * is posted 1000 ms later.
     */
    void initViews() {
        pageTitleView = (TextView) getActivity().findViewById(R.id.textViewPageTitle);

        SpinKitView spinKitView =
                (SpinKitView) getActivity().findViewById(R.id.spinKitLoader);
        spinKitView.setVisibility(View.GONE);

        applyTypefaces();
        applyBarColors();
        setupViews();

        new Handler().postDelayed(
                new RefreshRunnable5(this),
                1000
        );
    }

    /**
     * Runs the paid-fees request; doInBackground also logs a Fees_List analytics event naming this
     * screen and the endpoint. The arguments fill ServiceConfig.paidFeesParams in a fixed order
     * that must match that template's placeholders: board, parent, student, last FeesPaid sync
     * time, MD5 of the stored GUID, and year.
     */
    class FeesPaidFetchTask extends AsyncTask<String, String, String> {
        final FeesFragment fragment = FeesFragment.this;
        @Override
        protected String doInBackground(String... params) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId",FeesFragment.class.getSimpleName());
            bundle.putString("webService",ServiceConfig.serviceBaseUrl +ServiceConfig.paidFeesUrl);
            analytics.logEvent("Fees_List",bundle);
            return apiUtility.postData(
                    ServiceConfig.paidFeesUrl,
                    String.format(
                            ServiceConfig.paidFeesParams,
                            preferenceUtility.getBoardId(),
                            preferenceUtility.getParentId(),
                            preferenceUtility.getStudentId(),
                            databaseHelper.getSyncDateTime("FeesPaid"),
                            apiUtility.md5(preferenceUtility.getGuid()),
                            preferenceUtility.getYearId()
                    )
            );
        }

        /**
         * Both the swipe indicator and the loading dialog appear only while the fragment is
         * visible, and dialog errors are only printed.
         */
        @Override
        protected void onPreExecute() {
            if (isVisible && paidRefresh != null)
                paidRefresh.setRefreshing(true);
            if (isVisible)
                try {
                    dialogUtility.showLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }

        /**
         * The reply must be a JSON object with a boolean Success. On success, Gson parses the
         * Result string into a new paidList that replaces the old one. If a failed reply's Message
         * is "Logout", ForcedLogoutFeesRunnable is posted with zero delay so it runs after this
         * callback returns; other messages change nothing.
         */
        @Override
        protected void onPostExecute(String s) {
            try {
                JSONObject response = new JSONObject(s);
                if (response.getBoolean("Success")) {

                    Gson converter =
                            new Gson();

                    Type type = new TypeToken<ArrayList<FeesPaid>>() {
                    }.getType();

                    paidList =
                            converter.fromJson(response.getString("Result"), type);

                    if (isVisible) {
                        if (currentTab.equalsIgnoreCase("Paid"))
                            showPaid();
                        else
                            showPending();
                    }

                } else {
                    if (response.getString("Message").equals("Logout"))
                        new Handler().postDelayed(
                                new ForcedLogoutFeesRunnable(this),
                                0
                        );
                    else if (response.getString("Message").equals("Access Denied")) {
                        // access denied needs no extra handling
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This cleanup runs even after a JSON error. Both tabs' indicators are stopped, and
            // the guard is reopened last so the next fetchFees can start a paid request.
            if (paidRefresh != null)
                paidRefresh.setRefreshing(false);
            if (pendingRefresh != null)
                pendingRefresh.setRefreshing(false);
            if (isVisible)
                try {
                    dialogUtility.dismissLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            canFetchPaid = true;
        }
    }

    /**
     * Follows the same flow as FeesPaidFetchTask against the pending-fees endpoint, sending the
     * FeesPending sync time. Its reply also carries IsEnable, IsSingle and SyncDateTime.
     */
    class FeesPendingFetchTask extends AsyncTask<String, String, String> {
        final FeesFragment owner = FeesFragment.this;
        @Override
        protected String doInBackground(String... params) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId",FeesFragment.class.getSimpleName());
            bundle.putString("webService",ServiceConfig.serviceBaseUrl +ServiceConfig.pendingFeesUrl);
            analytics.logEvent("Fees_List",bundle);
            return apiUtility.postData(
                    ServiceConfig.pendingFeesUrl,
                    String.format(
                            ServiceConfig.pendingFeesParams,
                            preferenceUtility.getBoardId(),
                            preferenceUtility.getParentId(),
                            preferenceUtility.getStudentId(),
                            databaseHelper.getSyncDateTime("FeesPending"),
                            apiUtility.md5(preferenceUtility.getGuid()),
                            preferenceUtility.getYearId()
                    )
            );
        }

        @Override
        protected void onPreExecute() {
            if (isVisible && pendingRefresh != null)
                pendingRefresh.setRefreshing(true);
            if (isVisible)
                try {
                    dialogUtility.showLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                JSONObject response = new JSONObject(s);
                if (response.getBoolean("Success")) {

                    Gson converter =
                            new Gson();

                    Type type = new TypeToken<ArrayList<FeesPending>>() {
                    }.getType();

                    pendingList =
                            converter.fromJson(response.getString("Result"), type);

                    // These are stored before the redraw below because showPending passes them to
                    // setMarkers. A missing key throws JSONException, which skips the filtering,
                    // saving and redraw.
                    isEnable = response.getString("IsEnable");
                    isSingle = response.getString("IsSingle");
                    // The loop walks a copy so that removing from pendingList cannot shift the
                    // indices being read. Items whose IsPaid is "true", in any case, are dropped;
                    // five items with two paid leave three.
                    ArrayList<FeesPending> data = new ArrayList<FeesPending>();
                    data.addAll(pendingList);
                    for (int i = 0; i < data.size(); i++) {

                        if (data.get(i).getIsPaid().equalsIgnoreCase("true")) {
                            pendingList.remove(data.get(i));
                        }
                    }
                    data.clear();
                    // Stored for NotifyReceiver's reminder of the fees due tomorrow.
                    databaseHelper.savePendingFees(pendingList, response.getString("SyncDateTime"));

                    if (isVisible) {
                        if (currentTab.equalsIgnoreCase("Paid"))
                            showPaid();
                        else
                            showPending();
                    }
                } else {
                    if (response.getString("Message").equals("Logout"))
                        new Handler().postDelayed(
                                new FeesLogoutRunnable(this),
                                0
                        );
                    else if (response.getString("Message").equals("Access Denied")) {
                        // access denied needs no extra handling
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs even after a JSON error, so a malformed reply does not leave the loader, either
            // indicator or the guard stuck.
            if (isVisible)
                try {
                    dialogUtility.dismissLoading();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            if (pendingRefresh != null)
                pendingRefresh.setRefreshing(false);
            if (paidRefresh != null)
                paidRefresh.setRefreshing(false);

            canFetchPending = true;
        }
    }
}
