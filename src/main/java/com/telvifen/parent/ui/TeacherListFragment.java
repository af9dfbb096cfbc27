/*
 * Shows the teachers stored in the local database and keeps them in step with the server.
 * initViews binds the adapter to the teachers list, fills that list from databaseHelper and
 * schedules TeacherListRunnable one second later. fetchTeachers starts one of two AsyncTasks: a
 * paged full sync, or a refresh since the stored sync time. requestIdle blocks a second task until
 * the first finishes. Both tasks save server results to the database and, while the fragment is
 * visible, reload the list from it.
 */
package com.telvifen.parent.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvifen.parent.adapter.TeacherAdapter;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.model.Teacher;
import com.telvifen.prkhatiwala.parent.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the teachers stored by databaseHelper and keeps them current with a background full sync or
 * incremental refresh.
 */
public class TeacherListFragment extends BaseFragment2 {

    View rootView;
    RecyclerView recyclerView;
    TeacherAdapter adapter;
    /**
     * Handed to TeacherAdapter in setupViews. updateList clears and refills this same instance,
     * then calls notifyDataSetChanged.
     */
    List<Teacher> teachers = new ArrayList<>();

    TextView emptyView;
    TextView subtitleView;
    TextView titleView;
    SwipeRefreshLayout swipeRefresh;

    int pastVisibleItems, visibleItemCount, totalItemCount;
    LinearLayoutManager layoutManager;

    /**
     * False from when fetchTeachers starts a task until that task's onPostExecute ends. While it
     * is false, fetchTeachers only shows the alreadyRequested message.
     */
    Boolean requestIdle = true;
    /**
     * True between onResume and onStop. The tasks check it before touching views or reloading the
     * list.
     */
    Boolean visible = true;

    LinearLayout loader;

