/*
 * Shows one month as a calendar with holiday days, weekly offs and colored event markers, plus a
 * list of that month's events. EventLoadTask posts to the events service for a year and month and
 * saves the events and weekly-off data through databaseHelper. refreshEvents then redraws
 * everything from the database for the fragment's current year and month. initView styles the
 * views, sets year and month from the current date, draws what is stored and posts RefreshRunnable
 * one second later. isResumed, set by onResume and cleared by onStop, decides whether a finished
 * task may save and redraw.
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

import com.telvifen.parent.adapter.HolidayAdapter;
import com.telvifen.parent.common.AppUtils;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.model.EventCalendar;
import com.telvifen.parent.model.Holiday;
import com.telvifen.prkhatiwala.parent.R;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class EventFragment extends BaseFragment2 {
    RecyclerView eventList;
    Calendar calendar;
    LinearLayout emptyContainer;
    LinearLayoutManager layoutManager;
    CompactCalendarView calendarView;
    HolidayAdapter adapter;
    TextView titleView, monthLabel, subtitle, emptyMessage;
    SpinKitView loader;
    ImageView leftArrow, rightArrow;
    ArrayList<Holiday> holidays = new ArrayList<>();
    /**
     * month is 1-based and unpadded because it comes from Calendar.MONTH + 1, so March is "3";
     * both strings go to the service and to the database queries.
     */
    String month = "", year = "";
    Boolean shouldFetch = true;
    View rootView;
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * Gives the full month name in Locale.US for monthLabel.
     */
    SimpleDateFormat monthNameFormat = new SimpleDateFormat("MMMM", Locale.US);
    SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd MMMM, yyyy", Locale.US);
    ArrayList<EventCalendar> events = new ArrayList<EventCalendar>();
    Boolean isResumed = true;
    // Firebase Analytics
    private FirebaseAnalytics analytics;

    /**
     * setupViews sets month and year, which refreshEvents and fetchEvents read, so this must run
     * before any fetch and after the view fields are assigned.
     */
    void initView() {
        //Initiate object from base fragments.
        titleView = (TextView) getActivity().findViewById(R.id.textViewPageTitle);
        loader = (SpinKitView) getActivity().findViewById(R.id.spinKitLoader);

        loader.setVisibility(View.GONE);
        //set type face
        this.applyTypefaces();
        this.applyCalendarTheme();
        this.setupViews();
        this.refreshEvents();
        //Start content refresh
        new Handler().postDelayed(new RefreshRunnable(this), 1000);
    }

    /**
     * Goes to the service only when networkStatus.isConnected() holds and shouldFetch is true. Otherwise it
     * just redraws from local storage.
     */
    final void fetchEvents(){
        if(this.networkStatus.isConnected()) {

            //Check load time interval
            if(this.shouldFetch) {
                // The task copies the current year and month, so later changes to these fields do
                // not alter what it requests or the month it saves under.
                new EventLoadTask(this.year, this.month).execute();
            }
            else{
                this.refreshEvents();
            }

        }
        else{
            this.refreshEvents();
        }
    }

    class EventLoadTask extends AsyncTask<String, String, String> {
        final EventFragment owner = EventFragment.this;
        String year, month;

        public EventLoadTask(String year, String month){
            this.year = year;
            this.month = month;
        }

        @Override
        protected void onPreExecute() {
            if(isResumed) {
                // Shows the activity's shared loader only while resumed.
                loader.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected String doInBackground(String... urls) {
            final Bundle eventBundle = new Bundle();
            eventBundle.putString("screenId", EventFragment.class.getSimpleName());
            eventBundle.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.eventsUrl);
            analytics.logEvent("Event_Calender", eventBundle);

            // Arguments follow the placeholder order of eventsParams: board, parent, student,
            // month, year, a fixed sync time string rather than a stored one, MD5 of the stored
            // GUID, year.
            return apiUtility.postData(ServiceConfig.eventsUrl,
                    String.format(ServiceConfig.eventsParams, preferenceUtility.getBoardId(), preferenceUtility.getParentId(), preferenceUtility.getStudentId(), month, year, "1900-01-01 00:00:00", apiUtility.md5(preferenceUtility.getGuid()), preferenceUtility.getYearId()));
        }

        @Override
        protected void onPostExecute(String result) {
            // A result that arrives after onStop is dropped entirely, including the database save.
            // Only the loader and shouldFetch are reset.
            loader.setVisibility(View.GONE);
            if(isResumed) {
                try {
                    loader.setVisibility(View.GONE);
                    //Create a JSON object from result.
                    JSONObject json = new JSONObject(result);
                    boolean success = json.getBoolean("Success");

                    // On success, events are saved under the task's own year and month, the
                    // weekly-off value is saved under the "Event" key, and the calendar is
                    // redrawn.
                    if (success) {

                        com.google.gson.Gson converter = new com.google.gson.Gson();

                        //Parse the result list.
                        Type listType = new com.google.gson.reflect.TypeToken<Collection<EventCalendar>>() {
                        }.getType();

                        ArrayList<EventCalendar> feeTypeList = (ArrayList<EventCalendar>) converter.fromJson(json.getString("Result"), listType);

                        //Save into database.
                        databaseHelper.saveEventCalendars(feeTypeList, json.getString("SyncDateTime"), this.year, this.month);
                        //Save weekly off days.
                        databaseHelper.saveWeeklyOff("Event", json.getString("WeeklyOff"));
                        //Refresh if visible.
                        if (isResumed) {
                            refreshEvents();
                        }
                    } else {
                        //Message from the server
                        String message = json.getString("Message");

                        //Manage flows
                        if (message.equals("Logout")) {
                            // Logout posts LogoutRedirect. Access Denied does nothing. Any other
                            // message still saves WeeklyOff and redraws from local data.
                            new Handler().postDelayed(new LogoutRedirect(this), 0);
                        } else if (message.equals("Access Denied")) {

                        } else {
                            //Save weekly off days and show local data.
                            databaseHelper.saveWeeklyOff("Event", json.getString("WeeklyOff"));
                            //Refresh if isResumed.
                            if(isResumed) {
                                refreshEvents();
                            }
                        }
                    }
                } catch (JSONException exc) {
                    // Bad JSON leaves the calendar as it was last drawn.
                    exc.printStackTrace();
                }
            }
            // Set on every result, resumed or not.
            shouldFetch = true;
        }
    }


    public static String selectedDate;

    /**
     * Replaces both list references with fresh database reads for the current year and month, then
     * rebuilds the calendar decorations and a new adapter.
     */
    void refreshEvents(){
        this.events.clear();
        this.events = this.databaseHelper.getEventCalendars(this.year, this.month);
        this.holidays.clear();
        this.holidays = this.databaseHelper.getHolidays(this.year, this.month);


        //set calendar
        int totalSize = 0;
        // The first pass only counts the dates in each holiday range so the int array can be
        // sized; both passes skip holidays with an empty from date, so the counts match.
        for(int i=0; i<this.holidays.size(); i++){
            if(!this.holidays.get(i).getStudentHolidayFromDate().equals("")) {
                List<String> dates = AppUtils.getDatesBetween(this.holidays.get(i).getStudentHolidayFromDate(), this.holidays.get(i).getStudentHolidayToDate());
                for (int j = 0; j < dates.size(); j++) {
                    totalSize = totalSize + 1;
                }
            }
        }
        int[] dates = new int[totalSize];
        int count = 0;
        for(int i=0; i<this.holidays.size(); i++){
            if(!this.holidays.get(i).getStudentHolidayFromDate().equals("")) {
                List<String> _dates = AppUtils.getDatesBetween(this.holidays.get(i).getStudentHolidayFromDate(), this.holidays.get(i).getStudentHolidayToDate());
                for (int j = 0; j < _dates.size(); j++) {
                    // Keeps only the day of month, the third "-" field: if getDatesBetween yields
                    // dates ending in -05, -06 and -07, the array gets 5, 6 and 7.
                    dates[count] = Integer.parseInt(_dates.get(j).split("-")[2]);
                    count = count + 1;
                }
            }
        }
        this.calendarView.setHolidays(dates);
        this.calendarView.setWeeklyOff(this.databaseHelper.getWeeklyOff("Event"));
        // Old markers are removed before this month's are added, so repeated redraws do not stack
        // duplicates.
        this.calendarView.removeAllEvents();

        //create color code
        int[] backgroundColor = {R.color.color_01, R.color.color_02, R.color.color_03, R.color.color_04, R.color.color_05};
        //set event list
        this.adapter = new HolidayAdapter(getActivity(), this.events);
        //check size
        if(this.events.size()>0){
            //insert dates
            for(int i=0; i<this.events.size(); i++){
                // The start date must have the day as its third "-" field; only the day of
                // this.calendar changes, so the marker takes its year and month from whatever
                // this.calendar holds.
                String[] date = this.events.get(i).getEventStartDate().split("-");
                this.calendar.set(Calendar.DATE, Integer.parseInt(date[2]));
                // Colors cycle through five entries by index, so the sixth event (i = 5) reuses
                // color_01.
                com.github.sundeepk.compactcalendarview.domain.Event event = new com.github.sundeepk.compactcalendarview.domain.Event(android.support.v4.content.ContextCompat.getColor(getActivity(), backgroundColor[i%5]), this.calendar.getTimeInMillis());
                this.calendarView.addEvent(event);
            }

            // The new adapter is attached whether or not there are events.
            this.eventList.setAdapter(this.adapter);
            this.emptyMessage.setVisibility(View.GONE);
        }
        else{
            //show empty message
            this.eventList.setAdapter(this.adapter);
            this.emptyMessage.setVisibility(View.VISIBLE);
        }

    }

    private void applyCalendarTheme(){
        this.calendarView.setCurrentDayBackgroundColor(this.primaryColor);
    }

    private void applyTypefaces(){
        this.titleView.setTypeface(this.fontUtility.getBoldFont());
        this.emptyMessage.setTypeface(this.fontUtility.getDefaultFont());
        this.subtitle.setTypeface(this.fontUtility.getDefaultFont());
        this.monthLabel.setTypeface(this.fontUtility.getBoldFont());
    }

    private void setupViews(){
        this.titleView.setText(getString(R.string.menu_event));
        // Year and month come from the device's current date in the default locale.
        this.calendar = Calendar.getInstance(Locale.getDefault());
        this.month = "" + (this.calendar.get(Calendar.MONTH)+1);
        this.year = "" + this.calendar.get(Calendar.YEAR);
        this.monthLabel.setText(this.monthNameFormat.format(calendar.getTimeInMillis()));
        this.calendarView.setUseThreeLetterAbbreviation(false);
        this.calendarView.setFirstDayOfWeek(1);
        this.calendarView.setUseThreeLetterAbbreviation(true);
        // The empty state is shown through emptyMessage, not this container.
        this.emptyContainer.setVisibility(View.GONE);
        this.layoutManager = new LinearLayoutManager(getActivity());
        this.eventList.setLayoutManager(layoutManager);
        this.eventList.addOnItemTouchListener(new com.telvifen.parent.ui.recyclerview.listener.RecyclerItemClickListener(this.context, new EventCalendarItemClickListener(this)));
        this.calendarView.setListener(new CalendarDayListener(this));
    }

    void clearCalendar(){
        this.calendarView.scrollRight();
    }

    void refreshCalendar(){
        this.calendarView.scrollLeft();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_event, container, false);
        // EventLoadTask.doInBackground uses analytics, so the view must exist before any fetch.
        this.analytics = FirebaseAnalytics.getInstance(this.getContext());
        return rootView;
    }

    @Override
    public void onResume() {
        // This only marks the fragment as resumed; unlike initView, it neither redraws nor
        // fetches.
        super.onResume();
        this.isResumed = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Results that arrive after this are neither saved nor drawn.
        this.isResumed = false;
    }
}
