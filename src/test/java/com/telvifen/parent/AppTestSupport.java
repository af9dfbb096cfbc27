package com.telvifen.parent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telvifen.parent.common.AppPreferences;
import com.telvifen.parent.common.ParentDatabaseHelper;
import com.telvifen.parent.common.ServerClient;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.model.Menu;
import com.telvifen.parent.model.NavigationItem;
import com.telvifen.parent.model.Student;
import com.telvifen.prkhatiwala.parent.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import server.SchoolServer;

/**
 * What the job tests share: the school server stand-in, a signed-in parent, reaching the screens as the app does,
 * and waiting for them. A test class that extends it gets a fresh server and the parent signed in for each test.
 */
public class AppTestSupport {

    /** A parent of the server's data (stubs/server/data) with two children, 601 and 602. */
    public static final String MOBILE = "9876543210";
    public static final String STUDENT_ID = "601";

    protected final Context context = RuntimeEnvironment.getApplication();
    protected SchoolServer server;

    @Before
    public void startServerAndSignIn() throws Exception {
        server = startServer();
        signIn(context);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts a fresh school server stand-in on a free port and points the app at it; stop it after the test. */
    public static SchoolServer startServer() throws Exception {
        SchoolServer server = SchoolServer.start(0);
        System.setProperty("school.server.url", server.url());
        ServiceConfig.serviceBaseUrl = server.url();
        return server;
    }

    /** Signs the parent in with the default child chosen. */
    public static void signIn(Context context) throws Exception {
        signIn(context, MOBILE, STUDENT_ID);
    }

    /**
     * Stores what the app's own sign-in stores (LoginActivity: the mobile; StudentsActivity: the children
     * from the server, the logged-in flag and the guid of the device registration; StudentItemClickListener:
     * the chosen child), asking the server stand-in through the app's ServerClient.
     */
    public static void signIn(Context context, String mobile, String studentId) throws Exception {
        AppPreferences prefs = new AppPreferences(context);
        ParentDatabaseHelper database = new ParentDatabaseHelper(context);
        database.prepareDatabase();
        ServerClient client = new ServerClient(context);
        prefs.setMobile(mobile);
        prefs.setRegId("test-device");
        JSONObject login = new JSONObject(client.postData(ServiceConfig.loginDetailsMobileUrl,
                String.format(ServiceConfig.loginDetailsMobileParams, mobile)));
        ArrayList<Student> students = new Gson().fromJson(login.getString("Result"),
                new TypeToken<ArrayList<Student>>() { }.getType());
        database.saveStudents(students);
        prefs.setLoggedIn(true);
        for (Student student : students) {
            if (student.getStudentId().equals(studentId)) {
                prefs.setStudentId(student.getStudentId());
                prefs.setBoardId(student.getBoardId());
                prefs.setParentId(student.getParentId());
                prefs.setClassDivisionId(student.getClassDivisionId());
                prefs.setSchoolLogo(student.getSchoolLogo());
                prefs.setStudentPhoto(student.getStudentPhoto());
                prefs.setYearId(student.getYearId());
            }
        }
        JSONObject device = new JSONObject(client.postData(ServiceConfig.deviceRegisterUrl,
                String.format(ServiceConfig.deviceRegisterWithParentParams, prefs.getBoardId(), prefs.getParentId(),
                        prefs.getRegId())));
        prefs.setGuid(device.getString("GUId"));
    }

    /** Runs the main looper, letting background tasks finish, until the condition holds (at most 10 s). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("condition not met in 10 s");
    }

    /** Lets the main looper's clock run this long, for the screens' delayed steps. */
    public static void later(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Like waitFor, but lets the main looper's clock run too (100 ms a round): the screens start their loads after
     * a delay, and some steps follow a background answer after one.
     */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Waits until the screens' background tasks are done and their results handled. */
    public static void settle() throws InterruptedException {
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        until(() -> tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Starts the signed-in main screen and chooses the drawer entry with this key, as the drawer's row tap does. */
    public static MainActivity_ openDrawer(String key) throws InterruptedException {
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        logoStored();
        NavigationDrawerFragment drawer = (NavigationDrawerFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_drawer);
        List<NavigationItem> items = drawer.buildNavigationItems();
        int position = 0;
        while (!items.get(position).getText().equals(key)) {
            position++;
        }
        drawer.onPositionSelected(position);
        // the drawer, open on a first start, slides shut as the row is chosen; Robolectric draws no frames to slide it
        ((DrawerLayout) main.findViewById(R.id.drawer)).closeDrawer(drawer.getView(), false);
        main.getSupportFragmentManager().executePendingTransactions();
        return main;
    }

    /** Chooses drawer "Student" or "Others" and taps the tile of this menu in its grid. */
    public static MainActivity_ openGrid(String drawer, String name) throws InterruptedException {
        MainActivity_ main = openDrawer(drawer);
        ParentDatabaseHelper database = new ParentDatabaseHelper(main);
        List<Menu> menus = drawer.equals("Others") ? database.getOtherMenus() : database.getSubMenus();
        int position = 0;
        while (!menus.get(position).getName().equals(name)) {
            position++;
        }
        GridView grid = main.findViewById(R.id.gridview);
        grid.performItemClick(grid, position, position);
        main.getSupportFragmentManager().executePendingTransactions();
        return main;
    }

    /**
     * Waits until the drawer has stored the school logo it fetches when the main screen first opens: a logo that
     * arrives after a "Logout" answer has cleared the session can't be named and stops the main screen.
     */
    public static void logoStored() throws InterruptedException {
        String logo = new AppPreferences(RuntimeEnvironment.getApplication()).getSchoolLogo();
        File file = new File(Environment.getExternalStorageDirectory(), "Parent/SchoolLogo" + logo.substring(logo.lastIndexOf("/")));
        waitFor(file::exists);
    }

    /** The screen in the main screen's container. */
    public static Fragment shown(MainActivity_ main) {
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Starts the screen of this intent, as the app's startActivity does. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The intent of the next screen this one started, checked to open this class. */
    public static Intent startedBy(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Waits until the list with this id (a RecyclerView or a sticky list) has this many rows. */
    public static <T extends View> T loaded(Activity activity, int listId, int rows) throws InterruptedException {
        T list = activity.findViewById(listId);
        until(() -> list instanceof RecyclerView ? ((RecyclerView) list).getAdapter() != null
                && ((RecyclerView) list).getAdapter().getItemCount() == rows
                : ((StickyListHeadersListView) list).getAdapter() != null
                && ((StickyListHeadersListView) list).getAdapter().getCount() == rows);
        return list;
    }

    /** The row at this position of the list, made by the list's own adapter. */
    public static View row(StickyListHeadersListView list, int position) {
        return list.getAdapter().getView(position, null, list.getWrappedList());
    }

    /** The row at this position of the list, made and bound by the list's own adapter. */
    public static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The text of this view in every row of the list. */
    public static List<String> rowTexts(StickyListHeadersListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(text(row(list, i), id));
        }
        return texts;
    }

    /** The text of this view in every row of the list. */
    public static List<String> rowTexts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(text(row(list, i), id));
        }
        return texts;
    }

    /** Taps the row at this position, as the list's item click does. */
    public static void tapRow(StickyListHeadersListView list, int position) {
        list.getWrappedList().performItemClick(row(list, position), position, position);
    }

    /** A finger on the row at this position once it is laid out, as RecyclerItemClickListener sees a tap. */
    public static void tapRow(RecyclerView list, int position) throws InterruptedException {
        until(() -> list.getLayoutManager().findViewByPosition(position) != null
                && list.getLayoutManager().findViewByPosition(position).getHeight() > 0);
        View row = list.getLayoutManager().findViewByPosition(position);
        touch(list, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
    }

    /** A finger on that day's cell of a month calendar: a day-name row, then the weeks from Sunday. */
    public static void tapDay(View calendar, Calendar day) {
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        int cell = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + day.get(Calendar.DAY_OF_MONTH) - 1;
        touch(calendar, (cell % 7 + 0.5f) * calendar.getWidth() / 7f, (cell / 7 + 1.5f) * calendar.getHeight() / 7f);
    }

    /**
     * A finger on the middle of this view: it waits until the view is shown and laid out with a size, scrolls it
     * into sight as a finger would, touches its window there and lets the click that the touch posts run.
     */
    public static void tap(View view) throws InterruptedException {
        until(() -> view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        // a finger lands once the screen has stopped scrolling (a scroll under way takes the touch as a drag)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        touch(view.getRootView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    /**
     * The server's answer to a service of ServiceConfig, asked as the app asks: the signed-in child's board, parent
     * and student, then these values, then the GUId and the year.
     */
    public static JSONObject ask(String url, String params, Object... middle) {
        Context context = RuntimeEnvironment.getApplication();
        AppPreferences prefs = new AppPreferences(context);
        ServerClient client = new ServerClient(context);
        Object[] args = new Object[middle.length + 5];
        args[0] = prefs.getBoardId();
        args[1] = prefs.getParentId();
        args[2] = prefs.getStudentId();
        System.arraycopy(middle, 0, args, 3, middle.length);
        args[middle.length + 3] = client.md5(prefs.getGuid());
        args[middle.length + 4] = prefs.getYearId();
        try {
            return new JSONObject(client.postData(url, String.format(params, args)));
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** The rows of the server's answer; none when it answers "Not Found". */
    public static JSONArray rows(JSONObject answer) {
        return answer.optBoolean("Success") ? answer.optJSONArray("Result") : new JSONArray();
    }

    /** The values of this key in the server's rows. */
    public static List<String> values(JSONArray rows, String key) {
        List<String> values = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            values.add(rows.optJSONObject(i).optString(key));
        }
        return values;
    }

    /** The first of the server's rows whose key has this value (an empty row when none has). */
    public static JSONObject rowWith(JSONArray rows, String key, String value) {
        int index = values(rows, key).indexOf(value);
        return index < 0 ? new JSONObject() : rows.optJSONObject(index);
    }

    /** A date of the server ("2024-03-05") as the screens show it ("05 Mar 2024"). */
    public static String day(String date) throws ParseException {
        return new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
    }

    /** A sorted copy, for lists the screens order their own way. */
    public static List<String> sorted(List<String> values) {
        List<String> copy = new ArrayList<>(values);
        Collections.sort(copy);
        return copy;
    }
}
