/*
 * Shows one month of calendar data, read from databaseHelper's cache for the fragment's year and
 * month strings. initViews sets up fonts and today's date, draws what is already cached, then
 * posts an OwnerRunnable with this fragment after one second. loadCalendar either starts a
 * CalendarLoadTask or just redraws from the cache. The task posts the month to the calendar
 * service and saves the reply before redrawing. populateCalendar turns the cached lists into
 * holiday day numbers and coloured markers, and showSelectedDayEvents filters the same lists by
 * selectedDate for the RecyclerView. The visible flag, set in onResume and cleared in onStop,
 * keeps the task from redrawing a stopped screen.
 */
package com.telvifen.parent.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvifen.parent.adapter.CalendarAdapter;
import com.telvifen.parent.common.AppUtils;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.model.Assignment;
import com.telvifen.parent.model.Calender;
import com.telvifen.parent.model.CalenderList;
import com.telvifen.parent.model.Event;
import com.telvifen.parent.model.ExamSchedule;
import com.telvifen.parent.model.Holiday;
import com.telvifen.parent.model.Homework;
import com.telvifen.prkhatiwala.parent.R;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import com.telvifen.parent.ui.recyclerview.listener.RecyclerItemClickListener;

/**
 * Month calendar screen. It fetches the shown month's homework, assignments, exam schedules,
 * holidays and events, caches them through databaseHelper, and lists the entries for the selected day.
 */
public class CalendarFragment4 extends BaseFragment2 {

  /**
   * Background fetch of one month. The year and month strings are fixed at construction, so the
   * reply is always saved under the month the task was created for, even if the fragment's own
   * fields change before it finishes.
   */
  class CalendarLoadTask extends AsyncTask < String, String, String > {
    // enclosing fragment, reachable from helper classes of this task
    final CalendarFragment4 owner = CalendarFragment4.this;

    /**
     * Runs on a worker thread. It logs a "Calender" analytics event naming this screen and the
     * calendar endpoint, then returns the raw body from postData for onPostExecute to parse.
     */
    @Override
    protected String doInBackground(String as[]) {
      Bundle bundle = new Bundle();
      bundle.putString("screenId", CalendarFragment4.class.getSimpleName());
      bundle.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.calendarUrl);
      analytics.logEvent("Calender", bundle);
      // Arguments in calendarParams order: board id, parent id, student id, class division id, month,
      // year, a constant sync timestamp, encrypted guid and year id.
      return apiUtility.postData(ServiceConfig.calendarUrl, java.lang.String.format(ServiceConfig.calendarParams, new Object[]{
        preferenceUtility.getBoardId(), preferenceUtility.getParentId(), preferenceUtility.getStudentId(), preferenceUtility.getClassDivisionId(), month, year, "1900-01-01 00:00:00", apiUtility.md5(preferenceUtility.getGuid()), preferenceUtility.getYearId()
      }));
    }

    @Override
    protected void onPreExecute() {
      // The loader is shown only while the fragment has not been stopped.
      if (visible.booleanValue()) {
        loader.setVisibility(View.VISIBLE);
      }
    }

