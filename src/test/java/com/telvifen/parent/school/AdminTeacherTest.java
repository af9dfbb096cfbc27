package com.telvifen.parent.school;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telvifen.parent.AdminProfileActivity_;
import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.common.ParentDatabaseHelper;
import com.telvifen.prkhatiwala.parent.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import server.SchoolServer;

/** The admin list with an admin's profile (drawer "Others"), and the teacher list (grid "Teacher"). */
@RunWith(RobolectricTestRunner.class)
public class AdminTeacherTest {

    SchoolServer server;
    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.signIn(context);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void adminListShowsTheSchoolsAdminsAndARowOpensTheProfile() throws Exception {
        MainScreen main = new MainScreen();
        Fragment admins = main.tap(main.open("Others"), new ParentDatabaseHelper(context).getOtherMenus(), "Admin List", "SubMenu");
        MainScreen.afterOneSecond();
        RecyclerView list = admins.getView().findViewById(R.id.recyclerViewAdmin);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);

        MainScreen.tapRow(list, 1);
        Intent profile = Shadows.shadowOf(main.activity).getNextStartedActivity();
        assertEquals(AdminProfileActivity_.class.getName(), profile.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(AdminProfileActivity_.class, profile).setup().get();
        assertEquals("Mr. Sanjay Joshi", text(activity, R.id.textViewName));
        assertEquals("Administrator", text(activity, R.id.textViewDesignation));
        assertEquals("office@example.com", text(activity, R.id.textViewEmailId));
    }

    @Test
    public void profileShowsADashForEveryEmptyValue() {
        Intent intent = new Intent(context, AdminProfileActivity_.class).putExtra("EmployeeId", "").putExtra("Name", "A")
                .putExtra("EmailId", "").putExtra("ContactNumber", "").putExtra("Designation", "");
        Activity activity = Robolectric.buildActivity(AdminProfileActivity_.class, intent).setup().get();
        assertEquals("-", text(activity, R.id.textViewDesignation));
        assertEquals("-", text(activity, R.id.textViewEmployeeId));
        assertEquals("-", text(activity, R.id.textViewContactNumber));
        assertEquals("-", text(activity, R.id.textViewEmailId));
        activity.findViewById(R.id.imageViewBack).performClick();
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void teacherListShowsTheTeachersOfTheChildsClass() throws Exception {
        MainScreen main = new MainScreen();
        Fragment teachers = main.tap(main.open("Student"), new ParentDatabaseHelper(context).getSubMenus(), "Teacher", "SubMenu");
        MainScreen.afterOneSecond();
        RecyclerView list = teachers.getView().findViewById(R.id.recyclerViewTeacher);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        View row = MainScreen.row(list, 0);
        assertEquals("Mrs. Anita Desai", ((TextView) row.findViewById(R.id.textViewTeacherName)).getText().toString());
        assertEquals("English, Mathematics", ((TextView) row.findViewById(R.id.textViewTeacherSubject)).getText().toString());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
