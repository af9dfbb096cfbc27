/*
 * Shows a student's attendance for one month: a calendar with coloured day marks, holiday and
 * weekly-off days, month and year totals, and the records for the selected day. AttendanceLoadTask
 * posts the month and year to the server and saves the parsed reply through databaseHelper.
 * populateAttendance then redraws everything from the stored copy, so the online and offline paths
 * draw the same way. initCalendar must run before populateAttendance, because it fills
 * monthNumber, yearNumber, selectedDate and the shared calendar that populateAttendance reads.
 * isVisible, cleared in onStop, keeps task callbacks from redrawing a hidden screen.
 */
package com.telvifen.parent.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvifen.parent.adapter.AttendanceAdapter;
import com.telvifen.parent.common.AppUtils;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.model.Attendance;
import com.telvifen.parent.model.AttendanceMonth;
import com.telvifen.parent.model.Holiday;
import com.telvifen.prkhatiwala.parent.R;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceFragment extends BaseFragment2 {

    CompactCalendarView calendarView;
    SpinKitView loader;
    TextView noDataText;
    TextView pleaseWaitText;
    ImageView prevButton;
    ImageView nextButton;
    TextView dateText;
    LinearLayout legendLayout;

    /**
     * Month is an unpadded number counted from 1. Both values are set in initCalendar, sent to the
     * server and used as storage keys.
     */
    String monthNumber = "";
    String yearNumber = "";
    String filterLabel = "";
    SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    SimpleDateFormat longDateFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.US);
    SimpleDateFormat monthFormat = new SimpleDateFormat("MMM-yy", Locale.US);
    /**
     * populateAttendance matches selectedDate against record dates by plain string equality, so
     * both must use this exact zero-padded, day-first form.
     */
    SimpleDateFormat dayFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
    AttendanceMonth monthData = new AttendanceMonth();
    /**
     * absentDates takes the date of every kept record, whatever its status. presentDates holds the
     * ids listed in the reply's delete result.
     */
    ArrayList<String> absentDates = new ArrayList<>();
    ArrayList<Attendance> attendanceRecords = new ArrayList<>();
    ArrayList<Holiday> holidays = new ArrayList<>();
    ArrayList<String> presentDates = new ArrayList<>();
    private FirebaseAnalytics analytics;
    /**
     * Set back to true when each load task finishes. loadAttendance goes to the server only while
     * it is true and otherwise redraws from storage.
     */
    Boolean needsFetch = true;
    String selectedDate = "";
    TextView pageTitle;
    TextView daysText;
    TextView workingText;
    TextView presentText;
    TextView lateText;
    TextView leaveText;
    TextView absentText;
    TextView yearText;
    TextView workingYearText;
    TextView presentYearText;
    TextView lateYearText;
    TextView leaveYearText;
    TextView absentYearText;
    TextView halfDayYearText;
    TextView onDutyYearText;
    TextView monthText;
    TextView workingMonthText;
    TextView presentMonthText;
    TextView lateMonthText;
    TextView leaveMonthText;
    TextView absentMonthText;
    TextView halfDayMonthText;
    TextView onDutyMonthText;
    TextView shortcutsText;
    RecyclerView attendanceList;
    View rootView;

    private RecyclerView.LayoutManager layoutManager;

    /**
     * Each instance loads, stores and redraws one month and year.
     */
    class AttendanceLoadTask extends AsyncTask<String, String, String> {
        final AttendanceFragment fragment = AttendanceFragment.this;

        /**
         * Arguments come in year-then-month order. The values are copied when the task is built,
         * so later changes to the fragment's month do not alter a running request.
         */
        public AttendanceLoadTask(String year, String month) {
            this.year = year;
            this.month = month;
        }

        String year;
        String month;

        @Override
        protected String doInBackground(String... strings) {
            // Logs the screen name and full endpoint to analytics on the worker thread. analytics
            // is only set in onCreateView, so the task must not start before that.
            Bundle params = new Bundle();
            params.putString("screenId", AttendanceFragment.class.getSimpleName());
            params.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.attendanceUrl);
            analytics.logEvent("Attendance_List", params);

            // Values fill ServiceConfig.attendanceParams in this order: board, parent, student,
            // class division, month, year, a fixed 1900-01-01 timestamp in place of a stored sync
            // time, the MD5 of the guid, and the year id.
            return apiUtility.postData(ServiceConfig.attendanceUrl, String.format(ServiceConfig.attendanceParams,
                    preferenceUtility.getBoardId(),
                    preferenceUtility.getParentId(),
                    preferenceUtility.getStudentId(),
                    preferenceUtility.getClassDivisionId(),
                    month,
                    year,
                    "1900-01-01 00:00:00",
                    apiUtility.md5(preferenceUtility.getGuid()),
                    preferenceUtility.getYearId()));
        }

        @Override
        protected void onPreExecute() {
            // The loader shows only while the screen is visible. onPostExecute hides it in every
            // case, so it cannot stay on after the screen is hidden and shown again.
            if (isVisible) {
                loader.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String s) {
            loader.setVisibility(View.GONE);
            if (isVisible) {
                try {
                    // A reply that is not JSON or lacks Success throws JSONException. Nothing is
                    // saved and the toast is shown.
                    JSONObject data = new JSONObject(s);
                    if (data.getBoolean("Success")) {
                        // Inside this block, month is the parsed AttendanceMonth, while this.month
                        // is still the task's month string, used with year as the storage key.
                        AttendanceMonth month = new com.google.gson.Gson().fromJson(data.toString(), AttendanceMonth.class);
                        databaseHelper.saveAttendanceMonth(month, year, this.month, data.getString("SyncDateTime"));
                        // Weekly off days are stored under the "Attendance" key, which
                        // populateAttendance reads back for the calendar.
                        databaseHelper.saveWeeklyOff("Attendance", data.getString("WeeklyOff"));
                        if (isVisible) {
                            populateAttendance();
                        }
                    } else {
                        // Only "Logout" and "Access Denied" stop the save. "Logout" posts
                        // SessionLogoutRunnable3 to the main thread, and "Access Denied" does
                        // nothing. Any other failure message is still parsed and stored like a
                        // success.
                        if (data.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new SessionLogoutRunnable3(this), 0);
                        } else if (data.getString("Message").equals("Access Denied")) {

                        } else {
                            AttendanceMonth month = new com.google.gson.Gson().fromJson(data.toString(), AttendanceMonth.class);
                            databaseHelper.saveAttendanceMonth(month, year, this.month, data.getString("SyncDateTime"));
                            databaseHelper.saveWeeklyOff("Attendance", data.getString("WeeklyOff"));
                            if (isVisible) {
                                populateAttendance();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Unable to load attendance. Please try again.", Toast.LENGTH_SHORT).show();
                }
            }
            // Reset even when the screen is hidden or parsing failed, so the next loadAttendance
            // call can fetch again.
            needsFetch = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_attendance, container, false);
        analytics = FirebaseAnalytics.getInstance(getContext());
        return rootView;
    }

    /**
     * True from creation and after each onResume, until onStop. Task callbacks and loadAttendance
     * check it before touching views.
     */
    Boolean isVisible = true;

    @Override
    public void onResume() {
        super.onResume();
        isVisible = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isVisible = false;
    }

    /**
     * Every view used here must already be bound. initViews looks up only pageTitle and loader
     * itself.
     */
    private void applyTypefaces() {
        pageTitle.setTypeface(fontUtility.getDefaultFont());
        noDataText.setTypeface(fontUtility.getBoldFont());
        pleaseWaitText.setTypeface(fontUtility.getDefaultFont());

        dateText.setTypeface(fontUtility.getDefaultFont());
        daysText.setTypeface(fontUtility.getDefaultFont());
        workingText.setTypeface(fontUtility.getDefaultFont());
        presentText.setTypeface(fontUtility.getDefaultFont());
        lateText.setTypeface(fontUtility.getDefaultFont());
        leaveText.setTypeface(fontUtility.getDefaultFont());
        absentText.setTypeface(fontUtility.getDefaultFont());
        yearText.setTypeface(fontUtility.getDefaultFont());

        workingYearText.setTypeface(fontUtility.getDefaultFont());
        presentYearText.setTypeface(fontUtility.getDefaultFont());
        lateYearText.setTypeface(fontUtility.getDefaultFont());
        leaveYearText.setTypeface(fontUtility.getDefaultFont());
        absentYearText.setTypeface(fontUtility.getDefaultFont());
        halfDayYearText.setTypeface(fontUtility.getDefaultFont());
        onDutyYearText.setTypeface(fontUtility.getDefaultFont());
        monthText.setTypeface(fontUtility.getDefaultFont());

        workingMonthText.setTypeface(fontUtility.getDefaultFont());
        presentMonthText.setTypeface(fontUtility.getDefaultFont());
        lateMonthText.setTypeface(fontUtility.getDefaultFont());
        leaveMonthText.setTypeface(fontUtility.getDefaultFont());
        absentMonthText.setTypeface(fontUtility.getDefaultFont());
        halfDayMonthText.setTypeface(fontUtility.getDefaultFont());
        onDutyMonthText.setTypeface(fontUtility.getDefaultFont());
    }

    private void applyCalendarColors() {
        calendarView.setCurrentDayBackgroundColor(primaryColor);
    }

    private void initCalendar() {
        pageTitle.setText(getString(R.string.attendance));
        layoutManager = new LinearLayoutManager(getActivity());
        attendanceList.setLayoutManager(layoutManager);
        // The shared calendar starts at the current time. Its year and month decide which month
        // populateAttendance marks, and only its day is changed there.
        calendar = Calendar.getInstance(Locale.getDefault());
        // Calendar.MONTH counts from 0, hence the +1. The fourth month gives "4", with no leading
        // zero.
        monthNumber = "" + (calendar.get(Calendar.MONTH) + 1);
        yearNumber = "" + calendar.get(Calendar.YEAR);
        // currentDate is static, so every instance writes the same field. It holds today in
        // yyyy-MM-dd form.
        currentDate = isoDateFormat.format(calendar.getTime());
        // Because selectedDate starts as today, the records list first shows today's entries.
        selectedDate = dayFormat.format(calendar.getTime());
        monthText.setText(monthFormat.format(calendar.getTime()));

        calendarView.setUseThreeLetterAbbreviation(false);
        calendarView.setFirstDayOfWeek(Calendar.SUNDAY);
        calendarView.setUseThreeLetterAbbreviation(true);
        legendLayout.setVisibility(View.GONE);
        dateText.setText(longDateFormat.format(calendar.getTimeInMillis()));
        layoutManager = new LinearLayoutManager(getActivity());
        // Calendar callbacks go to a CalendarListener built with this fragment.
        calendarView.setListener(new CalendarListener(this));
    }

    /**
     * Online with needsFetch true, it starts a server load that redraws when done. Online with
     * needsFetch false, it redraws from storage at once, even if hidden. Offline, it redraws only
     * while visible.
     */
    final void loadAttendance() {
        if (networkStatus.isConnected()) {
            if (needsFetch) {
                new AttendanceLoadTask(yearNumber, monthNumber).execute();
            } else {
                populateAttendance();
            }
        } else {
            if (isVisible) {
                populateAttendance();
            }
        }
    }

    public static String currentDate;
    Calendar calendar;


    final void populateAttendance() {
        try {
            // Both reads use yearNumber and monthNumber, the same keys the load task saved under.
            monthData = databaseHelper.getAttendanceMonth(yearNumber, monthNumber);
            holidays = databaseHelper.getHolidays(yearNumber, monthNumber);

            if (isVisible) {
                noDataText.setVisibility(View.GONE);
            }

            // Cleared before refilling, so repeated redraws do not stack records from earlier
            // calls.
            attendanceRecords.clear();
            absentDates.clear();

            // Count all holiday days first to size the array
            int totalDays = 0;
            // Rows with an empty from-date are skipped here and in the fill pass below. Both
            // passes must skip the same rows and get the same date counts, or days[ix] runs past
            // the array and the catch abandons the redraw.
            for (int i = 0; i < holidays.size(); i++) {
                if (!holidays.get(i).getStudentHolidayFromDate().equals("")) {
                    List<String> dates = AppUtils.getDatesBetween(holidays.get(i).getStudentHolidayFromDate(), holidays.get(i).getStudentHolidayToDate());
                    for (int z = 0; z < dates.size(); z++) {
                        totalDays++;
                    }
                }
            }

            int[] days = new int[totalDays];

            int ix = 0;
            for (int i = 0; i < holidays.size(); i++) {
                if (!holidays.get(i).getStudentHolidayFromDate().equals("")) {
                    List<String> dates = AppUtils.getDatesBetween(holidays.get(i).getStudentHolidayFromDate(), holidays.get(i).getStudentHolidayToDate());
                    for (int z = 0; z < dates.size(); z++) {
                        // Takes the day of month from the third dash-separated part of each
                        // yyyy-MM-dd date. A holiday spanning three dates adds three entries, such
                        // as 14, 15 and 16.
                        days[ix] = Integer.parseInt(dates.get(z).split("-")[2]);
                        ix++;
                    }
                }
            }

            calendarView.setHolidays(days);
            calendarView.setWeeklyOff(databaseHelper.getWeeklyOff("Attendance"));
            // Old marks are cleared before new ones are added, so redraws and month changes leave
            // no stale or duplicate events.
            calendarView.removeAllEvents();

            monthText.setText(monthFormat.format(calendar.getTime()));
            // Year totals come from the top level of the stored month data. Month totals come from
            // its MonthWorkingDays part.
            workingYearText.setText(monthData.getYearWorkingDays());
            presentYearText.setText(monthData.getYearPresentDays());
            lateYearText.setText(monthData.getYearLateDays());
            leaveYearText.setText(monthData.getYearLeaveDays());
            absentYearText.setText(monthData.getYearAbsentDays());
            halfDayYearText.setText(monthData.getYearHalfDays());
            onDutyYearText.setText(monthData.getYearOnDutyDays());

            workingMonthText.setText(monthData.getMonthWorkingDays().getTotalWotkingDays());
            presentMonthText.setText(monthData.getMonthWorkingDays().getTotalPresentDays());
            lateMonthText.setText(monthData.getMonthWorkingDays().getTotalLateDays());
            leaveMonthText.setText(monthData.getMonthWorkingDays().getTotalLeaveDays());
            absentMonthText.setText(monthData.getMonthWorkingDays().getTotalAbsentDays());
            halfDayMonthText.setText(monthData.getMonthWorkingDays().getTotalHalfDays());
            onDutyMonthText.setText(monthData.getMonthWorkingDays().getTotalOnDutyDays());

            presentDates.clear();
            // Ids in the delete result are collected first, so their records are left out of the
            // calendar and the list below.
            for (int i = 0; i < monthData.getDeleteResult().size(); i++) {
                presentDates.add(monthData.getDeleteResult().get(i).getAttendanceId());
            }

            // Records whose ids were returned as deleted are skipped
            for (int i = 0; i < monthData.getResult().size(); i++) {
                // Only the day of the shared calendar is replaced, taken from the text before the
                // first slash. Each mark therefore lands in whatever year and month the calendar
                // holds, and the calendar keeps the last record's day afterwards.
                calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(monthData.getResult().get(i).getDate().split("/")[0]));
                if (!presentDates.contains(monthData.getResult().get(i).getAttendanceId())) {
                    absentDates.add(monthData.getResult().get(i).getDate());
                    attendanceRecords.add(new Attendance(monthData.getResult().get(i).getDate(), monthData.getResult().get(i).getStatus()));
                    // Status matching is exact and case-sensitive. Absent, Leave, Late, HalfDay
                    // and OnDuty each get their own colour, and any other status string gets
                    // color_02.
                    if (monthData.getResult().get(i).getStatus().equals("Absent")) {
                        com.github.sundeepk.compactcalendarview.domain.Event event = new
                                com.github.sundeepk.compactcalendarview.domain.Event(getResources().getColor(R.color.color_01),
                                calendar.getTimeInMillis());
                        calendarView.addEvent(event);
                    } else if (monthData.getResult().get(i).getStatus().equals("Leave")) {
                        com.github.sundeepk.compactcalendarview.domain.Event event = new
                                com.github.sundeepk.compactcalendarview.domain.Event(getResources().getColor(R.color.color_04),
                                calendar.getTimeInMillis());
                        calendarView.addEvent(event);
                    } else if (monthData.getResult().get(i).getStatus().equals("Late")) {
                        com.github.sundeepk.compactcalendarview.domain.Event event = new
                                com.github.sundeepk.compactcalendarview.domain.Event(getResources().getColor(R.color.color_03),
                                calendar.getTimeInMillis());
                        calendarView.addEvent(event);
                    } else if (monthData.getResult().get(i).getStatus().equals("HalfDay")) {
                        com.github.sundeepk.compactcalendarview.domain.Event event = new
                                com.github.sundeepk.compactcalendarview.domain.Event(getResources().getColor(R.color.half_day),
                                calendar.getTimeInMillis());
                        calendarView.addEvent(event);
                    } else if (monthData.getResult().get(i).getStatus().equals("OnDuty")) {
                        com.github.sundeepk.compactcalendarview.domain.Event event = new
                                com.github.sundeepk.compactcalendarview.domain.Event(getResources().getColor(R.color.on_duty),
                                calendar.getTimeInMillis());
                        calendarView.addEvent(event);
                    } else {
                        com.github.sundeepk.compactcalendarview.domain.Event event = new
                                com.github.sundeepk.compactcalendarview.domain.Event(getResources().getColor(R.color.color_02),
                                calendar.getTimeInMillis());
                        calendarView.addEvent(event);
                    }
                }
            }

            for (int i = 0; i < monthData.getDatesData().size(); i++) {
                if (absentDates.contains(monthData.getDatesData().get(i).getDate())) {
                }
            }

            // Keeps only records whose date string equals selectedDate. If none match, the list is
            // hidden rather than shown empty.
            ArrayList<Attendance> present = new ArrayList<>();
            for (int i = 0; i < attendanceRecords.size(); i++) {
                if (attendanceRecords.get(i).getDate().equalsIgnoreCase(selectedDate + "")) {
                    present.add(attendanceRecords.get(i));
                }
            }

            if (present.size() > 0) {
                attendanceList.setVisibility(View.VISIBLE);
                attendanceList.setAdapter(new AttendanceAdapter(getActivity(), present));
            } else {
                attendanceList.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void initViews() {
        // The page title and loader belong to the activity's layout, not this fragment's, so they
        // are found through getActivity().
        pageTitle = (TextView) getActivity().findViewById(R.id.textViewPageTitle);
        loader = (SpinKitView) getActivity().findViewById(R.id.spinKitLoader);
        loader.setVisibility(View.GONE);
        // The shortcuts string resource holds HTML, which is rendered with its markup.
        shortcutsText.setText(Html.fromHtml(getString(R.string.attendance_shortcuts)));
        applyTypefaces();
        applyCalendarColors();
        // Must come before populateAttendance, which reads the month, year, selected date and
        // calendar set here.
        initCalendar();
        if (isVisible) {
            populateAttendance();
        }
        // After one second, posts a RefresherRunnable built with this fragment to the main thread.
        new Handler().postDelayed(new RefresherRunnable(this), 1000);
    }

    /**
     * Calls the calendar view's scrollLeft. releaseCalendar below calls scrollRight instead.
     */
    void refreshCalendar() {
        calendarView.scrollLeft();
    }

    void releaseCalendar() {
        calendarView.scrollRight();
    }
}