    private FirebaseAnalytics firebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_teacher, container, false);

        // The tasks log to this from doInBackground, so they need onCreateView to have run.
        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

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

    private void updateList() {

        teachers.clear();
        // The list is rebuilt from what databaseHelper returns now, and nothing from its previous
        // contents is kept.
        teachers.addAll(databaseHelper.getTeachers());

        if (teachers != null) {

            if (teachers.size() > 0) {

                emptyView.setVisibility(View.GONE);
                recyclerView.setHasFixedSize(true);
                // Each non-empty reload installs a new layout manager and item animator, replacing
                // those set in setupViews.
                layoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                adapter.notifyDataSetChanged();

            } else {
                emptyView.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }

        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void applyTypefaces() {

        emptyView.setTypeface(fontUtility.getDefaultFont());
        subtitleView.setTypeface(fontUtility.getBoldFont());
        titleView.setTypeface(fontUtility.getBoldFont());

    }

    /**
     * Chooses the task to start. Online, idle, with 4 teachers shown: TeacherRefreshTask. Online,
     * idle, with no teachers and the page still recorded: TeacherSyncTask. Online with a task
     * running: only the message. Offline: nothing, and no message.
     */
    final void fetchTeachers() {

        if (networkStatus.isConnected()) {

            if (requestIdle) {

                if (teachers.size() > 0) {

                    requestIdle = false;
                    new TeacherRefreshTask().execute();

                } else {

                    // With an empty list, a full sync runs only if preferenceUtility still flags
                    // "Teacher" as needing one; otherwise a refresh.
                    if (preferenceUtility.isPageRecorded("Teacher")) {

                        requestIdle = false;
                        new TeacherSyncTask().execute();

                    } else {

                        requestIdle = false;
                        new TeacherRefreshTask().execute();

                    }
                }

            } else {

                dialogUtility.showMessage(getString(R.string.alreadyRequested));

            }
        }
    }

    private void setupViews() {

        titleView.setText(getString(R.string.teacher));
        loader.setVisibility(View.GONE);
        layoutManager = new LinearLayoutManager(getActivity());
        // Creates the adapter that updateList notifies, so this must run before the first
        // updateList.
        adapter = new TeacherAdapter(getActivity(), teachers);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnScrollListener(new TeacherScrollListener(this));

        swipeRefresh.setOnRefreshListener(new TeacherRefreshListener(this));

    }

    void initViews() {

        titleView = (TextView) getActivity().findViewById(R.id.textViewPageTitle);

        // This local SpinKitView shadows the loader field; it hides the activity's spinner, while
        // setupViews hides the field's loader.
        SpinKitView loader = (SpinKitView) getActivity().findViewById(R.id.spinKitLoader);
        loader.setVisibility(View.GONE);

        applyTypefaces();
        // applyTypefaces and setupViews need the views, and updateList needs the adapter made in
        // setupViews.
        setupViews();
        updateList();

        // Handler() binds to the calling thread's Looper, so TeacherListRunnable runs there one
        // second after the stored list is shown.
        new Handler().postDelayed(new TeacherListRunnable(this), 1000);

    }

    /**
     * Downloads one page. It sends the "Teacher" page index with the board, parent, student,
     * class-division, hashed guid and year ids, and on success it saves the page and advances the
     * index.
     */
    class TeacherSyncTask extends AsyncTask<String, String, String> {

        final TeacherListFragment outer = TeacherListFragment.this;

        protected void onPreExecute() {

            if (visible) {

                loader.setVisibility(View.VISIBLE);

            }
        }

        protected String doInBackground(String... urls) {

            Bundle bundle = new Bundle();
            bundle.putString("screenId", TeacherListFragment.class.getSimpleName());
            bundle.putString("webService", ServiceConfig.serviceBaseUrl +
                    ServiceConfig.subjectTeachersSyncUrl);

            firebaseAnalytics.logEvent("Teacher_List", bundle);

            return apiUtility.postData(ServiceConfig.subjectTeachersSyncUrl,
                    String.format(ServiceConfig.subjectTeachersDownParams,
                            preferenceUtility.getBoardId(),
                            preferenceUtility.getParentId(),
                            preferenceUtility.getStudentId(),
                            preferenceUtility.getClassDivisionId(),
                            preferenceUtility.getPageIndex("Teacher"),
                            apiUtility.md5(preferenceUtility.getGuid()), preferenceUtility.getYearId()));

        }

        protected void onPostExecute(String response) {

            // When the fragment is not visible the whole response is dropped. Nothing is saved and
            // the page index stays the same, so the next sync requests that page again.
            if (visible) {

                loader.setVisibility(View.GONE);

                try {

                    JSONObject reader = new JSONObject(response);

                    if (reader.getBoolean("Success")) {

                        Gson converter = new Gson();
                        Type collectionType = new TeacherSyncTypeToken(this).getType();
                        ArrayList<Teacher> fullContent = converter.fromJson(reader
                                .getString("Result"), collectionType);
                        ArrayList<Teacher> deleteContent = converter.fromJson(reader
                                .getString("DeleteResult"), collectionType);

                        // Both lists and the server's SyncDateTime go to saveTeachers.
                        databaseHelper.saveTeachers(fullContent, deleteContent, reader
                                .getString("SyncDateTime"));

                        // Moves "Teacher" to its next page, which getPageIndex gives the next
                        // full sync.
                        preferenceUtility.incrementPageIndex("Teacher");

                        if (visible) {

                            updateList();

                        }

                        requestIdle = true;

                    } else {

                        if (reader.getString("Message").equals("Logout")) {

                            new Handler().postDelayed(new SyncLogoutRunnable(this), 0);

                        } else if (reader.getString("Message").equals("Not Found")) {

                            // Clears the "Teacher" page record that fetchTeachers checks with
                            // isPageRecorded when the list is empty.
                            preferenceUtility.resetPageRecord("Teacher");

                        } else if (reader.getString("Message").equals("Access Denied")) {

                        }

                        requestIdle = true;

                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                    // Also reached when a key is missing, since getBoolean and getString throw
                    // JSONException for it.
                    dialogUtility.showMessage("Unable to load teachers. Please try again.");
                }
            }

            // Reset outside the visible check, so a task that finishes while the fragment is
            // stopped does not lock fetchTeachers out.
            requestIdle = true;

        }
    }

    /**
     * Incremental update. It sends getSyncDateTime("Teacher") instead of a page index and, unlike
     * TeacherSyncTask, saves the response even when the fragment is not visible.
     */
    class TeacherRefreshTask extends AsyncTask<String, String, String> {

        final TeacherListFragment fragment = TeacherListFragment.this;

        protected void onPreExecute() {

            if (visible) {

                if (swipeRefresh != null) {

                    swipeRefresh.setRefreshing(true);

                }
            }
        }

        protected String doInBackground(String... urls) {

            Bundle bundle = new Bundle();
            bundle.putString("screenId", TeacherListFragment.class.getSimpleName());
            bundle.putString("webService", ServiceConfig.serviceBaseUrl +
                    ServiceConfig.subjectTeachersUrl);

            firebaseAnalytics.logEvent("Teacher_List", bundle);

            return apiUtility.postData(ServiceConfig.subjectTeachersUrl,
                    String.format(ServiceConfig.subjectTeachersUpParams,
                            preferenceUtility.getBoardId(),
                            preferenceUtility.getParentId(),
                            preferenceUtility.getStudentId(),
                            preferenceUtility.getClassDivisionId(),
                            databaseHelper.getSyncDateTime("Teacher"),
                            apiUtility.md5(preferenceUtility.getGuid()), preferenceUtility.getYearId()));

        }

        protected void onPostExecute(String response) {

            try {

                JSONObject reader = new JSONObject(response);

                if (reader.getBoolean("Success")) {

                    Gson converter = new Gson();
                    // Gson builds an ArrayList for a Collection type, so the result fits
                    // ArrayList<Teacher>.
                    Type collectionType = new TeacherRefreshTypeToken(this).getType();
                    ArrayList<Teacher> fullContent = converter.fromJson(reader
                            .getString("Result"), collectionType);
                    ArrayList<Teacher> deleteContent = converter.fromJson(reader
                            .getString("DeleteResult"), collectionType);

                    databaseHelper.saveTeachers(fullContent, deleteContent, reader
                            .getString("SyncDateTime"));

                    // The database is updated either way, and only the list reload waits for
                    // visibility.
                    if (visible) {

                        updateList();

                    }

                } else {

                    if (reader.getString("Message").equals("Logout")) {

                        // Posted with no delay, so it runs after this callback returns. Other
                        // messages change no state here.
                        new Handler().postDelayed(new LoginRedirectSecondRunnable(this), 0);

                    } else if (reader.getString("Message").equals("Access Denied")) {

                    }

                }

            } catch (JSONException ex) {
                // Parse errors are only logged here, with no dialog, unlike in the sync task.
                ex.printStackTrace();
            }

            // Placed after the try, so the spinner stops and requestIdle resets on success, on a
            // server failure and on a parse error alike.
            if (swipeRefresh != null) {

                swipeRefresh.setRefreshing(false);

            }

            requestIdle = true;

        }
    }
}
