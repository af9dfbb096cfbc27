/*
 * Drives the three edit screens behind the profile's floating menu through Robolectric. Each test
 * checks either the toasts that refuse bad input or what the server holds after a save. A test
 * opens its screen with openFromMenu, waits until the server's current values fill the form, types
 * into fields and taps the update button. A save counts as done once the activity shows
 * StudentProfileFragment2 again. Only then does profile ask the same service the app uses and map
 * its Result onto a model for the assertions. Tests that need a child or parent with empty Aadhaar
 * and PAN fields sign in as the second account first.
 */
package com.telvifen.parent.profile;

import static com.telvifen.parent.profile.ProfileScreens.openFromMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.MainActivity_;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.model.ParentProfile;
import com.telvifen.parent.model.SelfTransport;
import com.telvifen.parent.model.StudentProfile;
import com.telvifen.parent.ui.StudentProfileFragment2;
import com.telvifen.prkhatiwala.parent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Editing the child's profile, the parent's profile and the self transport, reached from the profile's floating menu. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest extends AppTestSupport {

    /** What the server now answers for this profile service, asked as the app asks. */
    static <T> T profile(String url, String params, Class<T> type) throws Exception {
        // ask's JSON answer is read by its Result field as text, and Gson maps that text onto the
        // given model class, so each assertion sees the server's state rather than the screen's.
        return new Gson().fromJson(ask(url, params, "").getString("Result"), type);
    }

    @Test
    public void childProfileSavesTheFilledFieldsToTheServer() throws Exception {
        MainActivity_ activity = openFromMenu(R.id.layoutEditChildProfile);
        // Typing waits for the stored address to show, so the form holds its server values before
        // the test changes two fields.
        until(() -> text(activity, R.id.editTexStudentAddress1).equals("24 Rose Apartments"));
        type(activity, R.id.editTextPancard, "ABCDE1234F");
        type(activity, R.id.editTexStudentBankname, "State Bank");
        tap(activity.findViewById(R.id.circularProgressButtonUpdate));
        // The edit screen hands back to the student profile after the save, so the server is asked
        // only after this point.
        until(() -> shown(activity) instanceof StudentProfileFragment2);
        StudentProfile saved = profile(ServiceConfig.studentProfileUrl, ServiceConfig.studentProfileParams, StudentProfile.class);
        assertEquals("ABCDE1234F", saved.getPanCardNumber());
        assertEquals("State Bank", saved.getBankName());
    }

    @Test
    public void childProfileChecksTheAadhaarAndPanLengths() throws Exception {
        // a child with no Aadhaar or PAN stored, so both fields are open
        signIn(context, "9123456780", "603");
        MainActivity_ activity = openFromMenu(R.id.layoutEditChildProfile);
        until(() -> text(activity, R.id.editTextDOB).length() > 0);
        // ABC123 has six characters, fewer than the ten of ABCDE1234F that the first test saves;
        // the Aadhaar field is still empty here and does not raise its own toast.
        type(activity, R.id.editTextPancard, "ABC123");
        tap(activity.findViewById(R.id.circularProgressButtonUpdate));
        assertEquals(context.getString(R.string.pleaseEnterValidPanCardNumber), ShadowToast.getTextOfLatestToast());
        // With the short PAN still in place, a four-digit Aadhaar makes the Aadhaar message the
        // latest toast.
        type(activity, R.id.editTextAdharcard, "1234");
        tap(activity.findViewById(R.id.circularProgressButtonUpdate));
        assertEquals(context.getString(R.string.pleaseEnterValidAdharCardNumber), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void parentProfileShowsTheServersParentAndSavesChanges() throws Exception {
        MainActivity_ activity = openFromMenu(R.id.layoutEditParentProfile);
        // Waits for the server's parent to fill the first name before reading the email shown with
        // it.
        until(() -> text(activity, R.id.editTexFirstName).equals("Ravi"));
        assertEquals("ravi.sharma@example.com", text(activity, R.id.editTextEmail));
        type(activity, R.id.editTexCompanyName, "Acme Works");
        tap(activity.findViewById(R.id.circularProgressButtonUpdate));
        until(() -> shown(activity) instanceof StudentProfileFragment2);
        ParentProfile saved = profile(ServiceConfig.parentProfileUrl, ServiceConfig.parentProfileParams, ParentProfile.class);
        assertEquals("Acme Works", saved.getCompanyName());
    }

    @Test
    public void parentProfileChecksTheOpenNumbers() throws Exception {
        // names and a stored email stay locked; this parent has no Aadhaar or PAN stored
        signIn(context, "9123456780", "603");
        MainActivity_ activity = openFromMenu(R.id.layoutEditParentProfile);
        until(() -> text(activity, R.id.editTexFirstName).equals("Neha"));
        // Each row pairs an open field with the message that a two-character value in that field
        // must raise.
        int[][] cases = {{R.id.editTexADNo, R.string.pleaseEnterValidAdditionalMobileNumber},
                {R.id.editTextAdharcard, R.string.pleaseEnterValidAdharCardNumber},
                {R.id.editTextPancard, R.string.pleaseEnterValidPanCardNumber}};
        for (int[] c : cases) {
            // The field must still be editable for this parent before the test types into it.
            assertTrue(activity.findViewById(c[0]).isEnabled());
            type(activity, c[0], "12");
            tap(activity.findViewById(R.id.circularProgressButtonUpdate));
            assertEquals(context.getString(c[1]), ShadowToast.getTextOfLatestToast());
            // Clearing the field again leaves only the next row's field holding a bad value, so
            // the next toast comes from that field alone.
            type(activity, c[0], "");
        }
    }

    @Test
    public void parentProfileRefusesATenCharacterAdditionalNumberThatIsNoPhoneNumber() throws Exception {
        MainActivity_ activity = openFromMenu(R.id.layoutEditParentProfile);
        until(() -> text(activity, R.id.editTexFirstName).equals("Ravi"));
        // "call me at" is exactly ten characters, so a check on length alone would let it through;
        // the expected toast shows that the content is checked as well.
        type(activity, R.id.editTexADNo, "call me at");
        tap(activity.findViewById(R.id.circularProgressButtonUpdate));
        assertEquals(context.getString(R.string.pleaseEnterValidAdditionalMobileNumber), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void selfTransportIsSavedWithTheChosenVehicleTypeAndShownOnTheProfile() throws Exception {
        MainActivity_ activity = openFromMenu(R.id.layoutEditSelfTransport);
        Spinner types = activity.findViewById(R.id.spinnerVehivleType);
        // Waiting for all four vehicle types to load comes first; position 2 is the third entry,
        // which the server must later store as Car.
        until(() -> types.getCount() == 4);
        types.setSelection(2);
        type(activity, R.id.editTextVehicleNumber, "GJ05 ZZ 4321");
        type(activity, R.id.editTextDriverName, "Mohan Lal");
        type(activity, R.id.editTextContactNumber, "98250");
        // A five-digit contact number is refused first, and a valid ten-digit number replaces it
        // before the real save.
        type(activity, R.id.editTextLicenceNumber, "GJ05 2015 0099887");
        tap(activity.findViewById(R.id.buttonViewSend));
        assertEquals(context.getString(R.string.pleaseEnterValidContactNumber), ShadowToast.getTextOfLatestToast());
        type(activity, R.id.editTextContactNumber, "9825012345");
        // saved a second later than the profile's vehicle time, which the server keeps by the second
        Thread.sleep(1000);
        tap(activity.findViewById(R.id.buttonViewSend));
        until(() -> shown(activity) instanceof StudentProfileFragment2);
        // the profile it returns to shows the self transport instead of the school bus
        until(() -> activity.findViewById(R.id.layoutSchoolTransport).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutSelfTransport).getVisibility());
        // Read back from the self transport service, the saved record must match what was typed
        // and chosen.
        SelfTransport saved = profile(ServiceConfig.selfTransportsUrl, ServiceConfig.selfTransportsParams, SelfTransport.class);
        assertEquals("GJ05 ZZ 4321", saved.getVehicleNumber());
        assertEquals("Mohan Lal", saved.getDriverName());
        assertEquals("Car", saved.getVehicleType());
    }
}
