/*
 * Runs the main screen: a toolbar with a navigation drawer, a list of the account's students, five
 * cards shown and hidden together, and a container into which content fragments are swapped.
 * onCreate first opens a screen picked by the notiClick extra, then sets the default locale,
 * styles the text and calls initViews, which wires the drawer, loads students from the database
 * and shows the profile photo. Drawer taps arrive in onPositionSelected, which replaces the
 * container under the back-stack name "MainActivity"; notification screens use "SubMenu". The
 * profile photo is read from a file under external storage when one exists, otherwise fetched with
 * Glide, and saveProfileImage writes files to that same directory. Two local broadcast receivers
 * are registered in onCreate and unregistered in onDestroy.
 */
package com.telvifen.parent;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvifen.parent.adapter.StudentAdapter;
import com.telvifen.parent.ui.CalendarFragment;
import com.telvifen.parent.ui.CalendarFragment2;
import com.telvifen.parent.ui.GridMenuFragment;
import com.telvifen.parent.ui.LanguageHelper;
import com.telvifen.parent.ui.NotificationFragment;
import com.telvifen.parent.ui.StudentFragment;
import com.telvifen.parent.ui.StudentProfileFragment2;
import com.telvifen.parent.callback.Callback;
import com.telvifen.parent.model.Student;
import com.telvifen.prkhatiwala.parent.R;
import com.telvifen.parent.ui.recyclerview.listener.RecyclerItemClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Drawer row taps come in through OnPositionSelectedListener; preferenceUtility, databaseHelper,
 * fontUtility, networkStatus, context and the color values are inherited, since they are not
 * declared here.
 */
public class MainActivity extends ThemedActivity implements OnPositionSelectedListener, Callback {
    private Toolbar toolbar;
    /**
     * Found by id in initViews, so onBackPressed and onOptionsItemSelected depend on initViews
     * having run.
     */
    NavigationDrawerFragment drawerFragment;


    /**
     * Set in initViews; popBackStackFragment and onKeyDown read the back stack through it.
     */
    FragmentManager fragmentManager;
    LanguageHelper languageHelper;


    /**
     * The five cards change visibility as a group, and cardBanner's visibility is the flag that
     * every toggle and lifecycle method checks first.
     */
    CardView cardBanner;
    CardView cardFirst;
    CardView cardSecond;
    CardView cardThird;
    CardView cardFourth;
    TextView titleText;
    RecyclerView recyclerView;
    ImageView bannerImage;
    CircleImageView profileImageSmall;
    CircleImageView profileImageHeader;
    TextView offlineText;

    /**
     * Loaded from the database in initViews and given to studentAdapter as the same list object,
     * so the adapter and toggleCards see the same entries.
     */
    ArrayList<Student> students;
    ArrayList<String> drawerItems;
    StudentAdapter studentAdapter;
    Bundle extras;
    LinearLayoutManager layoutManager;

    String packageName = "com.vue.telvifen";

    /**
     * Set true only by the "My School" drawer choice; every other fragment choice and a
     * notification launch set it false, while "Language" leaves it as it is.
     */
    boolean mainFragmentShown = false;

    /**
     * Holds the notiClick extra of the launching intent, or empty when there is none; its value
     * picks the screen onCreate opens.
     */
    String notiClickType = "";

    /**
     * Both receivers are built with this activity; networkReceiver listens for "networkChange" and
     * profileRefreshReceiver for "refreshProfiles".
     */
    private BroadcastReceiver networkReceiver = new NetworkStatusReceiver3(this);
    private BroadcastReceiver profileRefreshReceiver = new RefreshReceiver(this);

    /**
     * Set true in onResume and false in onStop.
     */
    Boolean isResumed = true;


    private void applyTypeface() {
        titleText.setTypeface(fontUtility.getDefaultFont());
        offlineText.setTypeface(fontUtility.getDefaultFont());
    }