    /**
     * Runs on the UI thread. It hides the loader in every case and parses the reply only while the
     * fragment is visible.
     */
    @Override
    protected void onPostExecute(String s) {
      loader.setVisibility(View.GONE);
      if (visible.booleanValue()) {
        try {
          JSONObject jsonobject = new JSONObject(s);
          // On success, Result is mapped to Calender by Gson and cached with SyncDateTime under
          // this task's year and month, and only then is the view rebuilt from the cache. A
          // Message of "Logout" instead posts LogoutRedirect2, which clears the session and opens
          // the login screen.
          if (jsonobject.getBoolean("Success")) {
            Calender calender = new Gson().fromJson(jsonobject.getString("Result"), Calender.class);
            databaseHelper.saveCalendar(calender, jsonobject.getString("SyncDateTime"), year, month);
            // WeeklyOff is stored under the key "Calender", the same key populateCalendar reads
            // back.
            databaseHelper.saveWeeklyOff("Calender", jsonobject.getString("WeeklyOff"));
            if (visible.booleanValue()) {
              populateCalendar();
            }
          } else if (jsonobject.getString("Message").equals("Logout")) {
            (new Handler()).postDelayed(new LogoutRedirect2(this), 0L);
          } else if (!jsonobject.getString("Message").equals("Access Denied")) {
            // Any other failure message except "Access Denied" still stores the weekly offs and
            // redraws from whatever is already cached; "Access Denied" leaves the screen
            // unchanged.
            databaseHelper.saveWeeklyOff("Calender", jsonobject.getString("WeeklyOff"));
            if (visible.booleanValue()) {
              populateCalendar();
            }
          }
        } catch (JSONException jsonexception) {
          jsonexception.printStackTrace();
        }
      }
      // Set back to true after every response, including one that failed to parse, so a later
      // loadCalendar call can start a new task.
      loaded = Boolean.valueOf(true);
    }

    /**
     * Month and year requested by this task, sent to the service and used as the cache key when
     * saving.
     */
    String year;
    String month;

