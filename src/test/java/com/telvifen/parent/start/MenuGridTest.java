/*
 * Tests for the grid menus reached from the drawer, the About screen and a forced logout. tapEach
 * clicks every grid cell in turn and records what each opened. That is the activity it started, or
 * else the fragment left in the main screen. Results are gathered into one sorted string, so the
 * expected lists can be compared regardless of the grid's order. The tests cover two sets of
 * signed-in credentials with different menus. The About screen's re-registration, file clearing
 * and website link are checked, as well as a "Logout" answer arriving at main-screen start.
 */
package com.telvifen.parent.start;

import static com.telvifen.parent.AppTestSupport.later;
import static com.telvifen.parent.AppTestSupport.logoStored;
import static com.telvifen.parent.AppTestSupport.openDrawer;
import static com.telvifen.parent.AppTestSupport.shown;
import static com.telvifen.parent.AppTestSupport.startedBy;
import static com.telvifen.parent.AppTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.LoginActivity_;
import com.telvifen.parent.MainActivity_;
import com.telvifen.parent.NavigationDrawerFragment;
import com.telvifen.parent.common.AppPreferences;
import com.telvifen.parent.common.ParentDatabaseHelper;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.model.NavigationItem;
import com.telvifen.prkhatiwala.parent.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import server.SchoolServer;

/** The student menu grid, the "Others" grid, About, and the forced logout. */
@RunWith(RobolectricTestRunner.class)
public class MenuGridTest {

