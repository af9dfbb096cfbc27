package com.telvifen.parent.school;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.telvifen.parent.MainActivity_;
import com.telvifen.parent.NavigationDrawerFragment;
import com.telvifen.parent.model.Menu;
import com.telvifen.parent.model.NavigationItem;
import com.telvifen.prkhatiwala.parent.R;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.List;

/** The signed-in main screen, driven as its drawer and menu grids drive it. */
final class MainScreen {

    final MainActivity_ activity = Robolectric.buildActivity(MainActivity_.class).setup().get();

    /** Chooses the drawer entry with this key, as the drawer's row tap does; returns the screen shown. */
    Fragment open(String key) {
        NavigationDrawerFragment drawer = (NavigationDrawerFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.fragment_drawer);
        List<NavigationItem> items = drawer.buildNavigationItems();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getText().equals(key)) {
                activity.onPositionSelected(i);
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentByTag("MainActivity");
    }

    /** Taps the tile of this name in a menu grid showing these menus; returns the screen it opens. */
    Fragment tap(Fragment grid, List<Menu> menus, String name, String tag) {
        GridView gridView = grid.getView().findViewById(R.id.gridview);
        for (int i = 0; i < menus.size(); i++) {
            if (menus.get(i).getName().equals(name)) {
                View tile = gridView.getAdapter().getView(i, null, gridView);
                gridView.performItemClick(tile, i, i);
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Lets the one-second delay pass after which the screens ask the server. */
    static void afterOneSecond() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The row view at this position of a list, laid out as on a screen. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(position);
    }

    /** Taps the row at this position of a list, as a finger does. */
    static void tapRow(RecyclerView list, int position) {
        View row = row(list, position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }
}
