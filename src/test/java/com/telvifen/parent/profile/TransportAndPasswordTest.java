package com.telvifen.parent.profile;

import static com.telvifen.parent.profile.ProfileScreens.shown;
import static com.telvifen.parent.profile.ProfileScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.ChangePasswordActivity_;
import com.telvifen.parent.MainActivity_;
import com.telvifen.parent.ui.StudentProfileFragment2;
import com.telvifen.parent.ui.TeacherSigninFragment;
import com.telvifen.parent.ui.TransportFragment2;
import com.telvifen.prkhatiwala.parent.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.SchoolServer;

/** The transport routes (student grid "Transport") and the change of password (profile menu, and its activity). */
@RunWith(RobolectricTestRunner.class)
public class TransportAndPasswordTest {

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

    static String group(ExpandableListView list, int position, int id) {
        View row = list.getExpandableListAdapter().getGroupView(position, false, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void routesListTheChildsVehicleFirstWithPickupAndDropPoints() throws Exception {
        MainActivity_ activity = ProfileScreens.open(new TransportFragment2(), "SubMenu");
        ExpandableListView list = activity.findViewById(R.id.expandableListViewTransport);
        AppTestSupport.waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals("GJ05 AB 1234-Bus", group(list, 0, R.id.textViewTransportBusNo));
        ExpandableListAdapter routes = list.getExpandableListAdapter();
        View firstPoint = routes.getChildView(0, 0, false, null, list);
        assertEquals("Ring Road Circle", ((TextView) firstPoint.findViewById(R.id.textViewTransportPoint)).getText().toString());
        activity.findViewById(R.id.ttl_drop).performClick();
        ProfileScreens.later(1);
        View firstDrop = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
        assertEquals("Majura Gate", ((TextView) firstDrop.findViewById(R.id.textViewTransportPoint)).getText().toString());
        assertEquals("01:25 PM", ((TextView) firstDrop.findViewById(R.id.textViewTransportPickupTime)).getText().toString());
    }

    @Test
    public void passwordIsChangedFromTheProfileMenuScreen() throws Exception {
        MainActivity_ activity = ProfileScreens.open(new TeacherSigninFragment(), "MainActivity");
        type(activity, R.id.editTextPassword, "blue501x");
        type(activity, R.id.editTextConfirmPassword, "blue501x");
        activity.findViewById(R.id.circularProgressButtonSignin).performClick();
        ProfileScreens.until(() -> shown(activity) instanceof StudentProfileFragment2);
        assertTrue(ShadowToast.showedToast("Your password has been changed"));
    }

    @Test
    public void passwordRulesAreCheckedBeforeSending() throws Exception {
        MainActivity_ activity = ProfileScreens.open(new TeacherSigninFragment(), "MainActivity");
        String[][] cases = {{"", "", "" + R.string.pleaseEnterPassword}, {"abc", "abc", "" + R.string.passwordIsTooShort},
                {"blue501x", "", "" + R.string.pleaseEnterConfirmPassword}, {"blue501x", "blue501y", "" + R.string.confirmPasswordNotMatched}};
        for (String[] c : cases) {
            type(activity, R.id.editTextPassword, c[0]);
            type(activity, R.id.editTextConfirmPassword, c[1]);
            activity.findViewById(R.id.circularProgressButtonSignin).performClick();
            assertEquals(context.getString(Integer.parseInt(c[2])), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void passwordActivityChangesThePasswordAndCloses() throws Exception {
        ChangePasswordActivity_ activity = Robolectric.buildActivity(ChangePasswordActivity_.class).setup().get();
        type(activity, R.id.editTextPassword, "blue501x");
        type(activity, R.id.editTextConfirmPassword, "blue501x");
        activity.findViewById(R.id.circularProgressButtonSignin).performClick();
        ProfileScreens.until(activity::isFinishing);
        assertEquals("Your password has been changed", ShadowToast.getTextOfLatestToast());
    }
}