    /**
     * Called once from onCreate after applyTypeface; it sets up the toolbar and drawer, loads the
     * students, aligns the stored year id with the selected student, and binds the list and the
     * profile image.
     */
    private void initViews() {

        titleText.setText(getString(R.string.app_name));
        // Both branches hide the banner image; only the background of cardFourth differs, the
        // primary light color from Lollipop on and transparent before it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            bannerImage.setVisibility(View.GONE);
            cardFourth.setBackgroundColor(primaryLightColorValue);
        } else {
            bannerImage.setVisibility(View.GONE);
            cardFourth.setBackgroundColor(Color.TRANSPARENT);
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.common_full_open_on_phone);
        drawerFragment = (NavigationDrawerFragment)
                getSupportFragmentManager().
                        findFragmentById(R.id.fragment_drawer);
        // setUp ties the drawer fragment to the DrawerLayout and the toolbar, which must already
        // be set as the action bar.
        drawerFragment.setUp(R.id.fragment_drawer, (DrawerLayout) findViewById(R.id.drawer), toolbar);


        fragmentManager = getSupportFragmentManager();

        students = databaseHelper.getStudents();
        // The loop copies the year id of the student whose id equals the stored student id into
        // preferences, so the stored year follows the selected student. For example, with A in
        // year 5 and B in year 6 and B selected, the stored year becomes 6; with no match it stays
        // unchanged.
        if (students.size() > 0) {
            for (int counter = 0; counter < students.size(); counter++) {
                if (preferenceUtility.getStudentId().equals(students.get(counter).getStudentId())) {
                    preferenceUtility.setYearId(students.get(counter).getYearId());
                }
            }
        } else {
            if (students.size() == 1) {
                preferenceUtility.setYearId(students.get(0).getYearId());
            }
        }