    public CalendarLoadTask(String year, String month) {
      this.year = year;
      this.month = month;
    }
  }

  /**
   * loaded and visible start true, so the first loadCalendar call may fetch. year and month stay
   * empty until setupViews fills them. Every format uses Locale.US, so month names do not follow
   * the device language.
   */
  public CalendarFragment4() {
    loaded = Boolean.valueOf(true);
    dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    monthFormat = new SimpleDateFormat("MMMM", Locale.US);
    dayFormat = new SimpleDateFormat("dd MMM, yyyy", Locale.US);
    month = "";
    year = "";
    visible = Boolean.valueOf(true);
  }

  /**
   * Bold font for the title, month and date headers; default font for the empty-list text and the
   * events header.
   */
  private void applyTypefaces() {
    titleView.setTypeface(fontUtility.getBoldFont());
    noDataView.setTypeface(fontUtility.getDefaultFont());
    eventsHeaderView.setTypeface(fontUtility.getDefaultFont());
    monthView.setTypeface(fontUtility.getBoldFont());
    dateView.setTypeface(fontUtility.getBoldFont());
  }

  /**
   * Redraws the markers for year and month from the databaseHelper cache, then rebuilds the list for
   * selectedDate. Any exception, such as an unparsable date, stops the redraw and is only printed.
   */
  final void populateCalendar() {
    calendars.clear();
    // Each list is replaced with the cached data for the fragment's current year and month.
    // showSelectedDayEvents filters these same lists, so it must run after they are loaded.
    homeworks = databaseHelper.loadHomeworks(year, month);
    assignments = databaseHelper.loadAssignments(year, month);
    examSchedules = databaseHelper.loadExamSchedules(year, month);
    holidays = databaseHelper.getHolidays(year, month);
    events = databaseHelper.loadEvents(year, month);
    try {
      // count all holiday days first to size the array of day numbers
      int holidayCount = 0;
      for (int i = 0; i < holidays.size(); i++) {
        if (!holidays.get(i).getStudentHolidayFromDate().equals("")) {
          // Dates are split on "-", index 1 being the month and index 2 the day. parseInt on both
          // sides makes "02" equal the stored month "2". For example, if a range yields the 30th
          // and 31st of the previous month and the 1st and 2nd of the shown month, it counts 2. A
          // holiday with an empty from-date adds nothing.
          List<String> dates = AppUtils.getDatesBetween(holidays.get(i).getStudentHolidayFromDate(), holidays.get(i).getStudentHolidayToDate());
          for (int k = 0; k < dates.size(); k++) {
            // Days of a range that fall in another month are not counted.
            if (Integer.parseInt(dates.get(k).split("-")[1]) == Integer.parseInt(month))
              holidayCount++;
          }
        }
      }
      int[] holidayDays = new int[holidayCount];
      int index = 0;
      // Uses the same filter as the counting pass, so index ends exactly at holidayCount and stays
      // inside the array; in the example above it fills day numbers 1 and 2.
      for (int i = 0; i < holidays.size(); i++) {
        if (!holidays.get(i).getStudentHolidayFromDate().equals("")) {
          List<String> dates = AppUtils.getDatesBetween(holidays.get(i).getStudentHolidayFromDate(), holidays.get(i).getStudentHolidayToDate());
          for (int k = 0; k < dates.size(); k++) {
            if (Integer.parseInt(dates.get(k).split("-")[1]) != Integer.parseInt(month))
              continue;
            holidayDays[index] = Integer.parseInt(dates.get(k).split("-")[2]);
            index++;
          }
        }
      }
      calendarView.setHolidays(holidayDays);
      // When no weekly offs have been stored yet (null), the setter is skipped.
      String[] weeklyOff = databaseHelper.getWeeklyOff("Calender");
      if (weeklyOff != null)
        calendarView.setWeeklyOff(weeklyOff);
      // Markers are cleared before being added again, so repeated redraws do not stack duplicate
      // dots.
      calendarView.removeAllEvents();
      for (int i = 0; i < homeworks.size(); i++) {
        // Field 5 is Calendar.DAY_OF_MONTH. Only the day of the shared calendar changes, so each
        // marker lands in whatever year and month that calendar currently holds. A homework dated
        // on the 14th gets a dot on day 14 of that month.
        calendar.set(5, Integer.parseInt(homeworks.get(i).getHomeworkDate().split("-")[2]));
        com.github.sundeepk.compactcalendarview.domain.Event calendarEvent = new com.github.sundeepk.compactcalendarview.domain.Event(ContextCompat.getColor(getActivity(), R.color.colorHomework), calendar.getTimeInMillis());
        calendarView.addEvent(calendarEvent);
        calendarItems.add(new CalenderList("Homework", homeworks.get(i).getHomework(), homeworks.get(i).getHomeworkId(), homeworks.get(i).getHomeworkId()));
      }

      for (int i = 0; i < assignments.size(); i++) {
        // Assignments are placed by their submission date and drawn in colorAssignment.
        calendar.set(5, Integer.parseInt(assignments.get(i).getSubmissionDate().split("-")[2]));
        com.github.sundeepk.compactcalendarview.domain.Event calendarEvent = new com.github.sundeepk.compactcalendarview.domain.Event(ContextCompat.getColor(getActivity(), R.color.colorAssignment), calendar.getTimeInMillis());
        calendarView.addEvent(calendarEvent);
        calendarItems.add(new CalenderList("Assignment", assignments.get(i).getAssignment(), assignments.get(i).getAssignmentId(), assignments.get(i).getAssignmentId()));
      }

      for (int i = 0; i < examSchedules.size(); i++) {
        // Exam markers use the menu_02 colour and the exam date.
        calendar.set(5, Integer.parseInt(examSchedules.get(i).getExamDate().split("-")[2]));
        com.github.sundeepk.compactcalendarview.domain.Event calendarEvent = new com.github.sundeepk.compactcalendarview.domain.Event(ContextCompat.getColor(getActivity(), R.color.menu_02), calendar.getTimeInMillis());
        calendarView.addEvent(calendarEvent);
        calendarItems.add(new CalenderList("Exam Schedule", examSchedules.get(i).getExamName(), examSchedules.get(i).getExamScheduleId(), examSchedules.get(i).getExamScheduleId()));
      }

      for (int i = 0; i < events.size(); i++) {
        // Events are placed by their start date only, so an event spanning several days gets a
        // single dot.
        calendar.set(5, Integer.parseInt(events.get(i).getEventStartDate().split("-")[2]));
        com.github.sundeepk.compactcalendarview.domain.Event calendarEvent = new com.github.sundeepk.compactcalendarview.domain.Event(ContextCompat.getColor(getActivity(), R.color.colorEvent), calendar.getTimeInMillis());
        calendarView.addEvent(calendarEvent);
        calendarItems.add(new CalenderList("Event", events.get(i).getEvent(), events.get(i).getEventId(), events.get(i).getEventId()));
      }

      showSelectedDayEvents();
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  private void setCurrentDayColor() {
    calendarView.setCurrentDayBackgroundColor(primaryColor);
  }

  /**
   * Sets the shown month and the selected day to today, hides contentLayout and attaches the date
   * and item listeners, both bound to this fragment.
   */
  private void setupViews() {
    titleView.setText(getString(R.string.menu_calender));
    calendar = Calendar.getInstance(Locale.getDefault());
    StringBuilder stringbuilder = new StringBuilder();
    // Field 2 is Calendar.MONTH, counted from 0. Adding 1 gives 1 to 12 with no leading zero, so
    // March is stored as "3".
    String s = stringbuilder.append(calendar.get(2) + 1).append("").toString();
    month = s;
    stringbuilder = new StringBuilder();
    // Field 1 is Calendar.YEAR.
    s = stringbuilder.append(calendar.get(1)).append("").toString();
    year = s;
    monthView.setText(monthFormat.format(Long.valueOf(calendar.getTimeInMillis())));
    dateView.setText(dayFormat.format(Long.valueOf(calendar.getTimeInMillis())));
    // Uses the yyyy-MM-dd form that showSelectedDayEvents compares, ignoring case, with each
    // cached entry's date string.
    selectedDate = dateFormat.format(Long.valueOf(calendar.getTimeInMillis()));
    calendarView.setUseThreeLetterAbbreviation(false);
    calendarView.setFirstDayOfWeek(1);
    calendarView.setUseThreeLetterAbbreviation(true);
    contentLayout.setVisibility(View.GONE);
    calendarView.setListener(new CalendarDateListener(this));
    recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, new CalendarItemClickListener(this)));
  }

  /**
   * Rebuilds calendarItems from the entries whose date text equals selectedDate, in the order
   * homework, assignment, exam schedule, event. Matching is by text, so a cached date written in
   * any other form never matches. A new layout manager and CalendarAdapter are created on every
   * call, and the empty-state text shows when nothing matches.
   */
  final void showSelectedDayEvents() {
    calendarItems.clear();
    for (int i = 0; i < homeworks.size(); i++)
      if (homeworks.get(i).getHomeworkDate().equalsIgnoreCase((new StringBuilder()).append("").append(selectedDate).toString()))
        calendarItems.add(new CalenderList("Homework", homeworks.get(i).getHomework(), homeworks.get(i).getHomeworkId(), homeworks.get(i).getHomeworkId()));

    for (int i = 0; i < assignments.size(); i++)
      if (assignments.get(i).getSubmissionDate().equalsIgnoreCase((new StringBuilder()).append("").append(selectedDate).toString()))
        calendarItems.add(new CalenderList("Assignment", assignments.get(i).getAssignment(), assignments.get(i).getAssignmentId(), assignments.get(i).getAssignmentId()));

    for (int i = 0; i < examSchedules.size(); i++)
      if (examSchedules.get(i).getExamDate().equalsIgnoreCase((new StringBuilder()).append("").append(selectedDate).toString()))
        calendarItems.add(new CalenderList("Exam Schedule", examSchedules.get(i).getExamName(), examSchedules.get(i).getExamScheduleId(), examSchedules.get(i).getExamScheduleId()));

    for (int i = 0; i < events.size(); i++)
      if (events.get(i).getEventStartDate().equalsIgnoreCase((new StringBuilder()).append("").append(selectedDate).toString()))
        calendarItems.add(new CalenderList("Event", events.get(i).getEvent(), events.get(i).getEventId(), events.get(i).getEventId()));

    recyclerView.setVisibility(View.VISIBLE);
    recyclerView.setHasFixedSize(true);
    layoutManager = new LinearLayoutManager(getActivity());
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    listAdapter = new CalendarAdapter(getActivity(), calendarItems);
    recyclerView.setAdapter(listAdapter);
    if (calendarItems.size() > 0) {
      noDataView.setVisibility(View.GONE);
      return;
    } else {
      noDataView.setVisibility(View.VISIBLE);
      return;
    }
  }

  /**
   * Expects the other view fields to be assigned already. Title and loader are looked up in the
   * hosting activity's layout, not this fragment's. setupViews must come before populateCalendar
   * because it sets year, month and selectedDate. The cached month is drawn first, so stored data
   * shows without waiting for the network.
   */
  void initViews() {
    titleView = (TextView) getActivity().findViewById(R.id.textViewPageTitle);
    loader = (SpinKitView) getActivity().findViewById(R.id.spinKitLoader);
    loader.setVisibility(View.GONE);
    applyTypefaces();
    setCurrentDayColor();
    setupViews();
    populateCalendar();
    (new Handler()).postDelayed(new OwnerRunnable(this), 1000L);
  }

  /**
   * Starts a CalendarLoadTask for the current year and month only when online and loaded is true.
   * Offline, or while loaded is false, it only redraws from the cache.
   */
  final void loadCalendar() {
    if (networkStatus.isConnected()) {
      if (loaded.booleanValue()) {
        (new CalendarLoadTask(year, month)).execute(new String[0]);
        return;
      }
      populateCalendar();
      return;
    } else {
      populateCalendar();
      return;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated without attaching to the container; the FirebaseAnalytics instance created next is
    // the one CalendarLoadTask logs through.
    rootView = inflater.inflate(R.layout.fragment_calender, container, false);
    analytics = FirebaseAnalytics.getInstance(getContext());
    return rootView;
  }

  @Override
  public void onResume() {
    super.onResume();
    // CalendarLoadTask reads visible to decide whether to show the loader and redraw.
    visible = Boolean.valueOf(true);
  }

  @Override
  public void onStop() {
    super.onStop();
    // After this, a running task still caches its reply but no longer redraws.
    visible = Boolean.valueOf(false);
  }

  void showNextMonth() {
    // Next month maps to scrollLeft and previous month to scrollRight on CompactCalendarView.
    calendarView.scrollLeft();
  }

  void showPreviousMonth() {
    calendarView.scrollRight();
  }

  private FirebaseAnalytics analytics;
  TextView noDataView;
  LinearLayout contentLayout;
  RecyclerView recyclerView;
  CompactCalendarView calendarView;
  TextView titleView;
  TextView eventsHeaderView;
  TextView monthView;
  TextView dateView;
  ImageView previousButton;
  ImageView nextButton;
  Calendar calendar;
  CalendarAdapter listAdapter;
  /**
   * Cached entries for the shown month, replaced on every populateCalendar call and filtered by
   * showSelectedDayEvents.
   */
  ArrayList<Homework> homeworks = new ArrayList<>();
  ArrayList<Assignment> assignments = new ArrayList<>();
  ArrayList<ExamSchedule> examSchedules = new ArrayList<>();
  ArrayList<Holiday> holidays = new ArrayList<>();
  ArrayList<Event> events = new ArrayList<>();
  List<Calender> calendars = new ArrayList<>();
  /**
   * Rows handed to CalendarAdapter for the selected day.
   */
  ArrayList<CalenderList> calendarItems = new ArrayList<>();
  /**
   * When true, loadCalendar may start a network fetch.
   */
  Boolean loaded;
  SimpleDateFormat dateFormat;
  SimpleDateFormat monthFormat;
  SimpleDateFormat dayFormat;
  String month;
  String year;
  /**
   * Selected day in yyyy-MM-dd form.
   */
  String selectedDate;
  Boolean visible;
  View rootView;
  SpinKitView loader;
  private RecyclerView.LayoutManager layoutManager;

}
