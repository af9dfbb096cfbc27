package com.telvifen.parent.attendance;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.MainActivity_;
import com.telvifen.parent.NavigationDrawerFragment;
import com.telvifen.parent.common.AppPreferences;
import com.telvifen.parent.common.ParentDatabaseHelper;
import com.telvifen.parent.common.ServerClient;
import com.telvifen.parent.model.Menu;
import com.telvifen.parent.model.NavigationItem;
import com.telvifen.prkhatiwala.parent.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.SchoolServer;

/**
 * What the area's tests share: the server stand-in with the parent signed in, the way the jobs are reached (the main
 * screen's drawer "Student" and its grid) and the server's own answers.
 */
abstract class Screens {

    SchoolServer server;
    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServerAndSignIn() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.signIn(context);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts the main screen, chooses "Student" in the drawer and taps the grid item with this menu name. */
    static MainActivity_ openStudentMenu(String name) throws Exception {
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        NavigationDrawerFragment drawer = (NavigationDrawerFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_drawer);
        List<NavigationItem> items = drawer.buildNavigationItems();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getText().equals("Student")) {
                main.onPositionSelected(i);
            }
        }
        AppTestSupport.waitFor(() -> main.findViewById(R.id.gridview) != null);
        GridView grid = main.findViewById(R.id.gridview);
        List<Menu> menus = new ParentDatabaseHelper(main).getSubMenus();
        for (int i = 0; i < menus.size(); i++) {
            if (menus.get(i).getName().equals(name)) {
                grid.performItemClick(grid, i, i);
            }
        }
        main.getSupportFragmentManager().executePendingTransactions();
        return main;
    }

    /** Row position of a RecyclerView, made and bound by its own adapter. */
    static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    static Fragment shown(MainActivity_ main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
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
