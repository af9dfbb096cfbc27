/*
 * Shows bus routes for the student in an expandable list, with pickup and drop tabs sharing one
 * list whose contents depend on pickupMode. Transports and the student's vehicle details come from
 * the local database. TransportFetchTask refreshes the transports from the server, and
 * ProfileFetchTask fetches the profile when no vehicle details are stored. sortAndShowTransports
 * rebuilds the list for the current mode, sorting each route's stops by time and moving the
 * student's own vehicle to the top. Tab switches and initViews rebuild the list first and then
 * call loadProfile to start a network fetch, gated by the idle flag.
 */
package com.telvifen.parent.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvifen.parent.adapter.TransportExpandableAdapter;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.model.StudentProfile;
import com.telvifen.parent.model.Transport;
import com.telvifen.parent.model.TransportResultDrop;
import com.telvifen.parent.model.TransportResultPickup;
import com.telvifen.prkhatiwala.parent.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TransportFragment extends BaseFragment2 {
    View rootView;
    /**
     * Guards TransportFetchTask: loadProfile clears it before starting one and that task's
     * onPostExecute resets it; ProfileFetchTask does not touch it.
     */
    Boolean idle = true;
    StudentProfile profile = new StudentProfile();
    /**
     * Vehicle details read from the database, looked up here by keys such as ComingVehicleNumber
     * and GoingVehicleNumber; empty until loaded.
     */
    HashMap<String, String> vehicleInfo = new HashMap<>();
    /**
     * Handed to each adapter; sortAndShowTransports clears and refills this same list.
     */
    List<Transport> transports = new ArrayList<>();
    TextView titleView;
    TextView subtitleView;
    TextView pickupTab;
    TextView dropTab;
    LinearLayout pickupContainer;
    LinearLayout dropContainer;
    View pickupIndicator;
    View dropIndicator;
    SpinKitView loader;
    ExpandableListAdapter adapter;
    ExpandableListView transportList;
    /**
     * true shows pickup routes and times and false shows drop routes; changed only by
     * showPickupView and showDropView.
     */
    private boolean pickupMode = true;
    /**
     * true from onResume to onStop; results that arrive outside that window skip most view
     * updates.
     */
    Boolean active = true;
    private FirebaseAnalytics analytics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_transport, container, false);
        analytics = FirebaseAnalytics.getInstance(getContext());
        return rootView;
    }

    /**
     * Re-reads the stored profile. It starts a transport fetch only when online and no task is
     * running.
     */
    final void loadProfile() {
        profile = databaseHelper.getStudentProfile();
        if (!profile.getStudentName().equals("")) {
            profile.getVehicleType();
        }
        // The task started here is TransportFetchTask, and idle is cleared first, so overlapping
        // calls from tab switches start only one while it runs.
        if (networkStatus.isConnected()) {
            if (idle) {
                idle = false;
                new TransportFetchTask().execute();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        active = true;
    }

    public void onStop() {
        super.onStop();
        active = false;
    }

    class ProfileFetchTask extends AsyncTask<String, String, String> {
        final TransportFragment fragment = TransportFragment.this;

        @Override
        protected void onPreExecute() {
            if (active) {
                loader.setVisibility(View.VISIBLE);
            }
        }

        protected String doInBackground(String... args) {
            Bundle params = new Bundle();
            params.putString("screenId", TransportFragment.class.getSimpleName());
            params.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.studentProfileUrl);
            analytics.logEvent("Student_Profile", params);
            // Sends board, parent and student ids, the stored StudentProfile sync time, an MD5 of
            // the GUID and the year id through studentProfileParams.
            return apiUtility.postData(ServiceConfig.studentProfileUrl, String.format(ServiceConfig.studentProfileParams, preferenceUtility.getBoardId(), preferenceUtility.getParentId(), preferenceUtility.getStudentId(), databaseHelper.getSyncDateTime("StudentProfile"), apiUtility.md5(preferenceUtility.getGuid()), preferenceUtility.getYearId()));
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // The loader is hidden even when the fragment is inactive, and unlike the
                // transport task this one never touches idle.
                loader.setVisibility(View.GONE);

                JSONObject responseObject = new JSONObject(result);
                if (responseObject.getBoolean("Success")) {
                    com.google.gson.Gson jsonConverter = new com.google.gson.Gson();

                    StudentProfile profile;
                    profile = jsonConverter.fromJson(responseObject.getString("Result"), StudentProfile.class);
                    // Stored with two sync times from the response, one for vehicle data and one
                    // for the profile.
                    databaseHelper.saveStudentProfile(profile, responseObject.getString("StudentVehicleSyncDateTime"), responseObject.getString("SyncDateTime"));
                    if (active) {
                        // Broadcasts refreshProfiles locally to any receivers registered for that
                        // action, then rebuilds this list with the new vehicle details.
                        Intent intent = new Intent("refreshProfiles");
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                        sortAndShowTransports();
                    }
                } else {
                    // On failure, vehicle fields are still read from the top level of the response
                    // and saved, so a failing response must carry all nine keys; otherwise
                    // getString throws JSONException and nothing is saved.
                    StudentProfile profile = new StudentProfile();
                    profile.setStudentVehicleSyncDateTime(responseObject.getString("StudentVehicleSyncDateTime"));
                    profile.setVehicleType(responseObject.getString("VehicleType"));
                    profile.setComingVehicleNumber(responseObject.getString("ComingVehicleNumber"));
                    profile.setComingPickTime(responseObject.getString("ComingPickTime"));
                    profile.setComingPickupPoint(responseObject.getString("ComingPickupPoint"));
                    profile.setGoingVehicleType(responseObject.getString("GoingVehicleType"));
                    profile.setGoingVehicleNumber(responseObject.getString("GoingVehicleNumber"));
                    profile.setGoingDropTime(responseObject.getString("GoingDropTime"));
                    profile.setGoingDropPoint(responseObject.getString("GoingDropPoint"));
                    databaseHelper.saveStudentVehicle(profile);
                    if (active) {
                        Intent intent = new Intent("refreshProfiles");
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                        sortAndShowTransports();
                    }
                    // Logout and Access Denied are handled only after the vehicle save, so they
                    // are reached only when those keys are present.
                    if (responseObject.getString("Message").equals("Logout")) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                preferenceUtility.logout();
                            }
                        }, 0L);
                    } else if (responseObject.getString("Message").equals("Access Denied")) {
                        dialogUtility.showMessage(getString(R.string.accessDenied));

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    class TransportFetchTask extends AsyncTask<String, String, String> {
        final TransportFragment fragment = TransportFragment.this;

        @Override
        protected void onPreExecute() {
            if (active) {
                loader.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected String doInBackground(String... args) {
            Bundle params = new Bundle();
            params.putString("screenId", TransportFragment.class.getSimpleName());
            params.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.transportsUrl);
            analytics.logEvent("Transport_List", params);
            // Same parameters as the profile request, but the sync time is the stored Transport
            // one and the format is transportsParams.
            return apiUtility.postData(ServiceConfig.transportsUrl, String.format(ServiceConfig.transportsParams, preferenceUtility.getBoardId(), preferenceUtility.getParentId(), preferenceUtility.getStudentId(), databaseHelper.getSyncDateTime("Transport"), apiUtility.md5(preferenceUtility.getGuid()), preferenceUtility.getYearId()));
        }

        @Override
        protected void onPostExecute(String result) {
            if (active) {
                try {
                    // This sits inside the active check, so the loader stays visible if the
                    // fragment stopped while the request ran.
                    loader.setVisibility(View.GONE);

                    JSONObject responseObject = new JSONObject(result);
                    if (responseObject.getBoolean("Success")) {
                        com.google.gson.Gson jsonConverter = new com.google.gson.Gson();

                        Type type = new com.google.gson.reflect.TypeToken<ArrayList<Transport>>() {
                        }.getType();
                        ArrayList<Transport> items = jsonConverter.fromJson(responseObject.getString("Result"), type);
                        // Saved with the response SyncDateTime; the list is then rebuilt from the
                        // database, not from items directly.
                        databaseHelper.saveTransports(items, responseObject.getString("SyncDateTime"));
                        if (active) {
                            sortAndShowTransports();
                        }
                    } else {
                        if (responseObject.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    preferenceUtility.logout();
                                }
                            }, 0L);
                        } else if (responseObject.getString("Message").equals("Access Denied")) {

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Reset on every path so loadProfile can start the next fetch.
            idle = true;
        }
    }

    private void applyStyles() {
        titleView.setTypeface(fontUtility.getBoldFont());
        subtitleView.setTypeface(fontUtility.getDefaultFont());
        pickupTab.setTypeface(fontUtility.getBoldFont());
        dropTab.setTypeface(fontUtility.getBoldFont());
        pickupIndicator.setBackgroundColor(primaryColor);
        dropIndicator.setBackgroundColor(primaryColor);
    }

    /**
     * Puts the screen in the pickup state and loads vehicle details from the database once; if
     * none are stored, ProfileFetchTask is started to fetch them. The adapter made here uses the
     * transports list, which is empty on the first call until sortAndShowTransports fills it.
     */
    private void setupTransportList() {
        titleView.setText(getString(R.string.transport));
        pickupTab.setTextColor(primaryColor);
        dropTab.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        pickupContainer.setVisibility(View.VISIBLE);
        dropContainer.setVisibility(View.GONE);
        // The outer check skips the database read when details are already in memory.
        if (vehicleInfo.size() == 0) {
            vehicleInfo = databaseHelper.getVehicleDetails();
            if (vehicleInfo.size() == 0) {
                // ProfileFetchTask starts without the idle guard, so it can run alongside a
                // transport fetch.
                new ProfileFetchTask().execute();
            }
        }
        adapter = new TransportExpandableAdapter(getActivity(), transports, primaryColor, vehicleInfo, pickupMode);
        transportList.setAdapter(adapter);

    }

    /**
     * Rebuilds the list for the current mode. It reloads vehicle details and transports, then for
     * each route copies the stops into a new list sorted by time and into a map from point name to
     * time. A duplicate point name keeps only its last time in the map, but every copy appears in
     * the sorted list. Finally, the route whose number matches the student's vehicle is moved to
     * index 0.
     */
    public void sortAndShowTransports() {
        transports.clear();
        vehicleInfo = databaseHelper.getVehicleDetails();
        transports.addAll(databaseHelper.getTransports(pickupMode));
        // The adapter shown holds this same list, so it is told of the change; with no transports
        // for this mode it stays and shows none.
        if (adapter != null) {
            ((TransportExpandableAdapter) adapter).notifyDataSetChanged();
        }
        if (pickupMode) {
            if (transports.size() > 0) {
                for (int i = 0; i < transports.size(); i++) {
                    Transport item = transports.get(i);
                    ArrayList<TransportResultPickup> sortedChildList = new ArrayList<TransportResultPickup>();
                    HashMap<String, String> pickupMapPoint = new HashMap<>();
                    for (int ii = 0; ii < item.getResultPickup().size(); ii++) {
                        sortedChildList.add(new TransportResultPickup(((TransportResultPickup) item.getResultPickup().get(ii)).getPointName(), ((TransportResultPickup) item.getResultPickup().get(ii)).getPickTime()));
                        pickupMapPoint.put(((TransportResultPickup) item.getResultPickup().get(ii)).getPointName(), ((TransportResultPickup) item.getResultPickup().get(ii)).getPickTime());
                    }
                    Collections.sort(sortedChildList, new PickupTimeComparator(this));
                    transports.get(i).setPointsOrdering(sortedChildList);
                    transports.get(i).setHashMapPickup(pickupMapPoint);
                }
                // The match uses ComingVehicleNumber for pickup and GoingVehicleNumber for drop; a
                // missing key gives null, so equals is false and no route moves.
                if (vehicleInfo.size() != 0) {
                    for (int i = 0; i < transports.size(); i++) {
                        if (transports.get(i).getVehicleNumber().equals(vehicleInfo.get("ComingVehicleNumber"))) {
                            Transport currentVehicle = transports.get(i);
                            // Removing at i and inserting at 0 shifts the earlier entries up by
                            // one; for example, with routes A, B, C and a match at index 2, the
                            // list becomes C, A, B and the loop continues at index 3.
                            transports.remove(i);
                            transports.add(0, currentVehicle);
                        }
                    }
                }
                // A new adapter is built so the current pickupMode is applied. With no transports,
                // the previous adapter stays, empty.
                adapter = new TransportExpandableAdapter(getActivity(), transports, primaryColor, vehicleInfo, pickupMode);
                transportList.setAdapter(adapter);
            }
        } else {
            if (transports.size() > 0) {
                for (int i = 0; i < transports.size(); i++) {
                    Transport item = transports.get(i);
                    ArrayList<TransportResultDrop> sortedChildList = new ArrayList<TransportResultDrop>();
                    HashMap<String, String> dropMapPoint = new HashMap<>();
                    for (int ii = 0; ii < item.getResultDrop().size(); ii++) {
                        sortedChildList.add(new TransportResultDrop(((TransportResultDrop) item.getResultDrop().get(ii)).getPointName(), ((TransportResultDrop) item.getResultDrop().get(ii)).getDropTime()));
                        dropMapPoint.put(((TransportResultDrop) item.getResultDrop().get(ii)).getPointName(), ((TransportResultDrop) item.getResultDrop().get(ii)).getDropTime());
                    }
                    // Drop stops are sorted with DateTimeComparator instead of
                    // PickupTimeComparator.
                    Collections.sort(sortedChildList, new DateTimeComparator(this));
                    transports.get(i).setPointsOrderingDrop(sortedChildList);
                    transports.get(i).setHashMapDrop(dropMapPoint);
                }
                if (vehicleInfo.size() != 0) {
                    for (int i = 0; i < transports.size(); i++) {
                        if (transports.get(i).getVehicleNumber().equals(vehicleInfo.get("GoingVehicleNumber"))) {
                            Transport currentVehicle = transports.get(i);
                            transports.remove(i);
                            transports.add(0, currentVehicle);
                        }
                    }
                }
                adapter = new TransportExpandableAdapter(getActivity(), transports, primaryColor, vehicleInfo, pickupMode);
                transportList.setAdapter(adapter);
            }
        }
    }

    /**
     * Switches to the drop tab: it updates the tab colours and containers, rebuilds the list in
     * drop mode, then after 10 ms calls loadProfile, which starts a transport fetch if none is
     * running.
     */
    void showDropView() {
        // pickupMode must be set before sortAndShowTransports, which reads it to choose the data
        // and the comparator.
        pickupMode = false;
        pickupTab.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        dropTab.setTextColor(primaryColor);
        pickupContainer.setVisibility(View.GONE);
        dropContainer.setVisibility(View.VISIBLE);
        sortAndShowTransports();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
               loadProfile();
            }
        }, 10);
    }

    /**
     * Same steps as showDropView, with pickupMode set true and the pickup tab highlighted.
     */
    void showPickupView() {
        pickupMode = true;
        pickupTab.setTextColor(primaryColor);
        dropTab.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        pickupContainer.setVisibility(View.VISIBLE);
        dropContainer.setVisibility(View.GONE);
        sortAndShowTransports();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadProfile();
            }
        }, 10);
    }

    /**
     * Sets up the screen in order: styles, the pickup-state list, a first rebuild from stored
     * data, then a fetch after 1000 ms. titleView and loader are looked up in the activity's
     * layout, while the other styled views must already be assigned.
     */
    void initViews() {
        titleView = getActivity().findViewById(R.id.textViewPageTitle);
        loader = getActivity().findViewById(R.id.spinKitLoader);
        loader.setVisibility(View.GONE);
        applyStyles();
        // setupTransportList runs before sortAndShowTransports, so an adapter is set before the
        // first rebuild notifies it.
        setupTransportList();
        sortAndShowTransports();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadProfile();
            }
        }, 1000);
    }
}
