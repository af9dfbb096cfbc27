package com.telvifen.parent.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.LoginActivity_;
import com.telvifen.parent.MainActivity_;
import com.telvifen.parent.common.AppPreferences;
import com.telvifen.prkhatiwala.parent.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import server.SchoolServer;

/** What the lists do with the server's refusals: "Logout" back to sign-in, "Not Found" and empty lists. */
@RunWith(RobolectricTestRunner.class)
public class ListRulesTest {

    SchoolServer server;
    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aLogoutAnswerSendsTheParentBackToSignIn() throws Exception {
        for (String[] screen : new String[][]{{"Student", "Messages"}, {"Others", "Message to School"}}) {
            AppTestSupport.signIn(context);
            new AppPreferences(context).setGuid("no-longer-valid");
            MainActivity_ main = Screens.openGrid(screen[0], screen[1]);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            AppTestSupport.waitFor(main::isFinishing);
            assertEquals(LoginActivity_.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            assertFalse(new AppPreferences(context).isLoggedIn());
        }
    }

    @Test
    public void aChildWithNothingStoredSeesTheEmptyTextsAndPagingStops() throws Exception {
        // the second child has no favourites and no messages to school
        AppTestSupport.signIn(context, AppTestSupport.MOBILE, "602");
        MainActivity_ box = Screens.openDrawer("My Box");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppTestSupport.waitFor(() -> !new AppPreferences(context).isPageRecorded("MyBox"));
        assertEquals(View.VISIBLE, box.findViewById(R.id.textViewNoData).getVisibility());

        MainActivity_ messages = Screens.openGrid("Others", "Message to School");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppTestSupport.waitFor(() -> !new AppPreferences(context).isPageRecorded("MessageToSchoolPending"));
        assertEquals(View.VISIBLE, messages.findViewById(R.id.textViewNoData).getVisibility());
        assertEquals(0, ((RecyclerView) messages.findViewById(R.id.recyclerViewMessage)).getAdapter().getItemCount());
    }
}
