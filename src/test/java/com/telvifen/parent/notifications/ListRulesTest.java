package com.telvifen.parent.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.LoginActivity_;
import com.telvifen.parent.MainActivity_;
import com.telvifen.parent.common.AppPreferences;
import com.telvifen.prkhatiwala.parent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the lists do with the server's refusals: "Logout" back to sign-in, "Not Found" and empty lists. */
@RunWith(RobolectricTestRunner.class)
public class ListRulesTest extends AppTestSupport {

    @Test
    public void aLogoutAnswerSendsTheParentBackToSignIn() throws Exception {
        for (String[] screen : new String[][]{{"Student", "Messages"}, {"Others", "Message to School"}}) {
            signIn(context);
            new AppPreferences(context).setGuid("no-longer-valid");
            MainActivity_ main = openGrid(screen[0], screen[1]);
            // the list's own first load, a second after it opens (the notification feed's comes after two)
            later(1);
            waitFor(main::isFinishing);
            startedBy(main, LoginActivity_.class);
            assertFalse(new AppPreferences(context).isLoggedIn());
        }
    }

    @Test
    public void aChildWithNothingStoredSeesTheEmptyTextsAndPagingStops() throws Exception {
        // the second child has no favourites and no messages to school
        signIn(context, MOBILE, "602");
        MainActivity_ box = openDrawer("My Box");
        until(() -> !new AppPreferences(context).isPageRecorded("MyBox"));
        assertEquals(View.VISIBLE, box.findViewById(R.id.textViewNoData).getVisibility());

        MainActivity_ messages = openGrid("Others", "Message to School");
        until(() -> !new AppPreferences(context).isPageRecorded("MessageToSchoolPending"));
        assertEquals(View.VISIBLE, messages.findViewById(R.id.textViewNoData).getVisibility());
        assertEquals(0, ((RecyclerView) messages.findViewById(R.id.recyclerViewMessage)).getAdapter().getItemCount());
    }
}
