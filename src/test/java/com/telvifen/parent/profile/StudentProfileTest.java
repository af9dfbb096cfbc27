package com.telvifen.parent.profile;

import static com.telvifen.parent.profile.ProfileScreens.openProfile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.MainActivity_;
import com.telvifen.parent.common.ParentDatabaseHelper;
import com.telvifen.parent.ui.DetailOwner;
import com.telvifen.parent.ui.ProfileEditFragment;
import com.telvifen.parent.ui.ProfileFragment2;
import com.telvifen.parent.ui.StudentProfileFragment2;
import com.telvifen.prkhatiwala.parent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The student profile as the drawer's "Profile" item opens it, with its floating menu and photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StudentProfileTest extends AppTestSupport {

    @Test
    public void showsTheChildsProfileAndSchoolTransportFromTheServer() throws Exception {
        MainActivity_ activity = openProfile();
        assertEquals("5-A", text(activity, R.id.textViewClass));
        assertEquals("GR1001", text(activity, R.id.textViewGrNo));
        assertEquals("12", text(activity, R.id.textViewRollNo));
        assertEquals("24 Rose Apartments, Ring Road, Near Bus Depot, Surat, Gujarat, India - 395002",
                text(activity, R.id.textViewAddress));
        assertEquals("Mrs. Anita Desai", text(activity, R.id.textViewClassTeacher));
        assertEquals("GJ05 AB 1234", text(activity, R.id.textViewNumberPickup));
        assertEquals("01:40 PM", text(activity, R.id.textViewTimeDrop));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutSchoolTransport).getVisibility());
    }

    @Test
    public void floatingMenuLeadsThroughTheEditScreens() throws Exception {
        MainActivity_ activity = openProfile();
        tap(activity.findViewById(R.id.flotingActionButtonIconMenu));
        assertEquals(View.GONE, activity.findViewById(R.id.layoutStudentProfile).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutEditChildProfile).getVisibility());
        int[] rows = {R.id.layoutEditChildProfile, R.id.layoutEditParentProfile, R.id.layoutEditSelfTransport, R.id.layoutStudentProfile};
        Class<?>[] screens = {DetailOwner.class, ProfileEditFragment.class, ProfileFragment2.class, StudentProfileFragment2.class};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            later(2);
            settle();
            assertEquals(screens[i], shown(activity).getClass());
        }
    }

    @Test
    public void newPhotoIsPickedCroppedAndUploaded() throws Exception {
        MainActivity_ activity = openProfile();
        // the photo view takes clicks only while no photo is stored; its listener is the one the binder set
        activity.findViewById(R.id.imageViewProfile).performClick();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(291, shadowOf(activity).peekNextStartedActivityForResult().requestCode & 0xffff);
        ProfileScreens.pickAndCrop(activity);
        ParentDatabaseHelper database = new ParentDatabaseHelper(context);
        waitFor(() -> !database.getStudentProfile().getStudentPhoto().endsWith("files/student.png"));
        assertTrue(database.getStudentProfile().getStudentPhoto().contains("files/"));
    }
}