        layoutManager = new LinearLayoutManager(context);
        new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets the primary light color for styling rows; the scroll listener gets this
        // activity.
        studentAdapter = new StudentAdapter(context, students, primaryLightColorValue);
        recyclerView.setAdapter(studentAdapter);
        recyclerView.addOnScrollListener(new ListScrollListener(this));
        // Fills both profile views from the stored photo, or the default icon when there is none.
        loadProfileImage();

    }

    /**
     * Hides all five cards when the banner is visible; otherwise it shows the banner and the first
     * three cards and shows cardFourth only when the selected student id equals the first
     * student's id. With an empty list cardFourth stays hidden.
     */
    void toggleCards() {
        if (cardBanner.getVisibility() == View.VISIBLE) {
            cardBanner.setVisibility(View.GONE);
            cardFirst.setVisibility(View.GONE);
            cardSecond.setVisibility(View.GONE);
            cardThird.setVisibility(View.GONE);
            cardFourth.setVisibility(View.GONE);
        } else {
            cardBanner.setVisibility(View.VISIBLE);
            cardFirst.setVisibility(View.VISIBLE);
            cardSecond.setVisibility(View.VISIBLE);
            cardThird.setVisibility(View.VISIBLE);
            if (students.size() > 0) {
                if (preferenceUtility.getStudentId().equals(students.get(0).getStudentId())) {
                    cardFourth.setVisibility(View.VISIBLE);
                } else {
                    cardFourth.setVisibility(View.GONE);
                }
            } else {
                cardFourth.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Refreshes the fragment at the top of the back stack by detaching and reattaching it in one
     * transaction, which rebuilds its view; nothing is popped. It returns early on an empty stack,
     * since getBackStackEntryAt(count - 1) would otherwise ask for index -1.
     */
    public void popBackStackFragment() {

        Log.w("Count", "backStackEntryCount " + fragmentManager.getBackStackEntryCount());
        if (fragmentManager.getBackStackEntryCount() == 0) {
            return;
        }
        // The entry name works as a fragment tag because every transaction here adds to the back
        // stack under the same string it uses as the tag, "MainActivity" or "SubMenu".
        String tag = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.detach(fragment);
            fragmentTransaction.attach(fragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Makes the stored language code the default locale and writes it into the resource
     * configuration, so that later getString calls resolve in that language.
     */
    void setLocale() {
        String languageCode = preferenceUtility.getLanguage();
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        context.getResources().
                updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }


    public void loadProfileImage() {
        // The stored photo is a URL or path; an empty value, or one ending in "/", has no file
        // name, so the default icon is shown. The local name is taken from the last "/" on, so
        // ".../img/p12.jpg" gives "/p12.jpg", which File resolves inside Parent/Profile.
        if (!preferenceUtility.getStudentPhoto().equals("") && !preferenceUtility.getStudentPhoto().endsWith("/")) {
            try {
                File imagesDir = null;
                String root = Environment.getExternalStorageDirectory().toString();
                imagesDir = new File(root + "/Parent/Profile");
                File existingProfileImage = new File(imagesDir, preferenceUtility.getStudentPhoto().substring(preferenceUtility.getStudentPhoto().lastIndexOf("/")));
                // A saved copy fills both views at once. Without one, Glide loads only the small
                // view from the URL, caching on disk and showing a tenth-size thumbnail first,
                // while loadProfileBitmap fetches the same photo again as a bitmap.
                if (existingProfileImage.exists()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(existingProfileImage.getAbsoluteFile().toString());
                    profileImageHeader.setImageBitmap(bitmap);
                    profileImageSmall.setImageBitmap(bitmap);
                } else {
                    Glide.with(context)
                            .load(preferenceUtility.getStudentPhoto()).
                            error(R.drawable.ic_user).placeholder(R.drawable.ic_user)
                            .thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(profileImageSmall);
                    loadProfileBitmap(profileImageSmall);
                }
            } catch (Exception ex) {
                // Any failure is only printed, and the views keep whatever they showed before.
                ex.printStackTrace();
            }
        } else {
            profileImageHeader.setImageResource(R.drawable.ic_user);
            profileImageSmall.setImageResource(R.drawable.ic_user);
        }
    }

    @Override
    public void onBackPressed() {
        if (drawerFragment.isDrawerOpen()) {
            // setCancelable(false) means back and outside touches do not dismiss the dialog; only
            // the Yes and No listeners, which receive this activity, act on it.
            new AlertDialog.Builder(MainActivity.this, R.style.AppThemeDialog)
                    .setCancelable(false)
                    .setTitle(getString(R.string.app_name))
                    .setMessage("Are you sure you want to exit?")
                    .setPositiveButton("Yes", new CloseClickListener2(this))
                    .setNegativeButton("No", new DismissClickListener2(this)).show();
        } else {
            drawerFragment.closeDrawer();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the notification screen is committed first, then the default locale is
        // set, and only then applyTypeface and initViews, which create fragmentManager and
        // drawerFragment that later callbacks use.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        try {
            extras = getIntent().getExtras();
            notiClickType = "";
            if (extras != null) {
                // A notiClick extra opens its screen at once: "Assignment", "Consent" and
                // "PendingFees" map to their own fragments and any other value to the notification
                // list. The fragment replaces the container under the tag and back-stack name
                // "SubMenu", which onKeyDown pops while that screen is visible.
                if (extras.containsKey("notiClick")) {
                    notiClickType = extras.getString("notiClick");
                    com.telvifen.parent.common.AppLogger.logDebug(" not null", "bun - " + extras.getString("notiClick"));
                    com.telvifen.parent.common.AppLogger.logDebug(" notiClick", "bun - " + extras.getString("notiClick"));
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    com.telvifen.parent.ui.BaseFragment2 fragment = null;

                    switch (notiClickType) {
                        case "Assignment":
                            mainFragmentShown = false;
                            fragment = new com.telvifen.parent.ui.AssignmentFragment2();
                            break;
                        case "Consent":
                            mainFragmentShown = false;
                            fragment = new com.telvifen.parent.ui.ConsentFragment2();
                            break;
                        case "PendingFees":
                            mainFragmentShown = false;
                            fragment = new com.telvifen.parent.ui.FeesFragment_();
                            break;
                        default:
                            mainFragmentShown = false;
                            fragment = new com.telvifen.parent.ui.NotificationFragment3();
                            break;
                    }
                    ft.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left);
                    ft.replace(R.id.container, fragment, "SubMenu");
                    ft.addToBackStack("SubMenu");
                    ft.commit();
                } else {
                    notiClickType = "";
                }
            } else {
                notiClickType = "";
                Log.e("null", "bun");
            }
        } catch (Exception e) {
            // A failure while reading extras or committing is only printed, and startup continues.
            e.printStackTrace();
        }

        // getLocales() exists from API 24 (N); older versions read the locale field. Either way
        // the default locale follows the current resource configuration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Locale.setDefault(getResources().getConfiguration().getLocales().
                    get(0));
        } else {
            Locale.setDefault(getResources().getConfiguration().locale);
        }
        languageHelper = new LanguageHelper();
        StrictMode.ThreadPolicy policy = new StrictMode.
                ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        applyTypeface();
        initViews();
        // LocalBroadcastManager delivers only broadcasts sent inside this app with these actions.
        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver, new IntentFilter("networkChange"));
        LocalBroadcastManager.getInstance(this).registerReceiver(profileRefreshReceiver, new IntentFilter("refreshProfiles"));

        // Taps on rows of the student list go through RecyclerItemClickListener to
        // StudentSelectListener, which receives this activity.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, new StudentSelectListener(this)));
    }

    @Override
    protected void onDestroy() {
        // Both receivers hold this activity, so they are removed here before super.onDestroy to
        // stop delivery to a destroyed screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(profileRefreshReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key press hides the cards first.
        if (cardBanner.getVisibility() == View.VISIBLE) {
            cardBanner.setVisibility(View.GONE);
            cardFirst.setVisibility(View.GONE);
            cardSecond.setVisibility(View.GONE);
            cardThird.setVisibility(View.GONE);
            cardFourth.setVisibility(View.GONE);
        }
        // For back, only the first fragment found among the tags "SubMenu",
        // "StudentProfileFragment" and "DetailProfile", checked in that order, is tested: if it is
        // visible, the back stack is popped at once; if it is hidden, onBackPressed runs even when
        // a later tag's fragment is visible. With none of them, onBackPressed runs as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Fragment mainFragment = fragmentManager.findFragmentByTag("MainActivity");
            Fragment subMenuFragment = fragmentManager.findFragmentByTag("SubMenu");
            Fragment studentProfileFragment = fragmentManager.findFragmentByTag("StudentProfileFragment");
            Fragment detailProfileFragment = fragmentManager.findFragmentByTag("DetailProfile");
            if (subMenuFragment != null) {
                if (subMenuFragment.isVisible()) {
                    fragmentManager.popBackStackImmediate();
                    fragmentManager.beginTransaction().commit();
                } else {
                    onBackPressed();
                }
            } else if (studentProfileFragment != null) {
                if (studentProfileFragment.isVisible()) {
                    fragmentManager.popBackStackImmediate();
                    fragmentManager.beginTransaction().commit();
                } else {
                    onBackPressed();
                }
            } else if (detailProfileFragment != null) {
                if (detailProfileFragment.isVisible()) {
                    fragmentManager.popBackStackImmediate();
                    fragmentManager.beginTransaction().commit();
                } else {
                    onBackPressed();
                }
            } else if (mainFragment != null) {
                onBackPressed();
            } else {
                onBackPressed();
            }
        }
        // Returns false for every key, including back.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home icon is consumed here and returns true; any other item goes to the superclass.
        int id = item.getItemId();
        if (id != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        } else {
            if (!drawerFragment.isDrawerOpen()) {
                drawerFragment.closeDrawer();
            }
            return true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reapplies the stored language, skipping null or empty codes, hides the
        // cards, and shows the offline label only when there is no connection.
        String languageCode = preferenceUtility.getLanguage();
        isResumed = true;
        if (languageCode != null && languageCode.length() > 0) {
            languageHelper.setLanguage(languageCode, this);
        }
        if (cardBanner.getVisibility() == View.VISIBLE) {
            cardBanner.setVisibility(View.GONE);
            cardFirst.setVisibility(View.GONE);
            cardSecond.setVisibility(View.GONE);
            cardThird.setVisibility(View.GONE);
            cardFourth.setVisibility(View.GONE);
        }
        if (networkStatus.isConnected()) {
            offlineText.setVisibility(View.GONE);
        } else {
            offlineText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Marks the screen as not resumed and hides the cards, so they start hidden when the user
        // comes back.
        isResumed = false;
        if (cardBanner.getVisibility() == View.VISIBLE) {
            cardBanner.setVisibility(View.GONE);
            cardFirst.setVisibility(View.GONE);
            cardSecond.setVisibility(View.GONE);
            cardThird.setVisibility(View.GONE);
            cardFourth.setVisibility(View.GONE);
        }
    }

    /**
     * Same steps as toggleCards: hide every card when the banner is visible, otherwise show them,
     * with cardFourth only for the first student.
     */
    void toggleCardsVisibility() {
        if (cardBanner.getVisibility() == View.VISIBLE) {
            cardBanner.setVisibility(View.GONE);
            cardFirst.setVisibility(View.GONE);
            cardSecond.setVisibility(View.GONE);
            cardThird.setVisibility(View.GONE);
            cardFourth.setVisibility(View.GONE);
        } else {
            cardBanner.setVisibility(View.VISIBLE);
            cardFirst.setVisibility(View.VISIBLE);
            cardSecond.setVisibility(View.VISIBLE);
            cardThird.setVisibility(View.VISIBLE);
            if (students.size() > 0) {
                if (preferenceUtility.getStudentId().equals(students.get(0).getStudentId())) {
                    cardFourth.setVisibility(View.VISIBLE);
                } else {
                    cardFourth.setVisibility(View.GONE);
                }
            } else {
                cardFourth.setVisibility(View.GONE);
            }
        }
    }

    void showLanguageDialog() {
        final Dialog dialog = new Dialog(context, R.style.TransparentBackground);
        dialog.setContentView(R.layout.dialog_language);
        dialog.setCancelable(true);

        TextView textViewDialogTitle = (TextView) dialog.findViewById(R.id.textViewDialogTitle);
        RadioGroup radioGroupLanguage = (RadioGroup) dialog.findViewById(R.id.radioGroupLanguage);
        RadioButton radioButtonEnglish = (RadioButton) dialog.findViewById(R.id.radioButtonEnglish);
        RadioButton radioButtonHindi = (RadioButton) dialog.findViewById(R.id.radioButtonHindi);
        RadioButton radioButtonGujarati = (RadioButton) dialog.findViewById(R.id.radioButtonGujarati);

        textViewDialogTitle.setTypeface(fontUtility.getBoldFont());
        radioButtonEnglish.setTypeface(fontUtility.getDefaultFont());
        radioButtonHindi.setTypeface(fontUtility.getDefaultFont());
        radioButtonGujarati.setTypeface(fontUtility.getDefaultFont());

        textViewDialogTitle.setTextColor(primaryColorValue);

        // The radio button for the stored code "en", "hi" or "gu" is checked before the listener
        // is attached, so this preset does not fire LanguageChangeListener; any other code leaves
        // no button checked.
        if (preferenceUtility.getLanguage().equals("en")) {
            radioButtonEnglish.setChecked(true);
        } else if (preferenceUtility.getLanguage().equals("hi")) {
            radioButtonHindi.setChecked(true);
        } else if (preferenceUtility.getLanguage().equals("gu")) {
            radioButtonGujarati.setChecked(true);
        }

        // The listener receives both this activity and the dialog.
        radioGroupLanguage.setOnCheckedChangeListener(new LanguageChangeListener(MainActivity.this, dialog));
        dialog.show();
    }

    /**
     * position is a row of the drawer's list, so the label is that row's key ("Calendar" for the
     * stored "Calender"). Labels are matched exactly, case-sensitive. "Aptitude" and
     * "Video Conference" start their screens; they, "Language" and unknown labels set no fragment,
     * so no transaction is committed.
     */
    @Override
    public void onPositionSelected(int position) {

        // The transaction is begun up front but committed only when a fragment was chosen;
        // "Language", "Aptitude", "Video Conference" and unknown labels leave it unused.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        com.telvifen.parent.ui.BaseFragment2 fragment = null;
        // The names from the database act only as a guard: an empty table skips the switch, while
        // the label itself comes from the drawer fragment's item list at position.
        drawerItems = databaseHelper.getSideMenuNames();
        if (drawerItems.size() > 0) {
            switch (((NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_drawer)).buildNavigationItems().get(position).getText()) {
                case "Notification":
                    mainFragmentShown = false;
                    fragment = new com.telvifen.parent.ui.NotificationFragment3();
                    break;
                case "Student":
                    mainFragmentShown = false;
                    fragment = new GridMenuFragment();
                    break;
                case "Calendar":
                    mainFragmentShown = false;
                    fragment = new CalendarFragment();
                    break;
                case "My School":
                    // Choosing "My School" while it is already shown removes the old fragment
                    // tagged "MainActivity" in its own transaction before the new SchoolFragment2
                    // replaces the container.
                    if (mainFragmentShown) {
                        Fragment mainFragment = getSupportFragmentManager().findFragmentByTag("MainActivity");
                        if (mainFragment != null) {
                            FragmentTransaction fragmentTransaction =
                                    getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.remove(mainFragment);
                            fragmentTransaction.commit();
                        }
                    }
                    mainFragmentShown = true;

                    fragment = new com.telvifen.parent.ui.SchoolFragment2();
                    break;
                case "Gallery":
                    mainFragmentShown = false;
                    fragment = new com.telvifen.parent.ui.GalleryFragment2();
                    break;
                case "Event":
                    mainFragmentShown = false;
                    fragment = new CalendarFragment2();
                    break;
                case "Holidays":
                    mainFragmentShown = false;
                    fragment = new com.telvifen.parent.ui.HolidayFragment2();
                    break;

                case "Others":
                    mainFragmentShown = false;
                    fragment = new StudentFragment();
                    break;

                case "My Box":
                    mainFragmentShown = false;
                    fragment = new NotificationFragment();
                    break;
                case "Aptitude":
                    mainFragmentShown = false;
                    startActivity(new Intent(this, com.telvaria.TestActivity.class));
                    break;
                case "Video Conference":
                    mainFragmentShown = false;
                    startActivity(new Intent(this, ModifyVideoConfActivity_.class));
                    break;

                case "Profile":
                    mainFragmentShown = false;
                    fragment = new StudentProfileFragment2();
                    break;
                case "Language":
                    showLanguageDialog();
                    break;
                case "About":
                    mainFragmentShown = false;
                    fragment = new com.telvifen.parent.ui.TeacherFragment2();
                    break;
            }
        }
        if (fragment != null) {
            ft.setCustomAnimations(R.anim.fadein, R.anim.fadeout);
            // Drawer screens use the tag and back-stack name "MainActivity", which onKeyDown looks
            // up by tag.
            ft.replace(R.id.container, fragment, "MainActivity");
            ft.addToBackStack("MainActivity");
            ft.commit();

        }


    }


    public void loadProfileBitmap(ImageView imageView) {

        // The bitmap is delivered to BitmapLoadTarget together with imageView, not straight into
        // the view, so that target's callbacks decide what happens with the loaded image.
        Glide.with(context)
                .load(preferenceUtility.getStudentPhoto())
                .asBitmap().into(new BitmapLoadTarget(this, Integer.MIN_VALUE, Integer.MIN_VALUE, imageView));
    }

    /**
     * Writes bitmap as a quality-100 JPEG to Parent/Profile/filename on external storage, the
     * place loadProfileImage checks first.
     */
    final void saveProfileImage(Bitmap bitmap, String filename) {
        String root = Environment.getExternalStorageDirectory().toString();
        File imagesDir = new File(root + "/Parent/Profile");
        imagesDir.mkdirs();
        File savedImage = new File(imagesDir, filename);
        // An old file is deleted before writing, and a failed write deletes the partial file, so
        // loadProfileImage falls back to Glide instead of decoding a broken image.
        if (savedImage.exists()) {
            savedImage.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(savedImage);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            savedImage.delete();
        } finally {
            // The stream is closed whether the write succeeded or failed; a failure to close is
            // ignored.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }


}