    /**
     * The server is started for each test and stopped after it, as this class does not extend the
     * shared support base.
     */
    SchoolServer server;
    Application app = RuntimeEnvironment.getApplication();
    /**
     * The same preferences the app writes, used to plant and check session values.
     */
    AppPreferences prefs = new AppPreferences(app);

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps each cell of the grid: "label=what it opened" (the "SubMenu" screen or the started activity), sorted. */
    static String tapEach(MainActivity_ main) {
        GridView grid = main.findViewById(R.id.gridview);
        TreeSet<String> opened = new TreeSet<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // The adapter builds a fresh cell per index, so cells the grid never laid out can
            // still be clicked and their titles read.
            View cell = grid.getAdapter().getView(i, null, grid);
            grid.performItemClick(cell, i, i);
            // getNextStartedActivity removes the intent from the queue, so the next cell sees only
            // what it started itself.
            Intent started = shadowOf(main).getNextStartedActivity();
            opened.add(((TextView) cell.findViewById(R.id.textViewTitle)).getText() + "="
                    + (started != null ? started.getComponent().getShortClassName() : shown(main).getClass().getSimpleName()));
        }
        // The TreeSet sorts the entries and merges identical "label=screen" pairs into one.
        return String.join(",", opened);
    }

    @Test
    public void studentMenuShowsTheSchoolsMenusAndEachOpensItsScreen() throws Exception {
        AppTestSupport.signIn(app);
        MainActivity_ main = openDrawer("Student");
        assertEquals(main.getString(R.string.menu_student), ((TextView) main.findViewById(R.id.textViewPageTitle)).getText().toString());
        assertEquals("Achievement=AchievementFragment2,Assignment=AssignmentFragment2,Attendance=CalendarFragment3,"
                + "Consent=ConsentFragment2,Exam Schedule=ExamScheduleFragment2,Fees=FeesFragment_,"
                + "Food Calendar=FoodCalendarFragment,Homework=HomeworkFragment2,Leave Application=LeaveApplicationFragment,"
                + "Message=MessagesFragment2,Result=ExamResultFragment3,Syllabus=SyllabusFragment2,Teacher=TeacherFragment,"
                + "Time Table=com.telvifen.parent.TimeTableActivity_,Transport=TransportFragment2,"
                + "eLecture=com.telvaria.VideoDemoActivity", tapEach(main));
    }

    @Test
    public void othersMenuOpensTheAdmissionDocumentMessageAndAdminScreens() throws Exception {
        AppTestSupport.signIn(app);
        MainActivity_ main = openDrawer("Others");
        assertEquals("Admin List=TeacherFragment3,Admission Request=ExamResultFragment,"
                + "Message to School=SchoolMessageFragment,Upload Documents=DocumentFragment", tapEach(main));
    }

    @Test
    public void aParentOfTheSecondSchoolSeesTheDrawerAndGridsItsSchoolSends() throws Exception {
        // Signing in with the second school's mobile and student means the drawer and grids must
        // come from that school's menu data.
        AppTestSupport.signIn(app, "9988776655", "604");
        MainActivity_ main = openDrawer("Student");
        List<String> drawer = new ArrayList<>();
        // The drawer fragment's own list of items is compared with the adapter count, so every
        // built item must be shown.
        for (NavigationItem item : ((NavigationDrawerFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_drawer)).buildNavigationItems()) {
            drawer.add(item.getText());
        }
        assertEquals("Notification,Student,Calendar,Holidays,Others,My School,Profile,Language,About", String.join(",", drawer));
        assertEquals(drawer.size(), ((RecyclerView) main.findViewById(R.id.drawerList)).getAdapter().getItemCount());
        assertEquals("Assignment=AssignmentFragment2,Attendance=CalendarFragment3,Fees=FeesFragment_,"
                + "Homework=HomeworkFragment2,Leave Application=LeaveApplicationFragment,Message=MessagesFragment2,"
                + "Time Table=com.telvifen.parent.TimeTableActivity_,eLecture=com.telvaria.VideoDemoActivity", tapEach(main));
        assertEquals("Admin List=TeacherFragment3,Message to School=SchoolMessageFragment", tapEach(openDrawer("Others")));
    }

    @Test
    public void aboutRegistersTheDeviceAgainAndClearsTheDownloadedFiles() throws Exception {
        AppTestSupport.signIn(app, "9123456780", "603");
        // Emptying the guid is what makes About's save button register the device again; the test
        // then expects a non-empty guid.
        prefs.setGuid("");
        MainActivity_ main = openDrawer("About");
        assertEquals(main.getString(R.string.version) + " 1.0", ((TextView) main.findViewById(R.id.textViewAppVersion)).getText().toString());
        main.findViewById(R.id.circularProgressButtonSave).performClick();
        // Registering ends by finishing the main screen and starting a new one.
        until(main::isFinishing);
        assertFalse(prefs.getGuid().isEmpty());
        startedBy(main, MainActivity_.class);

        // A file is planted under the "Parent" folder on external storage so that clearing has
        // something to remove.
        File downloaded = new File(Environment.getExternalStorageDirectory(), "Parent/Profile/photo.jpg");
        downloaded.getParentFile().mkdirs();
        assertTrue(downloaded.createNewFile());
        main.findViewById(R.id.circularProgressButtonClearAllData).performClick();
        later(1);
        // Clearing must delete the whole "Parent" folder, not just its files.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Parent").exists());

        main.findViewById(R.id.textViewWebSite).performClick();
        // The website link opens a view intent whose data is the configured site URL.
        assertEquals(ServiceConfig.websiteUrl, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void clearingTheFilesFinishesTheButtonWhenTheFolderCannotBeListed() throws Exception {
        AppTestSupport.signIn(app);
        MainActivity_ main = openDrawer("About");
        View button = main.findViewById(R.id.circularProgressButtonClearAllData);
        // The first clear removes any existing "Parent" folder, so the plain file below can be
        // created in its place.
        button.performClick();
        later(1);
        // a plain file where the folder was: it exists, but has no listing
        File parent = new File(Environment.getExternalStorageDirectory(), "Parent");
        // File.listFiles returns null for a plain file, so the second clear meets a path it cannot
        // list.
        assertTrue(parent.createNewFile());
        button.performClick();
        later(1);
        // the button shows its done circle, not the spinning arc
        Canvas canvas = new Canvas();
        button.draw(canvas);
        assertTrue(shadowOf(canvas).hasDrawnCircle());
        // The button must still reach its finished state with that null listing; the drawn
        // circle's colour shows the done state rather than the spinner.
        assertEquals(main.getResources().getColor(R.color.colorPrimaryDark), shadowOf(canvas).getDrawnCircle(0).paint.getColor());
    }

    @Test
    public void aLogoutAnswerFromTheServerClearsTheSessionAndGoesBackToSignIn() throws Exception {
        AppTestSupport.signIn(app);
        prefs.setGuid("no-longer-valid");
        // The activity is built directly rather than through openDrawer, so its first request is
        // the one answered "Logout".
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        logoStored();
        until(main::isFinishing);
        startedBy(main, LoginActivity_.class);
        assertFalse(prefs.isLoggedIn());
        // The stored student id is cleared too, so the next launch cannot route to the main
        // screen.
        assertEquals("", prefs.getStudentId());
        // The local student table is emptied in the background, so the test polls for it.
        AppTestSupport.waitFor(() -> new ParentDatabaseHelper(app).getStudents().isEmpty());
    }
}
