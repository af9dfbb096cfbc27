/*
 * Shows gallery photos from the local database in a sticky-header grid and syncs them with the
 * server. reloadPhotos refills the photos list that the adapter shares and notifies it; loadPhotos
 * picks one of two AsyncTasks, and each posts to a gallery service, stores the returned and
 * deleted photos through databaseHelper, then calls reloadPhotos. canLoad lets only one task run
 * at a time, and resumed, set in onResume and cleared in onStop, keeps tasks from touching the UI
 * after the fragment stops. initialize expects the text views, swipe layout, grid and bottom bar
 * to be assigned first, as it uses them without null checks.
 */
package com.telvifen.parent.ui;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvifen.parent.NavigationDrawerFragment;
import com.telvifen.parent.adapter.GalleryAdapter;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.model.GalleryPhoto;
import com.telvifen.prkhatiwala.parent.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GalleryFragment extends BaseFragment2 {
    View rootView;
    TextView noDataView;
    TextView pleaseWaitView;
    SwipeRefreshLayout swipeRefresh;
    StickyGridHeadersGridView gridView;
    TextView pageTitleView;
    NavigationDrawerFragment drawerFragment;
    LinearLayout bottomRefreshLayout;
    GalleryAdapter adapter;
    /**
     * The adapter is built on this same list, so it must be changed in place and never reassigned.
     */
    ArrayList<GalleryPhoto> photos = new ArrayList<>();
    /**
     * Single-flight gate: set false just before a task starts and back to true when that task
     * finishes.
     */
    Boolean canLoad = true;
    /**
     * Starts true and is cleared in onStop; tasks check it before touching views.
     */
    Boolean resumed = true;
    private FirebaseAnalytics analytics;

    public GalleryFragment() {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_gallery, container, false);

        // Used by both sync tasks to log each request.
        this.analytics = FirebaseAnalytics.getInstance(getContext());
        return this.rootView;
    }

    final void reloadPhotos() {
        // Clear and addAll, rather than assigning a new list, keep the adapter looking at the data
        // it displays.
        photos.clear();
        photos.addAll(this.databaseHelper.getGalleryPhotos());
        // With photos present the drawer content is refreshed and the empty message hidden; with
        // none the empty message shows.
        if (photos.size() > 0) {
            drawerFragment.loadDrawerContent();
            this.noDataView.setVisibility(View.GONE);
        } else {
            this.noDataView.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    private void applyTypefaces() {
        this.noDataView.setTypeface(this.fontUtility.getDefaultFont());
        this.pleaseWaitView.setTypeface(this.fontUtility.getDefaultFont());
        this.pageTitleView.setTypeface(this.fontUtility.getBoldFont());
    }

    private void setupViews() {
        // The drawer fragment is found by id in the activity's fragment manager; onResume checks
        // it for null before use.
        this.drawerFragment = ((NavigationDrawerFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_drawer));
        this.pageTitleView.setText(getString(R.string.menu_gallery));
        this.bottomRefreshLayout.setVisibility(View.GONE);
        // Passing the photos field ties the adapter to the list reloadPhotos refills.
        this.adapter = new GalleryAdapter(getActivity(), photos, this.translucentColor);
        this.gridView.setAdapter(this.adapter);

        this.gridView.setOnItemClickListener(new GalleryItemClickListener(this));
        this.gridView.setOnScrollListener(new LoadMoreScrollListener(this));
        this.swipeRefresh.setOnRefreshListener(new RefreshListener2(this));
    }

    public void onResume() {
        super.onResume();
        this.resumed = true;
        // Each resume redraws from the database, so rows stored while stopped appear without a new
        // request.
        reloadPhotos();
        if (this.drawerFragment != null) {
            this.drawerFragment.loadDrawerContent();
        }
    }

    public void onStop() {
        super.onStop();
        this.resumed = false;
    }

    /**
     * Does nothing offline or while a task runs. With photos already shown it runs the delta task;
     * with none it runs the full sync when a GalleryPhoto page is recorded, else the delta task.
     * Example: 0 photos and a recorded page start GalleryFullSyncTask.
     */
    final void loadPhotos() {
        if (this.networkStatus.isConnected()) {
            if (canLoad) {
                if (this.photos.size() > 0) {
                    this.canLoad = false;
                    // The tasks ignore their parameters, so an empty array is passed.
                    new GalleryDeltaSyncTask().execute(new String[0]);
                } else if (this.preferenceUtility.isPageRecorded("GalleryPhoto")) {
                    this.canLoad = false;
                    new GalleryFullSyncTask().execute(new String[0]);
                } else {
                    this.canLoad = false;
                    new GalleryDeltaSyncTask().execute(new String[0]);
                }
            }
        }
    }

    void initialize() {
        this.pageTitleView = ((TextView) getActivity().findViewById(R.id.textViewPageTitle));
        SpinKitView spinKitView = (SpinKitView) getActivity().findViewById(R.id.spinKitLoader);
        spinKitView.setVisibility(View.GONE);
        applyTypefaces();
        setupViews();
        // Posts DeferredCallRunnable to this thread's looper to run after 1000 ms.
        new Handler().postDelayed(new DeferredCallRunnable(this), 1000L);
    }

    /**
     * Writes the bitmap as a quality-100 JPEG to Parent/Gallery under external storage, replacing
     * a file of the same name; any failure is printed and not passed to the caller.
     */
    final void savePhotoToDisk(Bitmap bitmap, String photoName) {
        File file = new File(Environment.getExternalStorageDirectory().toString() + "/Parent/Gallery");
        file.mkdirs();
        file = new File(file, photoName);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // The stream is closed on the success path here; the catch closes it only when a write
            // step threw.
            return;
        } catch (Exception e) {
            e.printStackTrace();
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception closeException) {
                    closeException.printStackTrace();
                }
            }
        }
    }

    /**
     * Requests changes since the last stored GalleryPhoto sync time and saves them with the "0"
     * argument.
     */
    class GalleryDeltaSyncTask extends AsyncTask<String, String, String> {
        /**
         * Exposes the fragment to helper classes that only hold this task.
         */
        final GalleryFragment outer = GalleryFragment.this;

        GalleryDeltaSyncTask() {
        }

        protected String doInBackground(String... strings) {
            Bundle bundle = new Bundle();
            // The analytics event carries the screen name and the full service URL.
            bundle.putString("screenId", GalleryFragment.class.getSimpleName());
            bundle.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.galleriesUrl);
            GalleryFragment.this.analytics.logEvent("Gallery", bundle);
            // Argument order must match the placeholders in galleriesUpParams: board, parent,
            // student, last sync time, encoded guid, year id.
            return GalleryFragment.this.apiUtility.postData(ServiceConfig.galleriesUrl, String.format(ServiceConfig.galleriesUpParams,
                    new Object[]{GalleryFragment.this.preferenceUtility.getBoardId(),
                            GalleryFragment.this.preferenceUtility.getParentId(),
                            GalleryFragment.this.preferenceUtility.getStudentId(),
                            GalleryFragment.this.databaseHelper.getSyncDateTime("GalleryPhoto"),
                            GalleryFragment.this.apiUtility.md5(GalleryFragment.this.preferenceUtility.getGuid()),
                            GalleryFragment.this.preferenceUtility.getYearId()}));
        }

        protected void onPreExecute() {
            // The swipe spinner shows only while the fragment is resumed and the layout is bound.
            if (GalleryFragment.this.resumed &&
                    GalleryFragment.this.swipeRefresh != null) {
                GalleryFragment.this.swipeRefresh.setRefreshing(true);
            }
        }

        protected void onPostExecute(String response) {
            // If the fragment stopped first, the response is discarded: nothing is parsed or
            // saved.
            if (GalleryFragment.this.resumed) {
                try {
                    GalleryFragment.this.swipeRefresh.setRefreshing(false);
                    JSONObject jsonObject = new JSONObject(response);
                    // On success both Result and DeleteResult are read with the same list type and
                    // stored together with the server's SyncDateTime.
                    if (jsonObject.getBoolean("Success")) {
                        Gson converter = new Gson();
                        Type listType = new GalleryPhotoTypeToken(this).getType();
                        ArrayList<GalleryPhoto> photos = (ArrayList) converter.fromJson(jsonObject.getString("Result"), listType);
                        ArrayList<GalleryPhoto> deleteItems = (ArrayList) converter.fromJson(jsonObject.getString("DeleteResult"), listType);

                        GalleryFragment.this.databaseHelper.saveGalleryPhotos(photos, deleteItems, jsonObject.getString("SyncDateTime"), "0");
                        if (GalleryFragment.this.resumed) {
                            GalleryFragment.this.reloadPhotos();
                        }
                    } else if (jsonObject.getString("Message").equals("Logout")) {
                        // A Logout message posts a logout runnable with no delay.
                        new Handler().postDelayed(new GalleryLogoutRunnable2(this), 0);
                    } else if (jsonObject.getString("Message").equals("Access Denied")) {
                    }
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }
            // Runs on every path, including a discarded response or a JSON error, so the spinner
            // stops and loadPhotos can start again.
            if (GalleryFragment.this.swipeRefresh != null)
                GalleryFragment.this.swipeRefresh.setRefreshing(false);
            GalleryFragment.this.canLoad = true;
        }
    }

    /**
     * Fetches the page at the stored GalleryPhoto page index and saves it with the "1" argument;
     * on success the index moves up one.
     */
    class GalleryFullSyncTask extends AsyncTask<String, String, String> {
        final GalleryFragment outer = GalleryFragment.this;

        GalleryFullSyncTask() {
        }

        protected String doInBackground(String... strings) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId", GalleryFragment.class.getSimpleName());
            bundle.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.galleriesSyncUrl);
            GalleryFragment.this.analytics.logEvent("Gallery", bundle);
            // Same argument order as the delta request, with the page index where the sync time
            // would be.
            return GalleryFragment.this.apiUtility.postData(ServiceConfig.galleriesSyncUrl, String.format(ServiceConfig.galleriesDownParams, new Object[]{GalleryFragment.this.preferenceUtility.getBoardId(), GalleryFragment.this.preferenceUtility.getParentId(), GalleryFragment.this.preferenceUtility.getStudentId(), GalleryFragment.this.preferenceUtility.getPageIndex("GalleryPhoto"), GalleryFragment.this.apiUtility.md5(GalleryFragment.this.preferenceUtility.getGuid()), GalleryFragment.this.preferenceUtility.getYearId()}));
        }

        protected void onPreExecute() {
            // This task shows the bottom loading bar instead of the swipe spinner.
            if (GalleryFragment.this.resumed) {
                GalleryFragment.this.bottomRefreshLayout.setVisibility(View.VISIBLE);
            }
        }

        protected void onPostExecute(String response) {
            if (GalleryFragment.this.resumed) {
                GalleryFragment.this.bottomRefreshLayout.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("Success")) {
                        Gson converter = new Gson();
                        // GalleryPhotoListType supplies the element type Gson needs for the two
                        // photo lists.
                        Type listType = new GalleryPhotoListType(this).getType();
                        ArrayList<GalleryPhoto> photos = (ArrayList) converter.fromJson(jsonObject.getString("Result"), listType);
                        ArrayList<GalleryPhoto> deleteItems = (ArrayList) converter.fromJson(jsonObject.getString("DeleteResult"), listType);
                        GalleryFragment.this.databaseHelper.saveGalleryPhotos(photos, deleteItems, jsonObject.getString("SyncDateTime"), "1");
                        // Moves to the next page only after the page has been saved.
                        GalleryFragment.this.preferenceUtility.incrementPageIndex("GalleryPhoto");
                        if (GalleryFragment.this.resumed) {
                            GalleryFragment.this.reloadPhotos();
                        }
                        GalleryFragment.this.canLoad = true;
                    } else {
                        if (jsonObject.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new GalleryLogoutRunnable(this), 0);
                        } else if (jsonObject.getString("Message").equals("Not Found")) {
                            // Not Found resets the GalleryPhoto page record.
                            GalleryFragment.this.preferenceUtility.resetPageRecord("GalleryPhoto");
                        } else {
                            if (jsonObject.getString("Message").equals("Access Denied")) {
                            }
                        }
                        GalleryFragment.this.canLoad = true;
                    }
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }
            if (GalleryFragment.this.bottomRefreshLayout != null)
                GalleryFragment.this.bottomRefreshLayout.setVisibility(View.GONE);
            // Resets the gate even when the response was discarded or parsing failed.
            GalleryFragment.this.canLoad = true;
        }
    }
}
