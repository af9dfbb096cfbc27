package com.telvifen.parent.profile;

import static com.telvifen.parent.profile.ProfileScreens.openFromMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.ChangePasswordActivity_;
import com.telvifen.parent.MainActivity_;
import com.telvifen.parent.ui.StudentProfileFragment2;
import com.telvifen.parent.ui.TeacherSigninFragment;
import com.telvifen.prkhatiwala.parent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The transport routes (student grid "Transport") and the change of password (profile menu, and its activity). */
@RunWith(RobolectricTestRunner.class)
public class TransportAndPasswordTest extends AppTestSupport {

    @Test
    public void routesListTheChildsVehicleFirstWithPickupAndDropPoints() throws Exception {
        MainActivity_ activity = openGrid("Student", "Transport");
        ExpandableListView list = activity.findViewById(R.id.expandableListViewTransport);
        until(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 2);
        ExpandableListAdapter routes = list.getExpandableListAdapter();
        assertEquals("GJ05 AB 1234-Bus", text(routes.getGroupView(0, false, null, list), R.id.textViewTransportBusNo));
        assertEquals("Ring Road Circle", text(routes.getChildView(0, 0, false, null, list), R.id.textViewTransportPoint));
        tap(activity.findViewById(R.id.ttl_drop));
        // the drop points show from the store, then the server's answer redraws them
        later(1);
        settle();
        View firstDrop = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
        assertEquals("Majura Gate", text(firstDrop, R.id.textViewTransportPoint));
        assertEquals("01:25 PM", text(firstDrop, R.id.textViewTransportPickupTime));
    }

    @Test
    public void passwordIsChangedFromTheProfileMenuScreen() throws Exception {
        MainActivity_ activity = openFromMenu(R.id.layoutChangePassword);
        assertTrue(shown(activity) instanceof TeacherSigninFragment);
        type(activity, R.id.editTextPassword, "blue501x");
        type(activity, R.id.editTextConfirmPassword, "blue501x");
        tap(activity.findViewById(R.id.circularProgressButtonSignin));
        until(() -> shown(activity) instanceof StudentProfileFragment2);
        assertTrue(ShadowToast.showedToast("Your password has been changed"));
    }

    @Test
    public void passwordRulesAreCheckedBeforeSending() throws Exception {
        MainActivity_ activity = openFromMenu(R.id.layoutChangePassword);
        String[][] cases = {{"", "", "" + R.string.pleaseEnterPassword}, {"abc", "abc", "" + R.string.passwordIsTooShort},
                {"blue501x", "", "" + R.string.pleaseEnterConfirmPassword}, {"blue501x", "blue501y", "" + R.string.confirmPasswordNotMatched}};
        for (String[] c : cases) {
            type(activity, R.id.editTextPassword, c[0]);
            type(activity, R.id.editTextConfirmPassword, c[1]);
            tap(activity.findViewById(R.id.circularProgressButtonSignin));
            assertEquals(context.getString(Integer.parseInt(c[2])), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void passwordActivityChangesThePasswordAndCloses() throws Exception {
        ChangePasswordActivity_ activity = start(ChangePasswordActivity_.class, new Intent(context, ChangePasswordActivity_.class));
        type(activity, R.id.editTextPassword, "blue501x");
        type(activity, R.id.editTextConfirmPassword, "blue501x");
        tap(activity.findViewById(R.id.circularProgressButtonSignin));
        until(activity::isFinishing);
        assertEquals("Your password has been changed", ShadowToast.getTextOfLatestToast());
    }
}
