/*
 * Inflates the school information layout, logs nothing and starts no requests. In onCreateView it
 * hides the activity's spinner and creates its own font, dialog, network, server and database
 * helpers, with the activity as context. isResumed follows the lifecycle, true from onResume and
 * false after onStop.
 */
package com.telvifen.parent.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvifen.parent.model.SchoolInformation;
import com.telvifen.prkhatiwala.parent.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class SchoolInformationFragment extends BaseFragment2 {

    private FirebaseAnalytics analytics;
    Boolean isActive = true;
    Boolean isLoading = false;
    View rootView;
    SpinKitView loadingSpinner;

    Boolean isResumed = true;
    /**
     * Starts empty; nothing in this class adds to it.
     */
    ArrayList<SchoolInformation> schoolInformation = new ArrayList<SchoolInformation>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_school_information, container, false);
        analytics = FirebaseAnalytics.getInstance(getContext());
        context = getActivity();
        // Looked up on the activity, not rootView, so the activity's content must already hold
        // spinKitLoader; otherwise findViewById returns null and the next line throws.
        loadingSpinner = (SpinKitView) getActivity().findViewById(R.id.spinKitLoader);
        loadingSpinner.setVisibility(View.GONE);
        // Assigns the inherited helper fields, replacing whatever they held. Each needs context,
        // which is set just above.
        fontUtility = new com.telvifen.parent.common.FontManager(context);
        dialogUtility = new com.telvifen.parent.common.DialogHelper(context);
        networkStatus = new com.telvifen.parent.common.NetworkChecker(context);
        apiUtility = new com.telvifen.parent.common.ServerClient(context);
        databaseHelper = new com.telvifen.parent.common.ParentDatabaseHelper(context);
        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isResumed = false;
    }

}
