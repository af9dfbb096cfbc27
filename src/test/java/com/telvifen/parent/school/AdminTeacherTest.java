/*
 * Checks the admin list from the drawer's Others grid and the profile a row opens, the dash shown
 * for empty profile values, and the teacher list from the student grid. Profiles are started
 * either with the intent the list fired or with one built by hand, so the screen reads its values
 * from the extras.
 */
package com.telvifen.parent.school;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telvifen.parent.AdminProfileActivity_;
import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.MainActivity_;
import com.telvifen.prkhatiwala.parent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The admin list with an admin's profile (drawer "Others"), and the teacher list (grid "Teacher"). */
@RunWith(RobolectricTestRunner.class)
public class AdminTeacherTest extends AppTestSupport {

    @Test
    public void adminListShowsTheSchoolsAdminsAndARowOpensTheProfile() throws Exception {
        MainActivity_ main = openGrid("Others", "Admin List");
        RecyclerView list = loaded(main, R.id.recyclerViewAdmin, 2);

        // The second row, position 1, is the admin whose profile is checked below.
        tapRow(list, 1);
        Activity activity = start(AdminProfileActivity_.class, startedBy(main, AdminProfileActivity_.class));
        assertEquals("Mr. Sanjay Joshi", text(activity, R.id.textViewName));
        assertEquals("Administrator", text(activity, R.id.textViewDesignation));
        assertEquals("office@example.com", text(activity, R.id.textViewEmailId));
    }

    @Test
    public void profileShowsADashForEveryEmptyValue() throws Exception {
        // Every extra except Name is empty, so each of the four fields below must fall back to a
        // dash.
        Intent intent = new Intent(context, AdminProfileActivity_.class).putExtra("EmployeeId", "").putExtra("Name", "A")
                .putExtra("EmailId", "").putExtra("ContactNumber", "").putExtra("Designation", "");
        Activity activity = start(AdminProfileActivity_.class, intent);
        assertEquals("-", text(activity, R.id.textViewDesignation));
        assertEquals("-", text(activity, R.id.textViewEmployeeId));
        assertEquals("-", text(activity, R.id.textViewContactNumber));
        assertEquals("-", text(activity, R.id.textViewEmailId));
        tap(activity.findViewById(R.id.imageViewBack));
        // The back arrow finishes the profile.
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void teacherListShowsTheTeachersOfTheChildsClass() throws Exception {
        RecyclerView list = loaded(openGrid("Student", "Teacher"), R.id.recyclerViewTeacher, 2);
        View row = row(list, 0);
        assertEquals("Mrs. Anita Desai", text(row, R.id.textViewTeacherName));
        // A teacher's subjects are joined by a comma and a space.
        assertEquals("English, Mathematics", text(row, R.id.textViewTeacherSubject));
    }
}
