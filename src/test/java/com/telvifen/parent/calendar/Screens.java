package com.telvifen.parent.calendar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.MainActivity_;
import com.telvifen.parent.common.AppPreferences;
import com.telvifen.parent.common.ParentDatabaseHelper;
import com.telvifen.parent.common.ServerClient;
import com.telvifen.parent.model.Menu;
import com.telvifen.prkhatiwala.parent.R;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** How the area's screens are reached (the main screen's drawer and student grid), taps, and the server's own answers. */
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

    /** Chooses "Student" in the drawer and taps the grid tile with this menu name. */
    static MainActivity_ openStudentMenu(String name) {
        MainActivity_ main = openDrawer("Student");
        GridView grid = main.findViewById(R.id.gridview);
        int position = menuNames(new ParentDatabaseHelper(main).getSubMenus()).indexOf(name);
        grid.performItemClick(grid, position, position);
        main.getSupportFragmentManager().executePendingTransactions();
        return main;
    }

    static List<String> menuNames(List<Menu> menus) {
        List<String> names = new ArrayList<>();
        for (Menu menu : menus) {
            names.add(menu.getName());
        }
        return names;
    }

    /** Lets the screen's delayed first sync start and waits until the list shows rows. */
    static RecyclerView loaded(MainActivity_ main, int listId) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = main.findViewById(listId);
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    /** A finger on that day's cell: a day-name row, then the weeks from Sunday. */
    static void tap(View calendar, Calendar day) {
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        int cell = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + day.get(Calendar.DAY_OF_MONTH) - 1;
        touch(calendar, (cell % 7 + 0.5f) * calendar.getWidth() / 7f, (cell / 7 + 1.5f) * calendar.getHeight() / 7f);
    }

    /** A finger on a shown row of the list. */
    static void tapRow(RecyclerView list, int index) {
        View row = list.getChildAt(index);
        touch(list, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
    }

    static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The text of this view in every row of the list, each row made and bound by the list's own adapter. */
    static List<String> rowTexts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(holder, i);
            texts.add(text(holder.itemView, id));
        }
        return texts;
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The server's answer to a service of ServiceConfig, asked with the signed-in child's ids like the app asks. */
    static JSONObject ask(Context context, String url, String params, Object... middle) throws Exception {
        AppPreferences prefs = new AppPreferences(context);
        ServerClient client = new ServerClient(context);
        Object[] args = new Object[middle.length + 5];
        args[0] = prefs.getBoardId();
        args[1] = prefs.getParentId();
        args[2] = prefs.getStudentId();
        System.arraycopy(middle, 0, args, 3, middle.length);
        args[middle.length + 3] = client.md5(prefs.getGuid());
        args[middle.length + 4] = prefs.getYearId();
        return new JSONObject(client.postData(url, String.format(params, args)));
    }
}
