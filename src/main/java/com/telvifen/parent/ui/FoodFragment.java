/*
 * bindViews sets up the current month through initViews, renders what databaseHelper already
 * holds, and one second later calls refreshFood, which starts a FoodSyncTask when online and
 * needsSync is set. The task posts the request in the background, then on the main thread saves
 * the added and deleted rows and weekly-off data and calls renderFood. renderFood rebuilds
 * holidays, weekly offs, event dots and the grouped list from the database for whatever month and
 * year the fields hold. isResumed, set in onResume and cleared in onStop, keeps the loader and
 * rendering from running on a stopped screen.
 */
package com.telvifen.parent.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvifen.parent.LoginActivity_;
import com.telvifen.parent.adapter.MixFoodAdapter;
import com.telvifen.parent.common.AppUtils;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.model.Food;
import com.telvifen.parent.model.Holiday;
import com.telvifen.parent.model.MixFood;
import com.telvifen.parent.model.MixFoodItem;
import com.telvifen.prkhatiwala.parent.R;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Food calendar screen. It fetches one month's food entries from the service, stores them through
 * databaseHelper, marks them on the calendar and lists them grouped by date.
 */
public class FoodFragment extends BaseFragment2 {
    View rootView;
    TextView textViewDate;
    CompactCalendarView calendarView;
    RecyclerView recyclerView;
    MixFoodAdapter adapter;
    LinearLayout layoutFoodList;
    SpinKitView loader;
    /**
     * When true, refreshFood starts a network sync; when false it only re-renders from the
     * database. It starts true and is set true again after each finished sync and on each month
     * scroll.
     */
    Boolean needsSync = true;
    /**
     * The month and year on show, as plain decimal strings with the month 1-based and unpadded:
     * April 2024 gives "4" and "2024". They key the database reads and the sync request.
     */
    String month = "", year = "";
    String dayText = "";
    private RecyclerView.LayoutManager layoutManager;
    List<Food> foods = new ArrayList<>();
    ArrayList<Holiday> holidays = new ArrayList<Holiday>();
    /**
     * The day last tapped, or today, as yyyy-MM-dd. Being static, one value is shared by every
     * instance of this fragment, and it is handed to each new MixFoodAdapter.
     */
    public static String selectedDate;
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.US);
    /**
     * A working calendar. renderFood changes only its day of month when placing events, so it must
     * already sit on the month being rendered; initViews, onDayClick and onMonthScroll keep it
     * there.
     */
    Calendar calendar;
    TextView textViewTitle, textViewSubtitle, textViewNoData;
    ImageView imageViewPrevMonth, imageViewNextMonth;
    private FirebaseAnalytics analytics;
    Boolean isResumed = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_food, container, false);
        analytics = FirebaseAnalytics.getInstance(getContext());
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

    /**
     * Expects calendarView, textViewDate, textViewNoData, textViewSubtitle, layoutFoodList and
     * recyclerView to be bound already, since the steps below use them. initViews must come before
     * renderFood because it sets month, year and calendar.
     */
    void bindViews() {
        textViewTitle = (TextView) getActivity().findViewById(R.id.textViewPageTitle);
        loader = (SpinKitView) getActivity().findViewById(R.id.spinKitLoader);
        loader.setVisibility(View.GONE);
        applyTypefaces();
        applyCurrentDayColor();
        initViews();

        if (isResumed) {
            renderFood();
        }
        // The Handler is bound to the calling thread's looper. The refresh is posted one second
        // after the local render, whether or not the fragment is resumed.
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {
                refreshFood();
            }
        };
        handler.postDelayed(r, 1000);
    }

    private void applyCurrentDayColor() {
        calendarView.setCurrentDayBackgroundColor(primaryColor);
    }

    private void applyTypefaces() {
        textViewTitle.setTypeface(fontUtility.getBoldFont());
        textViewNoData.setTypeface(fontUtility.getDefaultFont());
        textViewSubtitle.setTypeface(fontUtility.getBoldFont());
        textViewDate.setTypeface(fontUtility.getBoldFont());
    }

    final void refreshFood() {
        if (networkStatus.isConnected()) {
            // A new task is built each time, since an AsyncTask instance can be executed only
            // once; when offline nothing runs and the screen keeps its local data.
            FoodSyncTask syncTask = new FoodSyncTask(year, month);
            if (needsSync) {
                syncTask.execute();
            } else {
                renderFood();
            }
        }
    }

    /**
     * Keeps its own copy of year and month from creation, so the response is saved under the
     * requested month even if the user scrolls on before it returns. Rendering still uses the
     * fragment's current fields.
     */
    class FoodSyncTask extends AsyncTask<String, String, String> {
        final FoodFragment calendarFragment = FoodFragment.this;
        String year, month;

        public FoodSyncTask(String year, String month) {
            this.year = year;
            this.month = month;
        }

        @Override
        protected String doInBackground(String... params) {

            // An analytics event naming this screen and the full service URL is logged for every
            // sync, before the request is sent.
            Bundle bundle = new Bundle();
            String screenId = FoodFragment.class.getSimpleName();
            bundle.putString("screenId", screenId);
            String webService = ServiceConfig.serviceBaseUrl + ServiceConfig.foodsUrl;
            bundle.putString("webService", webService);
            analytics.logEvent("Food_Calender", bundle);
            // Arguments fill ServiceConfig.foodsParams in order: school, parent, student, month,
            // year, fixed timestamp string, encoded guid, year id.
            return apiUtility.postData(ServiceConfig.foodsUrl, String.format(ServiceConfig.foodsParams, preferenceUtility.getBoardId(), preferenceUtility.getParentId(), preferenceUtility.getStudentId(), month, year, "1900-01-01 00:00:00", apiUtility.md5(preferenceUtility.getGuid()), preferenceUtility.getYearId()));
        }

        @Override
        protected void onPreExecute() {
            if (isResumed) {
                loader.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String response) {
            // Hidden whether or not the fragment is resumed, so a result that arrives while
            // stopped still clears it.
            loader.setVisibility(View.GONE);
            if (isResumed) {
                try {
                    // Malformed JSON or a missing key throws JSONException, which is only printed.
                    // In that case nothing is saved and the screen keeps its data.
                    JSONObject responseObject = new JSONObject(response);
                    if (responseObject.getBoolean("Success")) {
                        Gson jsonConverter = new Gson();
                        Type dataListType = new TypeToken<ArrayList<Food>>() {
                        }.getType();
                        // Both lists arrive as text read with getString and are parsed by Gson
                        // with the same list type.
                        ArrayList<Food> foodList = jsonConverter.fromJson(responseObject.getString("ResultFood"), dataListType);
                        ArrayList<Food> deleteFoodList = jsonConverter.fromJson(responseObject.getString("ResultDeleteFood"), dataListType);
                        // Saved under the task's year and month, not the fragment's, together with
                        // the server's sync time.
                        databaseHelper.saveFoods(deleteFoodList, foodList, responseObject.getString("SyncDateTime"), year, month);

                        // Stored under the "Food" key, the same key renderFood reads back with
                        // getWeeklyOff.
                        databaseHelper.saveWeeklyOff("Food", responseObject.getString("WeeklyOff"));

                        if (isResumed) {
                            renderFood();
                        }
                    } else {
                        // The logout runs through a zero-delay post on the main thread, so it
                        // happens only after onPostExecute has returned.
                        if (responseObject.getString("Message").equals("Logout")) {
                            Handler handler = new Handler();
                            Runnable r = new Runnable() {
                                public void run() {
                                    preferenceUtility.logout();

                                    Intent intent = new Intent(getActivity(), LoginActivity_.class);
                                    startActivity(intent);
                                    getActivity().finish();
                                }
                            };
                            handler.postDelayed(r, 0);

                        } else if (!responseObject.getString("Message").equals("Access Denied")) {

                            // Any failure message other than "Logout" or "Access Denied" still
                            // stores the weekly-off data and re-renders; "Access Denied" changes
                            // nothing.
                            databaseHelper.saveWeeklyOff("Food", responseObject.getString("WeeklyOff"));

                            if (isResumed) {
                                renderFood();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Set after every finished request, including failures and results that arrive while
            // the fragment is stopped.
            needsSync = true;
        }
    }

    /**
     * Makes no network call itself. It rebuilds the calendar marks and the list from scratch on
     * each call, for the fragment's current month and year.
     */
    final void renderFood() {

        foods.clear();
        foods.addAll(databaseHelper.getFoods(year, month));


        holidays.clear();
        // The list is replaced by the one the database returns, so the clear above only empties
        // the old list object.
        holidays = databaseHelper.getHolidays(year, month);
        // Count the holiday days first so the day array can be sized
        int countdays = 0;
        for (int i = 0; i < holidays.size(); i++) {
            // Both passes skip holidays with an empty from-date, and days outside the month, under
            // the same tests. If the tests differed, the array sized by the first pass would be
            // overrun or left with trailing zero entries.
            if (!holidays.get(i).getStudentHolidayFromDate().equals("")) {
                // Dates are split on "-" as year, month and day, and parseInt lets a padded "04"
                // match month "4". With month "4", the dates 2024-03-31 and 2024-04-01 count as
                // one day.
                List<String> dates = AppUtils.getDatesBetween(holidays.get(i).getStudentHolidayFromDate(), holidays.get(i).getStudentHolidayToDate());
                for (int k = 0; k < dates.size(); k++) {
                    // Days of a range that fall in another month are not counted.
                    if (Integer.parseInt(dates.get(k).split("-")[1]) == Integer.parseInt(month))
                        countdays++;
                }
            }
        }

        int[] holidaysdays = new int[countdays];
        int t = 0;

        for (int i = 0; i < holidays.size(); i++) {
            if (!holidays.get(i).getStudentHolidayFromDate().equals("")) {
                List<String> dates = AppUtils.getDatesBetween(holidays.get(i).getStudentHolidayFromDate(), holidays.get(i).getStudentHolidayToDate());
                for (int k = 0; k < dates.size(); k++) {
                    String[] date = dates.get(k).split("-");
                    if (Integer.parseInt(date[1]) != Integer.parseInt(month))
                        continue;
                    // Keeps only the day of month: "2024-04-01" stores 1, and t ends equal to
                    // countdays.
                    holidaysdays[t] = Integer.parseInt(date[2]);
                    t++;
                }
            }
        }
        calendarView.setHolidays(holidaysdays);
        textViewNoData.setVisibility(View.GONE);
        calendarView.setWeeklyOff(databaseHelper.getWeeklyOff("Food"));
        // Previous dots are cleared first so repeated renders do not stack duplicate events.
        calendarView.removeAllEvents();
        for (int i = 0; i < foods.size(); i++) {
            String[] date = foods.get(i).getFoodDate().split("-");
            // Only the day comes from the food date; month and year come from calendar. So
            // "2024-04-15" marks day 15 of whatever month calendar holds.
            calendar.set(Calendar.DATE, Integer.parseInt(date[2]));
            // A blank color falls back to the app text color. Otherwise Color.parseColor is used,
            // which throws IllegalArgumentException for text it cannot parse.
            if (foods.get(i).getFoodColor().trim().equals("")) {
                Event event = new Event(ContextCompat.getColor(context, R.color.colorText), calendar.getTimeInMillis());
                calendarView.addEvent(event);
            } else {
                Event event = new Event(Color.parseColor(foods.get(i).getFoodColor().trim()), calendar.getTimeInMillis());
                calendarView.addEvent(event);
            }
        }

        // Group the food items by date
        List<MixFood> mixfooditems = new ArrayList<MixFood>();


        // Groups keep the order in which each date first appears, and foods with the same date
        // merge even when they are not adjacent. Dates A, B, A give a group A with two items and a
        // group B with one. Each food is matched by a linear search over the groups built so far.
        for (int i = 0; i < foods.size(); i++) {
            // With no groups yet, the first food always starts a new group; that branch builds the
            // same group as the not-found branch below.
            if(mixfooditems.size() != 0)
            {
                boolean present = false;
                int fooddatapresent = 0;
                for (int e = 0; e < mixfooditems.size(); e++)
                {
                    if(foods.get(i).getFoodDate().equals(mixfooditems.get(e).getFoodDate()))
                    {
                        present = true;
                        fooddatapresent = e;
                        break;
                    }
                }
                if(present)
                {
                    // The group's item list is replaced by a fresh copy with the new item
                    // appended, rather than added to in place.
                    List<MixFoodItem> fooditemitem = new ArrayList<MixFoodItem>();
                    MixFoodItem itemfood = new MixFoodItem();
                    itemfood.setFoodId(foods.get(i).getFoodId());
                    itemfood.setFoodDetailsId(foods.get(i).getFoodDetailsId());
                    itemfood.setFoodName(foods.get(i).getFoodName());
                    itemfood.setFoodColor(foods.get(i).getFoodColor().trim());
                    MixFood mixelement = mixfooditems.get(fooddatapresent);
                    fooditemitem.addAll(mixelement.getMixFoodItems());
                    fooditemitem.add(itemfood);
                    mixelement.setMixFoodItems(fooditemitem);
                    mixfooditems.set(fooddatapresent, mixelement);
                }
                else
                {
                    MixFood mixfoodItem = new MixFood();
                    List<MixFoodItem> fooditemitem = new ArrayList<MixFoodItem>();
                    mixfoodItem.setFoodDate(foods.get(i).getFoodDate());
                    MixFoodItem itemfood = new MixFoodItem();
                    itemfood.setFoodId(foods.get(i).getFoodId());
                    itemfood.setFoodDetailsId(foods.get(i).getFoodDetailsId());
                    itemfood.setFoodName(foods.get(i).getFoodName());
                    itemfood.setFoodColor(foods.get(i).getFoodColor().trim());
                    fooditemitem.add(itemfood);
                    mixfoodItem.setMixFoodItems(fooditemitem);
                    mixfooditems.add(mixfoodItem);
                }
            }
            else
            {
                MixFood mixfoodItem = new MixFood();
                List<MixFoodItem> fooditemitem = new ArrayList<MixFoodItem>();
                mixfoodItem.setFoodDate(foods.get(i).getFoodDate());

                MixFoodItem itemfood = new MixFoodItem();
                itemfood.setFoodId(foods.get(i).getFoodId());
                itemfood.setFoodDetailsId(foods.get(i).getFoodDetailsId());
                itemfood.setFoodName(foods.get(i).getFoodName());
                itemfood.setFoodColor(foods.get(i).getFoodColor().trim());
                fooditemitem.add(itemfood);
                mixfoodItem.setMixFoodItems(fooditemitem);
                mixfooditems.add(mixfoodItem);
            }
        }
        Log.d("new_item", ""+mixfooditems);

        // A new adapter is built on every render with selectedDate as it is at that moment; the
        // same layout manager is set each time.
        adapter = new MixFoodAdapter(getActivity(), mixfooditems, selectedDate);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Starts on today. It sets month, year, calendar and selectedDate from the device clock and
     * default locale, and hides the food list until a day is tapped.
     */
    private void initViews() {
        textViewTitle.setText(getString(R.string.menu_food));
        calendar = Calendar.getInstance(Locale.getDefault());
        month = (calendar.get(Calendar.MONTH) + 1) + "";
        year = calendar.get(Calendar.YEAR) + "";
        selectedDate = dateFormat.format(calendar.getTime());
        calendarView.setUseThreeLetterAbbreviation(false);

        calendarView.setFirstDayOfWeek(Calendar.SUNDAY);
        calendarView.setUseThreeLetterAbbreviation(true);

        layoutFoodList.setVisibility(View.GONE);

        textViewDate.setText(displayDateFormat.format(calendar.getTimeInMillis()));

        layoutManager = new LinearLayoutManager(getActivity());

        calendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {

                // Month and year are taken from the tapped date before calendar is moved to it.
                // The list is then shown and re-rendered from the database without a sync.
                Calendar calendarClicked = Calendar.getInstance(Locale.getDefault());
                calendarClicked.setTime(dateClicked);
                month = (calendarClicked.get(Calendar.MONTH) + 1) + "";
                year = calendarClicked.get(Calendar.YEAR) + "";

                calendar.setTime(dateClicked);
                selectedDate = dateFormat.format(dateClicked);

                textViewDate.setText(displayDateFormat.format(calendar.getTimeInMillis()));

                layoutFoodList.setVisibility(View.VISIBLE);

                renderFood();

            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                // Moves to the new month's first day and starts a sync directly, without the
                // needsSync check in refreshFood. When offline nothing re-renders, so the previous
                // month's list stays.
                calendar.setTime(firstDayOfNewMonth);
                month = (calendar.get(Calendar.MONTH) + 1) + "";
                year = calendar.get(Calendar.YEAR) + "";
                needsSync = true;
                if (networkStatus.isConnected()) {
                    FoodSyncTask syncTask = new FoodSyncTask(year, month);
                    syncTask.execute();
                }
            }
        });
    }

    void resetCalendar() {
        calendarView.scrollLeft();
    }

    void reloadCalendar() {
        calendarView.scrollRight();
    }

}
