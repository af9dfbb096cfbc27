/*
 * Shows a paged, pull-to-refresh list of lectures fetched from a server, drawn by a VideoAdapter
 * that is bound once to the shared videos_models list. onCreate wires the views and listeners,
 * builds the adapter through setview1, and one second later calls loadData to start the first
 * fetch. GetUpData posts to the sync endpoint on refresh, and GetDownData posts to the paged
 * endpoint with PageId when the last row comes into view. Both tasks merge results, skipping IDs
 * already held, then call setview. isCalled is cleared before a task starts and set again in its
 * onPostExecute, so no second fetch starts while one is pending; isLive, toggled in onResume and
 * onStop, gates UI work once the screen is hidden.
 */
package com.telvaria;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.telvifen.parent.LoginActivity_;
import com.telvifen.parent.ThemedActivity;
import com.telvifen.parent.common.AppPreferences;
import com.telvifen.parent.common.FontManager;
import com.telvifen.parent.common.NetworkChecker;
import com.telvifen.parent.common.ServerClient;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.prkhatiwala.parent.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoDemoActivity extends ThemedActivity {

    FontManager fontUtility;
    ImageView imageViewBack;

    TextView textViewTitle,textViewNoData;
    private FirebaseAnalytics mFirebaseAnalytics;
    private ServerClient apiUtility;
    private AppPreferences preferenceUtility;
    private NetworkChecker networkStatus;
    SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recycleVideo;

    LinearLayout layoutBottomRefresh;
    LinearLayoutManager mLayoutManager;
    int visibleItemCount;
    int totalItemCount;
    int firstVisibleItem;
    /**
     * Static, so every instance of this activity shares it. onCreate resets it to 1, and each
     * successful GetDownData adds one, so it always names the next page to request.
     */
    private static int PageId = 1;
VideoAdapter videoAdapter;
    /**
     * The adapter is built from this list in setview1, and the tasks only ever add to it in place
     * and never reassign it, so notifyDataSetChanged in setview sees the new rows.
     */
    ArrayList<VideoModel> videos_models = new ArrayList<>();
    /**
     * ELectureId values already in videos_models; a returned entry whose ID is here is skipped, so
     * overlapping pages or a refresh that repeats old rows add no duplicates.
     */
    ArrayList<String> ids=new ArrayList<>();
    /**
     * Holds the most recently parsed response before its new entries are merged into
     * videos_models.
     */
    ArrayList<VideoModel> temp_videos_models = new ArrayList<>();
    /**
     * Becomes false after any unsuccessful GetDownData response and is never set back to true,
     * which stops scroll paging for the rest of this activity's life.
     */
    private boolean isMore=true;

    public boolean isLive=true, isCalled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Reset here because the static value may still hold the page reached by an earlier
        // instance.
        PageId = 1;
        apiUtility = new ServerClient(this);
        preferenceUtility = new AppPreferences(this);
        networkStatus = new NetworkChecker(this);
        layoutBottomRefresh=(LinearLayout)findViewById(R.id.layoutBottomRefresh);
        // The bottom loading bar stays hidden until GetDownData shows it for the duration of a
        // page fetch.
        layoutBottomRefresh.setVisibility(View.GONE);
        textViewNoData=(TextView)findViewById(R.id.textViewNoData);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        fontUtility = new FontManager(this);
        imageViewBack = (ImageView) findViewById(R.id.imageViewBack);
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        textViewTitle.setText("eLecture");
        textViewTitle.setTypeface(fontUtility.getBoldFont());
        recycleVideo = (RecyclerView)findViewById(R.id.recycleVideo);

        // Must run before any task finishes, because setview calls notifyDataSetChanged on the
        // videoAdapter created here.
        setview1();
        // The first fetch is posted one second (1000 ms) after creation rather than run inline.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // When called first time
                loadData();

            }
        }, 1000);
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView)
            {
                finish();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            public void onRefresh()
            {
                // When offline, the spinner is stopped at once and nothing is fetched.
                if (!VideoDemoActivity.this.networkStatus.isConnected()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                else if(isCalled)
                {
                    isCalled=false;
                    new GetUpData().execute(new String[0]);
                }
                else
                {
                    // A fetch is already pending, so this pull is dropped and its spinner
                    // cancelled.
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        recycleVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            Toast mToast;
            public void onScrollStateChanged(RecyclerView recyclerView,
                                             int newState) {

                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = recyclerView.getChildCount();
                // Zero-based position of the last row at least partly visible.
                int pastVisiblesItems = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

                // Reuses one Toast so fast scrolling updates its text instead of queueing new
                // toasts. It shows the 1-based position of the last visible row, and only while
                // scrolling down by more than 5 pixels.
                try {
                    if (mToast != null) {
                        mToast.setText((pastVisiblesItems + 1) + "");
                    } else {
                        mToast = Toast.makeText(VideoDemoActivity.this, (pastVisiblesItems + 1) + "", Toast.LENGTH_LONG);
                    }
                    if (dy > 5)
                        mToast.show();
                }catch (Exception e){}

                totalItemCount = mLayoutManager.getItemCount();

                try {
                    // With 20 rows loaded, last visible index 19 equals 20 - 1, so the next page
                    // is requested, but only if no fetch is pending and the server has not yet
                    // answered unsuccessfully.
                    if (pastVisiblesItems == totalItemCount - 1) {
                        if (isCalled&&isMore) {
                            isCalled=false;

                            new GetDownData().execute(new String[0]);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        });
    }
    /**
     * Does nothing when offline and does not retry. When rows exist, or PageId is still 0 or 1, it
     * refreshes with GetUpData; otherwise it loads the next page. On the delayed call from
     * onCreate the list is empty and PageId was just reset to 1, so GetUpData runs.
     */
    private void loadData()
    {
        if(networkStatus.isConnected())
        {
            if(isCalled)
            {
                if (videos_models.size()>0)
                {
                    isCalled=false;
                    new GetUpData().execute(new String[0]);
                }
                else
                {
                    if (PageId==0||PageId==1)
                    {
                        isCalled=false;
                        new GetUpData().execute(new String[0]);
                    }
                    else
                    {
                        isCalled=false;
                        new GetDownData().execute(new String[0]);
                    }
                }
            }
        }
    }

    /**
     * Fetches the page numbered PageId and appends its new entries to the end of the list.
     */
    private class GetDownData extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            if(isLive)
                layoutBottomRefresh.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // The analytics event is logged on the background thread, just before the POST.
            Bundle params_analytics = new Bundle();
            params_analytics.putString("screenId", VideoDemoActivity.class.getSimpleName());
            params_analytics.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.electuresUrl);
            mFirebaseAnalytics.logEvent("Video_List", params_analytics);
            // The format string in ServiceConfig must accept seven arguments in this order: board,
            // parent, student, class division, page, MD5 of the GUID, and year.
            return apiUtility.postData(ServiceConfig.electuresUrl,
                    String.format(ServiceConfig.electuresDownParams,
                            preferenceUtility.getBoardId(), preferenceUtility.getParentId(), preferenceUtility.getStudentId(),
                            preferenceUtility.getClassDivisionId(), PageId, apiUtility.md5(preferenceUtility.getGuid()), preferenceUtility.getYearId()));

        }
        @Override
        protected void onPostExecute(String result) {
            // When the screen is hidden the response is dropped entirely and PageId does not
            // advance, but isCalled is still restored below.
            if(isLive)
            {
                layoutBottomRefresh.setVisibility(View.GONE);
                try {
                    // A body that is not a JSON object, or that lacks Success or Result, raises
                    // JSONException, which is only printed; the list and PageId then stay
                    // unchanged.
                    JSONObject jsonResponse = new JSONObject(result);
                    if (jsonResponse.getBoolean("Success")) {
                        Gson jsonConverter = new Gson();
                        Type collectionType = new TypeToken<Collection<VideoModel>>() {

                        }.getType();
                        // Gson builds an ArrayList for a Collection type, which is what this cast
                        // relies on.
                        temp_videos_models = (ArrayList<VideoModel>) jsonConverter.fromJson(jsonResponse.getString("Result"), collectionType);
                        for (int iNotice = 0; iNotice < temp_videos_models.size(); iNotice++) {
                            if (!ids.contains(temp_videos_models.get(iNotice).ELectureId)) {
                                ids.add(temp_videos_models.get(iNotice).ELectureId);
                                videos_models.add(temp_videos_models.get(iNotice));

                            }
                        }
                        if (isLive) {
                            setview();
                        }
                        // The page advances only after a successful response, so a failed page is
                        // requested again on the next trigger.
                        PageId = PageId + 1;
                        isCalled = true;
                    } else {
                        // Any unsuccessful answer ends paging. "Logout" additionally clears the
                        // session and goes to the login screen; the zero-delay post runs after
                        // this callback returns.
                        isMore = false;
                        if (jsonResponse.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    preferenceUtility.logout();
                                    Intent loginIntent = new Intent(VideoDemoActivity.this,
                                            LoginActivity_.class);
                                    startActivity(loginIntent);
                                    finish();
                                }
                            },0);
                        } else if (jsonResponse.getString("Message").equals("Not Found")) {
                            // Clears a stored page record under the key "Homework" in
                            // AppPreferences.
                            preferenceUtility.resetPageRecord("Homework");
                        } else if (jsonResponse.getString("Message").equals("Access Denied")) {
                        }
                        isCalled = true;
                    }
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }

            }
            // Restored even when the screen is hidden, so a later refresh or scroll can start a
            // new fetch.
            isCalled = true;
        }
    }

    /**
     * Re-syncs through a request that carries no page number. Entries not seen before are appended
     * after the existing rows, not placed at the top.
     */
    private class GetUpData extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            if(isLive)
            {
                if(swipeRefreshLayout!=null)
                {
                    swipeRefreshLayout.setRefreshing(true);
                }
            }
        }

        @Override
        protected String doInBackground(String... params) {
            Bundle params_analytics = new Bundle();
            params_analytics.putString("screenId", VideoDemoActivity.class.getSimpleName());
            params_analytics.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.electuresSyncUrl);
            mFirebaseAnalytics.logEvent("Video_List", params_analytics);
            // Same arguments as the paged call minus the page number: six values in total.
            return apiUtility.postData(ServiceConfig.electuresSyncUrl,
                    String.format(ServiceConfig.electuresUpParams,
                            preferenceUtility.getBoardId(), preferenceUtility.getParentId(), preferenceUtility.getStudentId(),
                            preferenceUtility.getClassDivisionId(), apiUtility.md5(preferenceUtility.getGuid()), preferenceUtility.getYearId()));

        }
        @Override
        protected void onPostExecute(String result) {
            if(isLive)
            {

                try {
                    JSONObject jsonResponse = new JSONObject(result);
                    if (jsonResponse.getBoolean("Success")) {
                        Gson jsonConverter = new Gson();
                        Type collectionType = new TypeToken<Collection<VideoModel>>() {

                        }.getType();
                        temp_videos_models = (ArrayList<VideoModel>) jsonConverter.fromJson(jsonResponse.getString("Result"), collectionType);
                        for (int iNotice = 0; iNotice < temp_videos_models.size(); iNotice++) {
                            if (!ids.contains(temp_videos_models.get(iNotice).ELectureId)) {
                                ids.add(temp_videos_models.get(iNotice).ELectureId);
                                videos_models.add(temp_videos_models.get(iNotice));

                            }
                        }
                        if (isLive) {
                            setview();
                        }
                     } else {
                        if (jsonResponse.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    preferenceUtility.logout();
                                    Intent loginIntent = new Intent(VideoDemoActivity.this,
                                            LoginActivity_.class);
                                    startActivity(loginIntent);
                                    finish();
                                }
                            },0);
                        } else if (jsonResponse.getString("Message").equals("Access Denied")) {
                             }
                    }
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }

            }
            // The spinner is stopped whether or not the screen is live, so it cannot stay spinning
            // after a hidden refresh.
            if(swipeRefreshLayout!=null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            isCalled = true;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        isLive=true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // From here on, task callbacks skip list updates, and the bottom loading bar is hidden so
        // it is not left showing.
        isLive=false;
        if(layoutBottomRefresh!=null)
        {
            layoutBottomRefresh.setVisibility(View.GONE);
        }
    }


    /**
     * Toggles the empty-state text to match the list and redraws the adapter. It needs setview1 to
     * have run first.
     */
    public void setview() {
        if (videos_models.size() > 0) {
            textViewNoData.setVisibility(View.GONE);
        } else {
            textViewNoData.setVisibility(View.VISIBLE);
        }
        videoAdapter.notifyDataSetChanged();
    }

    /**
     * Creates the layout manager that the scroll listener reads for totalItemCount, and binds the
     * adapter to videos_models, which may still be empty here.
     */
    public void setview1() {
        if (videos_models.size() > 0) {
            textViewNoData.setVisibility(View.GONE);
        } else {
            textViewNoData.setVisibility(View.VISIBLE);
        }
        mLayoutManager = new LinearLayoutManager(this);

        videoAdapter = new VideoAdapter(this,videos_models );
        recycleVideo.setAdapter(videoAdapter);

        recycleVideo.setLayoutManager(mLayoutManager);
    }

}
