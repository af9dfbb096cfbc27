/*
 * initLayout hides the activity's spinner, styles and wires the views, fills the admin list from
 * databaseHelper, then posts DeferredRunnable one second later. loadAdmins starts an
 * AdminFetchTask when online and none is pending. The task posts the board id and the last Admin
 * sync time. It hands the returned and deleted rows, with the new sync time, to
 * databaseHelper.saveAdmins, then reloads the list from the database. The resumed flag, set in
 * onResume and cleared in onStop, decides whether the spinner starts and whether a response is
 * parsed.
 */
package com.telvifen.parent.ui;

import android.content.Context;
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

import com.telvifen.parent.adapter.AdminAdapter;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.model.Admin;
import com.telvifen.prkhatiwala.parent.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.telvifen.parent.ui.recyclerview.listener.RecyclerItemClickListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the admins cached in databaseHelper and syncs them from the server with AdminFetchTask.
 */
public class AdminListFragment extends BaseFragment2 {

	Context context;
	private FirebaseAnalytics analytics;
    RecyclerView recyclerView;
    TextView titleView;
    LinearLayout headerLayout;
    TextView labelView;
    TextView emptyView;

	View rootView;
    Boolean resumed = true;
    /**
     * True when no AdminFetchTask is pending: loadAdmins clears it before starting one, and
     * onPostExecute sets it back after handling the response or a JSONException.
     */
    Boolean canLoad = true;

    LinearLayoutManager layoutManager;
    /**
     * updateAdminList clears and refills this same list object, which setupViews handed to
     * AdminAdapter, so the field is never reassigned.
     */
    List<Admin> admins = new ArrayList<>();
    AdminAdapter adapter;

    SwipeRefreshLayout swipeRefresh;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_admin, container, false);
		analytics = FirebaseAnalytics.getInstance(getContext());

		return rootView;
	}

	private void applyTypefaces() {
		emptyView.setTypeface(fontUtility.getDefaultFont());
		labelView.setTypeface(fontUtility.getDefaultFont());
		titleView.setTypeface(fontUtility.getBoldFont());
	}

	private void setupViews() {
		titleView.setText(getString(R.string.admin));
		headerLayout.setVisibility(View.GONE);

		// Must run before updateAdminList, which calls notifyDataSetChanged on the adapter created
		// here.
		layoutManager = new LinearLayoutManager(getActivity());
		adapter = new AdminAdapter(getActivity(), admins);
		recyclerView.setAdapter(adapter);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, new AdminClickListener(this)));

		swipeRefresh.setOnRefreshListener(new PullToRefreshListener(this));
	}

	private void updateAdminList() {
		// emptyView is shown when databaseHelper returns no admins and hidden otherwise.
		admins.clear();
		admins.addAll(databaseHelper.getAdmins());

		if (admins != null) {
			if (admins.size() > 0) {
				emptyView.setVisibility(View.GONE);

				recyclerView.setHasFixedSize(true);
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

	@Override
	public void onResume() {
		super.onResume();
		resumed = true;
	}

	@Override
	public void onStop() {
		super.onStop();
		resumed = false;
	}

	final void loadAdmins() {
		// When offline, or while a fetch is still pending, the call does nothing, so at most one
		// AdminFetchTask runs at a time.
		if(networkStatus.isConnected() && canLoad) {
			canLoad = false;
			(new AdminFetchTask()).execute(new String[0]);
			return;
		}
	}

	void initLayout() {
		titleView = (TextView)getActivity().findViewById(R.id.textViewPageTitle);

		SpinKitView spinKitView = (SpinKitView)getActivity().findViewById(R.id.spinKitLoader);
		spinKitView.setVisibility(View.GONE);

		applyTypefaces();
		setupViews();
		// Cached rows appear first; DeferredRunnable is posted afterwards, on a Handler bound to
		// the calling thread's Looper.
		updateAdminList();
		(new Handler()).postDelayed(new DeferredRunnable(this), 1000L);
	}

	class AdminFetchTask extends AsyncTask<String, String, String> {

		AdminFetchTask() {
			super();
		}

		// Lets the helper runnables reach the fragment that started this task.
		AdminListFragment getFragment() {
			return AdminListFragment.this;
		}

		@Override
		protected String doInBackground(String... params) {
			Bundle bundle = new Bundle();
			bundle.putString("screenId", AdminListFragment.class.getSimpleName());
			bundle.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.adminUrl);
			analytics.logEvent("Admin_List", bundle);
			// The body is ServiceConfig.adminParams formatted with the board id and
			// databaseHelper's "Admin" sync time; the raw response string goes unparsed to
			// onPostExecute.
			return apiUtility.postData(ServiceConfig.adminUrl, String.format(ServiceConfig.adminParams, preferenceUtility.getBoardId(), databaseHelper.getSyncDateTime("Admin")));
		}

		@Override
		protected void onPreExecute() {
			if(resumed && swipeRefresh != null)
				swipeRefresh.setRefreshing(true);
		}

		@Override
		protected void onPostExecute(String s) {
			// A response that arrives after onStop is dropped, though the spinner is still stopped
			// and canLoad is reset below.
			if(resumed)
				try
				{
					JSONObject jsonobject = new JSONObject(s);
					if(jsonobject.getBoolean("Success"))
					{
						Gson gson = new Gson();
						// Result and DeleteResult are both decoded with the AdminListTypeToken
						// type; a missing key throws JSONException into the catch.
						Type type = new AdminListTypeToken(this).getType();
						ArrayList result = (ArrayList)gson.fromJson(jsonobject.getString("Result"), type);
						ArrayList deleted = (ArrayList)gson.fromJson(jsonobject.getString("DeleteResult"), type);
						databaseHelper.saveAdmins(result, deleted, jsonobject.getString("SyncDateTime"));

						if(resumed)
							updateAdminList();
					} else
					if(jsonobject.getString("Message").equals("Logout"))
					{
						(new Handler()).postDelayed(new AdminLogoutRedirect(this), 0L);
					} else
					{
						jsonobject.getString("Message").equals("Access Denied");
					}
				}
				catch(JSONException jsonexception)
				{
					jsonexception.printStackTrace();
				}
			if(swipeRefresh != null)
				swipeRefresh.setRefreshing(false);
			canLoad = true;
		}
	}
}
