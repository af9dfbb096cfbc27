/*
 * Shows a month calendar of holidays with a list beneath it. initViews applies fonts and the
 * current-day colour, sets monthValue and yearValue to the current month, and paints from the
 * local database. When online, fetchHolidays runs HolidayLoadTask, which requests that month,
 * saves the holidays and weekly-off days through databaseHelper, and repaints. refreshCalendar
 * reads from the database on every call, so offline or failed loads still show cached data, and
 * isResumed stops the task from updating a stopped screen.
 */
package com.telvifen.parent.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvifen.parent.adapter.HolidayAdapter2;
import com.telvifen.parent.common.AppUtils;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.model.Holiday;
import com.telvifen.prkhatiwala.parent.R;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class HolidayFragment extends BaseFragment2{
    ImageView previousMonthButton;
    ImageView nextMonthButton;
    RecyclerView recyclerView;
    TextView pageTitleView;
    TextView titleView;
    TextView subtitleView;
    TextView monthLabel;
    CompactCalendarView calendarView;
    LinearLayout loadingLayout;
    View rootView;
    SpinKitView loader;
    LinearLayoutManager layoutManager;
    HolidayAdapter2 holidayAdapter;
    Calendar calendar;
    String monthValue = "";
    String yearValue = "";
    /**
     * Reset to true after every load; while it is true and the device is online, fetchHolidays
     * starts a new HolidayLoadTask.
     */
    Boolean fetchPending = true;
    SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    SimpleDateFormat monthFormat=new SimpleDateFormat("MMMM",Locale.US);
    SimpleDateFormat headerDateFormat=new SimpleDateFormat("dd MMMM, yyyy",Locale.US);
    ArrayList<Holiday> holidays = new ArrayList<>();
    /**
     * True from onResume until onStop. The load task checks it before painting, so a response that
     * arrives after the screen stops is not shown.
     */
    Boolean isResumed=true;
    private FirebaseAnalytics analytics;
    /**
     * Static, so all instances and other classes share one value; it is rewritten with today's
     * date, in yyyy-MM-dd form, each time setupViews runs.
     */
    public static String currentDate;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_holiday, container, false);
        analytics = FirebaseAnalytics.getInstance(getContext());
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed=true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isResumed=false;
    }

    /**
     * Each view field is dereferenced without a null check, so all of them must be bound before
     * this runs.
     */
    void initViews(){
        pageTitleView = (TextView)getActivity().findViewById(R.id.textViewPageTitle);
        loader=(SpinKitView)getActivity().findViewById(R.id.spinKitLoader);

        loader.setVisibility(View.GONE);
        applyTypefaces();

        applyCurrentDayColor();

        // setupViews must come before refreshCalendar, because it creates calendar and
        // layoutManager and sets monthValue and yearValue, all of which refreshCalendar reads.
        setupViews();

        refreshCalendar();

        // A Handler created with no arguments uses the calling thread's looper; RefreshRunnable4
        // runs there one second after the cached view has been painted.
        new Handler().postDelayed(new RefreshRunnable4(this), 1000);
    }

    /**
     * If the device is online and fetchPending is true, a network load starts for yearValue and
     * monthValue; in every other case the screen is just repainted from the database.
     */
    final void fetchHolidays(){
        if(networkStatus.isConnected()){
            if(fetchPending){
                new HolidayLoadTask(yearValue, monthValue).execute();
            }
            else {
                refreshCalendar();
            }
        } else {
            refreshCalendar();
        }
    }

    /**
     * Each instance takes its year and month when it is constructed, so a later change of month
     * does not alter a request that is already running.
     */
    class HolidayLoadTask extends AsyncTask<String, String, String> {
        final HolidayFragment fragment = HolidayFragment.this;
        String year;
        String month;

        public HolidayLoadTask(String year,String month){
            this.year=year;
            this.month=month;
        }

        @Override
        protected String doInBackground(String... params) {
            Bundle params2 = new Bundle();
            params2.putString("screenId", HolidayFragment.class.getSimpleName());
            params2.putString("webService", ServiceConfig.serviceBaseUrl+ServiceConfig.holidaysUrl);
            analytics.logEvent("Holiday_Calendar", params2);
            // Runs off the main thread. Before posting, it logs an analytics event naming this
            // screen and the endpoint. The request fills the holidays template with the board,
            // parent and student ids, the task's month and year, a fixed sync timestamp, the MD5
            // of the stored GUID, and the year id.
            return apiUtility.postData(ServiceConfig.holidaysUrl, String.format(ServiceConfig.holidaysParams,
                    preferenceUtility.getBoardId(), preferenceUtility.getParentId(), preferenceUtility.getStudentId(),month, year,
                    "1900-01-01 00:00:00", apiUtility.md5(preferenceUtility.getGuid()), preferenceUtility.getYearId()));
        }

        @Override
        protected void onPreExecute() {
            if (isResumed) {
                loader.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // When the screen is stopped, the response is dropped without being parsed, but the
            // loader is still hidden and fetchPending is reset below.
            if(isResumed){
                try {
                    loader.setVisibility(View.GONE);

                    JSONObject jsonObject = new JSONObject(result);

                    // On success, the holidays are stored for this year and month together with
                    // the server's sync time, the weekly-off days are saved, and the calendar is
                    // repainted from the database.
                    if (jsonObject.getBoolean("Success")) {
                        TypeToken<ArrayList<Holiday>> token = new TypeToken<ArrayList<Holiday>>() {};

                        Gson converter = new Gson();
                        ArrayList<Holiday> messageList = converter.fromJson(jsonObject.getString("ResultHoliday"), token.getType());
                        databaseHelper.saveHolidays(messageList, jsonObject.getString("SyncDateTime"), year, month);

                        databaseHelper.saveWeeklyOff("Holiday", jsonObject.getString("WeeklyOff"));
                        if(isResumed){
                            refreshCalendar();
                        }
                    }
                    else if (jsonObject.getString("Message").equals("Logout")) {
                        // Even with zero delay, the logout redirect is deferred to a later turn of
                        // the message loop instead of running inside onPostExecute.
                        new Handler().postDelayed(new FeLogoutRedirect(this), 0);
                    }
                    else if (!jsonObject.getString("Message").equals("Access Denied")) {
                        databaseHelper.saveWeeklyOff("Holiday", jsonObject.getString("WeeklyOff"));
                        if(isResumed){
                            refreshCalendar();
                        }
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    refreshCalendar();
                }
            }
            loader.setVisibility(View.GONE);
            fetchPending = true;
        }
    }

    /**
     * Rebuilds both the calendar marks and the list from the database for yearValue and
     * monthValue, removing all existing events first.
     */
    private void refreshCalendar() {

        holidays.clear();
        holidays = databaseHelper.getHolidays(yearValue, monthValue);
        calendarView.setWeeklyOff(databaseHelper.getWeeklyOff("Holiday"));
        calendarView.removeAllEvents();

        // Holiday i gets colors[i%5], so i=5 reuses color_01 and i=6 uses color_02.
        int[] colors=new int[]{R.color.color_01,R.color.color_02,R.color.color_03,R.color.color_04,R.color.color_05};

        // mark every day of each holiday range, cycling through the five colors
        for (int i = 0; i < holidays.size(); i++) {

            // Entries with an empty from-date stay in the list but get no marks on the calendar.
            if (!holidays.get(i).getStudentHolidayFromDate().equals("")) {
                List<String> list = AppUtils.getDatesBetween(holidays.get(i).getStudentHolidayFromDate(),holidays.get(i).getStudentHolidayToDate());
                for (int j = 0; j < list.size(); j++) {
                    System.out.println(list.get(j));
                    String[] dateParts = list.get(j).split("-");
                    // Cloning leaves the shared calendar unchanged, since set replaces only the
                    // year, month and day on the copy.
                    Calendar eventDay = (Calendar) calendar.clone();
                    // Date parts are in year-month-day order, and Calendar months are zero-based,
                    // so a month part of 03 becomes 2.
                    eventDay.set(Integer.parseInt(dateParts[0]), Integer.parseInt(dateParts[1]) - 1, Integer.parseInt(dateParts[2]));
                    com.github.sundeepk.compactcalendarview.domain.Event event1 = new com.github.sundeepk.compactcalendarview.domain.Event(android.support.v4.content.ContextCompat.getColor(getActivity(), colors[i%5]), eventDay.getTimeInMillis());
                    calendarView.addEvent(event1);

                }
            }
        }

        holidayAdapter = new HolidayAdapter2(getActivity(), holidays);
        recyclerView.setAdapter(holidayAdapter);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void applyCurrentDayColor() {
        calendarView.setCurrentDayBackgroundColor(primaryColor);
    }

    private void setupViews() {
        pageTitleView.setText(getString(R.string.menu_holidays));

        // Starts from the current time in the default locale. monthValue is one-based and
        // unpadded, so January gives 1.
        calendar=Calendar.getInstance(Locale.getDefault());

        monthValue = ""+(calendar.get(Calendar.MONTH)+1);
        yearValue = ""+calendar.get(Calendar.YEAR);

        currentDate = isoDateFormat.format(calendar.getTime());
        monthLabel.setText(monthFormat.format(Long.valueOf(calendar.getTimeInMillis())));

        calendarView.setUseThreeLetterAbbreviation(false);
        calendarView.setFirstDayOfWeek(Calendar.SUNDAY);
        calendarView.setUseThreeLetterAbbreviation(true);

        loadingLayout.setVisibility(View.GONE);

        layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.addOnItemTouchListener(new com.telvifen.parent.ui.recyclerview.listener.RecyclerItemClickListener(context, new HolidayItemClickListener(this)));

        calendarView.setListener(new CalendarDayListener2(this));
    }

    void clearEvents() {
        calendarView.scrollLeft();
    }

    void reloadEvents() {
        calendarView.scrollRight();
    }

    private void applyTypefaces() {
        pageTitleView.setTypeface(fontUtility.getBoldFont());
        titleView.setTypeface(fontUtility.getBoldFont());
        subtitleView.setTypeface(fontUtility.getDefaultFont());
        monthLabel.setTypeface(fontUtility.getBoldFont());
    }
}
