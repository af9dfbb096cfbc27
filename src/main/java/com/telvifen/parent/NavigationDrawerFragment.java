/*
 * Builds and drives the side navigation drawer. Menu names read from the local database become
 * NavigationItems in a fixed order, shown in a RecyclerView whose adapter reports taps back to
 * onPositionSelected. selectItem then stores the position, closes the drawer, notifies the host
 * activity and moves the highlight. The host must implement OnPositionSelectedListener and must
 * call setUp once the view exists, because setUp supplies the DrawerLayout and toggle that later
 * calls use. The header shows the school logo from a file in external storage when one exists, or
 * otherwise loads it through Glide; saveBitmap writes into that same folder.
 */
package com.telvifen.parent;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvifen.parent.common.AppLogger;
import com.telvifen.parent.common.AppPreferences;
import com.telvifen.parent.common.ParentDatabaseHelper;
import com.telvifen.parent.model.Menu;
import com.telvifen.parent.model.NavigationItem;
import com.telvifen.parent.ui.BaseFragment2;
import com.telvifen.prkhatiwala.parent.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class NavigationDrawerFragment extends BaseFragment2 implements OnPositionSelectedListener {


    /**
     * Remember the position of the selected item.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";
    /**
     * Source of the side-menu names and menu rows. It is created in onCreateView, so
     * buildNavigationItems can only read menus once the view exists.
     */
    ParentDatabaseHelper menuStore;
    /**
     * Supplies the school logo URL for the header; it is also created in onCreateView.
     */
    AppPreferences userSession;
    /**
     * Menu names whose positions buildNavigationItems uses as indexes into the getSideMenus list
     * to fetch unread counts.
     */
    ArrayList<String> menuTitles;
    NavigationAdapter adapter;
    ImageView profileImage, coverImage;
    private RecyclerView drawerList;
    private View drawerView;
    private DrawerLayout drawerLayout;
    /**
     * Read from default shared preferences under "navigation_drawer_learned", and false when never
     * stored. While it is false on a fresh start, setUp opens the drawer.
     */
    boolean userLearnedDrawer;
    /**
     * True only when onCreate received saved state. It stops setUp from opening the drawer again
     * after a recreation.
     */
    private boolean restored;
    /**
     * The host activity, cast in onAttach and cleared in onDetach, so selections made while
     * detached reach no one.
     */
    private OnPositionSelectedListener callbacks;
    /**
     * Created in setUp. onConfigurationChanged uses it, so setUp has to have run before a
     * configuration change reaches this fragment.
     */
    ActionBarDrawerToggle drawerToggle;
    /**
     * Starts at 0, the first menu entry. selectItem updates it, onSaveInstanceState writes it and
     * onCreate reads it back.
     */
    int selectedPosition = 0;
    RelativeLayout headerLayout;

    /**
     * Rebuilds the menu with a fresh adapter from the current database rows and reloads the header
     * logo, refreshing a drawer that already exists. Unlike onCreateView it does not call
     * selectItem, so the host is not notified again.
     */
    public void loadDrawerContent() {
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        drawerList.setLayoutManager(llm);
        drawerList.setHasFixedSize(true);
        List<NavigationItem> data = buildNavigationItems();
        AppLogger.logDebug("countSub not", 0 + "");
        adapter = new NavigationAdapter(getActivity(), data, primaryColor, 0);
        adapter.setListener(this);
        drawerList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        try {
            // The file name is the URL's tail from the last '/' inclusive: a URL ending
            // ".../abc.png" gives "/abc.png" and the path ".../Parent/SchoolLogo/abc.png". A URL
            // with no '/' makes substring(-1) throw, and a null URL throws too; both land in the
            // catch below.
            String fname = userSession.getSchoolLogo().substring(userSession.getSchoolLogo().lastIndexOf("/"));
            fname = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Parent/SchoolLogo" + fname;
            File file = new File(fname);
            // A cached file takes priority, so no network request is made.
            if (file.exists()) {
                Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                profileImage.setImageBitmap(myBitmap);
            } else {

                // Glide first shows a thumbnail at 10% of full size and keeps both the source and
                // the resized result in its disk cache.
                Glide.with(getActivity())
                        .load(userSession.getSchoolLogo())
                        .thumbnail(0.1f)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(profileImage);

                // A second request for the same URL loads it as a Bitmap into AvatarImageTarget;
                // see loadLogoInto.
                loadLogoInto(profileImage);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure above, including a bad or missing URL, falls back to the bundled logo.
            profileImage.setImageResource(R.drawable.ic_logo);
        }

    }

    // Both callers (MainActivity back and home) call this only while the drawer is closed: it opens it.
    public void closeDrawer() {
        drawerLayout.openDrawer(drawerView);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host is checked once at attach time. A host that does not implement the listener
            // fails here with a clear message, rather than at the first tap.
            callbacks = (OnPositionSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in the flag indicating whether or not the user has demonstrated awareness of the
        // drawer.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        userLearnedDrawer = sp.getBoolean("navigation_drawer_learned", false);

        if (savedInstanceState != null) {
            selectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
            // Marks a recreation so that setUp skips the automatic open.
            restored = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        // The helpers are created before buildNavigationItems runs, because it reads menuStore.
        menuStore = new ParentDatabaseHelper(getActivity());
        userSession = new AppPreferences(getActivity());
        menuTitles = new ArrayList<>();
        menuTitles = menuStore.getSideMenuNames();
        headerLayout = (RelativeLayout) view.findViewById(R.id.layoutImage);
        coverImage = (ImageView) view.findViewById(R.id.imageViewCover);
        profileImage = (ImageView) view.findViewById(R.id.imageViewProfile);
        drawerList = (RecyclerView) view.findViewById(R.id.drawerList);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        drawerList.setLayoutManager(llm);
        drawerList.setHasFixedSize(true);
        List<NavigationItem> data = buildNavigationItems();

        AppLogger.logDebug("countSub", 0 + "");
        // The adapter gets this fragment as its listener, so taps come back through
        // onPositionSelected.
        adapter = new NavigationAdapter(getActivity(), data, primaryColor, 0);
        adapter.setListener(this);
        drawerList.setAdapter(adapter);
        // This must follow setAdapter, since selectItem casts drawerList's adapter. It reports the
        // initial or restored position to the host, whose callbacks were stored in onAttach. If
        // setUp has not run yet, drawerLayout is null and the close step is skipped.
        selectItem(selectedPosition);
        // Header taps go to NavigationDrawerClickListener, which receives this fragment.
        headerLayout.setOnClickListener(new NavigationDrawerClickListener(this));
        try {
            // Same cached-file-or-Glide logo lookup as in loadDrawerContent, with the same
            // fallback to the bundled logo.
            String fname = userSession.getSchoolLogo().substring(userSession.getSchoolLogo().lastIndexOf("/"));
            fname = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Parent/SchoolLogo" + fname;
            File file = new File(fname);
            if (file.exists()) {
                Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                profileImage.setImageBitmap(myBitmap);
            } else {

                Glide.with(getActivity())
                        .load(userSession.getSchoolLogo())
                        .thumbnail(0.1f)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(profileImage);

                loadLogoInto(profileImage);
            }
        } catch (Exception e) {
            e.printStackTrace();
            profileImage.setImageResource(R.drawable.ic_logo);
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so the fragment keeps no hold on a detached activity.
        callbacks = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_SELECTED_POSITION, selectedPosition);
    }

    /**
     * Returns items only for names found in the database list, always in the fixed order below
     * whatever the database order is. The list is empty when the fragment is not added, since
     * getString and getActivity need a host. indexOf matches only the first occurrence of a
     * repeated name.
     */
    public List<NavigationItem> buildNavigationItems() {

        List<NavigationItem> items = new ArrayList<NavigationItem>();
        if (isAdded()) {
            menuTitles = menuStore.getSideMenuNames();
            ArrayList<Menu> allMenus = menuStore.getSideMenus();
            if (menuTitles.indexOf("Notification") != -1) {
                items.add(new NavigationItem(getString(R.string.menu_notification), "Notification", ContextCompat.getDrawable(getActivity(), R.drawable.ic_menu_notification), "0"));
            }
            if (menuTitles.indexOf("Student") != -1) {
                // Only Student, Gallery and Others carry a real unread count, read from the Menu
                // at the same index as the name: with names ["Student", "Gallery"], Gallery reads
                // allMenus.get(1). The other entries pass "0".
                items.add(new NavigationItem(getString(R.string.menu_student), "Student", ContextCompat.getDrawable(getActivity(), R.drawable.ic_menu_student), allMenus.get(menuTitles.indexOf("Student")).getUnreadCount()));
            }
            // The database name matched here is "Calender", while the key given to NavigationItem
            // is "Calendar".
            if (menuTitles.indexOf("Calender") != -1) {
                items.add(new NavigationItem(getString(R.string.menu_calender), "Calendar", ContextCompat.getDrawable(getActivity(), R.drawable.ic_menu_calender), "0"));
            }
            if (menuTitles.indexOf("Gallery") != -1) {
                items.add(new NavigationItem(getString(R.string.menu_gallery), "Gallery", ContextCompat.getDrawable(getActivity(), R.drawable.ic_menu_gallery), allMenus.get(menuTitles.indexOf("Gallery")).getUnreadCount()));
            }
            if (menuTitles.indexOf("Event") != -1) {
                items.add(new NavigationItem(getString(R.string.menu_event), "Event", ContextCompat.getDrawable(getActivity(), R.drawable.ic_menu_event), "0"));
            }
            if (menuTitles.indexOf("Holidays") != -1) {
                items.add(new NavigationItem(getString(R.string.menu_holidays), "Holidays", ContextCompat.getDrawable(getActivity(), R.drawable.ic_menu_holiday), "0"));
            }
            if (menuTitles.indexOf("Others") != -1) {
                items.add(new NavigationItem(getString(R.string.menu_other), "Others", ContextCompat.getDrawable(getActivity(), R.drawable.ic_menu_other), allMenus.get(menuTitles.indexOf("Others")).getUnreadCount()));
            }
            if (menuTitles.indexOf("My Box") != -1) {
                items.add(new NavigationItem(getString(R.string.menu_my_box), "My Box", ContextCompat.getDrawable(getActivity(), R.drawable.ic_menu_my_box), "0"));
            }
            if (menuTitles.indexOf("Aptitude") != -1) {
                items.add(new NavigationItem(getString(R.string.menu_aptitude), "Aptitude", ContextCompat.getDrawable(getActivity(), R.drawable.ic_menu_aptitude), "0"));
            }
            if (menuTitles.indexOf("My School") != -1) {
                items.add(new NavigationItem(getString(R.string.menu_my_school), "My School", ContextCompat.getDrawable(getActivity(), R.drawable.ic_menu_myschool), "0"));
            }
            if (menuTitles.indexOf("Profile") != -1) {
                items.add(new NavigationItem(getString(R.string.menu_profile), "Profile", ContextCompat.getDrawable(getActivity(), R.drawable.ic_menu_profile), "0"));
            }
            if (menuTitles.indexOf("Language") != -1) {
                items.add(new NavigationItem(getString(R.string.menu_language), "Language", ContextCompat.getDrawable(getActivity(), R.drawable.ic_menu_language), "0"));
            }
            if (menuTitles.indexOf("About") != -1) {
                items.add(new NavigationItem(getString(R.string.menu_about), "About", ContextCompat.getDrawable(getActivity(), R.drawable.ic_menu_about), "0"));
            }
            if (menuTitles.indexOf("Video Conference") != -1) {
                items.add(new NavigationItem(getString(R.string.menu_video_conference), "Video Conference", ContextCompat.getDrawable(getActivity(), R.drawable.ic_menu_video_conference), "0"));
            }
        }

        return items;
    }

    /**
     * False until setUp has supplied the DrawerLayout.
     */
    public boolean isDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(drawerView);
    }

    @Override
    public void onPositionSelected(int position) {
        selectItem(position);
    }

    /**
     * Users of this fragment must call this method to set up the navigation drawer interactions.
     *
     * @param fragmentId   The android:id of this fragment in its activity's layout.
     * @param drawerLayout The DrawerLayout containing this fragment's UI.
     * @param toolbar      The Toolbar of the activity.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        // drawerView is the container this fragment sits in within the activity layout. openDrawer
        // and closeDrawer both target it, so fragmentId must be that container's id.
        drawerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;
        this.drawerLayout.setStatusBarBackgroundColor(ContextCompat.getColor(
                getActivity(), R.color.colorPrimaryDark));

        // The toggle receives this fragment and the toolbar. The two string ids describe the open
        // and close actions for accessibility.
        drawerToggle = new NavigationDrawerToggle(
                this,
                getActivity(),
                this.drawerLayout,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);

        // If the user hasn't 'learned' about the drawer and no state was restored, open it.
        if (!userLearnedDrawer && !restored) {
            this.drawerLayout.openDrawer(drawerView);
        }

        // Post the deferred setup to the drawer layout.
        this.drawerLayout.post(new DrawerSyncRunnable(this));

        // setDrawerListener replaces any listener set earlier, so the toggle becomes the only
        // receiver of drawer slide, open and close events.
        this.drawerLayout.setDrawerListener(drawerToggle);
    }

    private void selectItem(int position) {
        // Stored so that onSaveInstanceState keeps the latest choice across recreation.
        selectedPosition = position;
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(drawerView);
        }
        if (callbacks != null) {
            callbacks.onPositionSelected(position);
        }
        ((NavigationAdapter) drawerList.getAdapter()).setSelectedPosition(position);
    }

    public void loadLogoInto(ImageView iv) {
        // Loads the logo URL as a Bitmap rather than a Drawable and hands it, together with this
        // fragment and the target view, to AvatarImageTarget.
        Glide.with(getActivity()).load(userSession.getSchoolLogo()).asBitmap().into(new AvatarImageTarget(this, Integer.MIN_VALUE, Integer.MIN_VALUE, iv));

    }


    /**
     * Writes the bitmap as a PNG named fname into the same external-storage folder the logo
     * loaders check, replacing any file with that name.
     */
    final void saveBitmap(Bitmap bitmap, String fname) {
        String fid = fname;
        String extr = Environment.getExternalStorageDirectory().toString();
        File mFolder = new File(extr + "/Parent/SchoolLogo");
        // Creates the folder and any missing parents. The result is ignored, so a failure shows up
        // as an exception when the stream is opened.
        mFolder.mkdirs();
        File f = new File(mFolder, fid);

        if (f.exists()) {
            f.delete();
        }
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            // Failures are logged and the partial file is removed. The caller gets no error, and
            // later loads go back to the network.
            e.printStackTrace();
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (Exception ignored) {
                }
            }
            f.delete();
        }
    }
}
