package com.telvifen.parent.notifications;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.MainActivity_;
import com.telvifen.parent.common.AppPreferences;
import com.telvifen.parent.common.ParentDatabaseHelper;
import com.telvifen.parent.common.ServerClient;
import com.telvifen.parent.model.Menu;
import com.telvifen.prkhatiwala.parent.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** How the area's screens are reached from the main screen, the rows they show, and the server's own answers. */
final class Screens {

    private Screens() {
    }

    /** Starts the main screen and chooses this drawer entry, as NavigationDrawerFragment does. */
    static MainActivity_ openDrawer(String name) {
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        main.onPositionSelected(new ParentDatabaseHelper(main).getSideMenuNames().indexOf(name));
        main.getSupportFragmentManager().executePendingTransactions();
        return main;
    }

    /** Opens drawer "Student" (menus) or "Others" (other menus) and taps the grid tile of this name. */
    static MainActivity_ openGrid(String drawer, String name) {
        MainActivity_ main = openDrawer(drawer);
        ParentDatabaseHelper database = new ParentDatabaseHelper(main);
        List<String> names = new ArrayList<>();
        for (Menu menu : drawer.equals("Others") ? database.getOtherMenus() : database.getSubMenus()) {
            names.add(menu.getName());
        }
        GridView grid = main.findViewById(R.id.gridview);
        grid.performItemClick(grid, names.indexOf(name), names.indexOf(name));
        main.getSupportFragmentManager().executePendingTransactions();
        return main;
    }

    /** Lets the screen's delayed first sync start and waits until the list shows this many rows. */
    static StickyListHeadersListView loaded(Activity activity, int listId, int rows) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        StickyListHeadersListView list = activity.findViewById(listId);
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    /** The text of this view in every row, each row made by the list's own adapter. */
    static List<String> rowTexts(StickyListHeadersListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(text(list.getAdapter().getView(i, null, list.getWrappedList()), id));
        }
        return texts;
    }

    /** Taps a row as the list does and returns the screen it starts. */
    static Intent tapRow(Activity activity, StickyListHeadersListView list, int position) {
        ListView rows = list.getWrappedList();
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The text of this view in every row of a recycler list, each row made and bound by its own adapter. */
    static List<String> rowTexts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(holder, i);
            texts.add(text(holder.itemView, id));
        }
        return texts;
    }

    /** A finger on a row of a recycler list; returns the screen it starts. */
    static Intent tapRow(Activity activity, RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = list.getChildAt(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Starts the screen of this intent and lets its delayed load finish. */
    static <T extends Activity> T start(Class<T> type, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The server's Result for a service of ServiceConfig, asked with the signed-in child's ids like the app asks. */
    static JSONArray ask(Context context, String url, String params, Object... middle) throws Exception {
        AppPreferences prefs = new AppPreferences(context);
        ServerClient client = new ServerClient(context);
        Object[] args = new Object[middle.length + 5];
        args[0] = prefs.getBoardId();
        args[1] = prefs.getParentId();
        args[2] = prefs.getStudentId();
        System.arraycopy(middle, 0, args, 3, middle.length);
        args[middle.length + 3] = client.md5(prefs.getGuid());
        args[middle.length + 4] = prefs.getYearId();
        JSONObject answer = new JSONObject(client.postData(url, String.format(params, args)));
        return answer.getBoolean("Success") ? answer.getJSONArray("Result") : new JSONArray();
    }

    /** The values of this key in the server's rows. */
    static List<String> values(JSONArray rows, String key) throws Exception {
        List<String> values = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            values.add(rows.getJSONObject(i).getString(key));
        }
        return values;
    }
}
