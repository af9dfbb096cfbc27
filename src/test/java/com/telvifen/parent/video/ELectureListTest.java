package com.telvifen.parent.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.telvaria.VideoDemoActivity;
import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.LoginActivity_;
import com.telvifen.parent.common.AppPreferences;
import com.telvifen.prkhatiwala.parent.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import server.SchoolServer;

/** The eLecture list as the student grid's "eLecture" tile opens it. */
@RunWith(RobolectricTestRunner.class)
public class ELectureListTest {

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

    /** Opens the list as MenuItemClickListener does and lets the delayed first load run. */
    static VideoDemoActivity openList(Context context) {
        VideoDemoActivity activity = Robolectric.buildActivity(VideoDemoActivity.class,
                new Intent(context, VideoDemoActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    /** Taps the view with this id on the first lecture card of the list and returns what it starts. */
    static Intent openFromCard(Context context, int viewId) throws Exception {
        VideoDemoActivity list = openList(context);
        RecyclerView recycler = list.findViewById(R.id.recycleVideo);
        AppTestSupport.waitFor(() -> recycler.getChildCount() == 1);
        recycler.getChildAt(0).findViewById(viewId).performClick();
        return shadowOf(list).getNextStartedActivity();
    }

    @Test
    public void showsTheLecturesOfTheChildsClassOnceAfterSyncAndPaging() throws Exception {
        VideoDemoActivity activity = openList(context);
        RecyclerView list = activity.findViewById(R.id.recycleVideo);
        AppTestSupport.waitFor(() -> list.getChildCount() == 1 && activity.isCalled);
        // the list end asks for page 1, which brings the same lecture again: it stays one row
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppTestSupport.waitFor(() -> activity.isCalled);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Fractions made easy", ((TextView) list.getChildAt(0).findViewById(R.id.txtELectureName)).getText().toString());
        assertEquals("Mathematics", ((TextView) list.getChildAt(0).findViewById(R.id.tvSubject)).getText().toString());
        assertEquals("00:12:30", ((TextView) list.getChildAt(0).findViewById(R.id.tvTime)).getText().toString());
        assertFalse(activity.findViewById(R.id.textViewNoData).isShown());
    }

    @Test
    public void aLogoutAnswerSendsTheParentBackToSignIn() throws Exception {
        new AppPreferences(context).setGuid("stale");
        VideoDemoActivity activity = openList(context);
        AppTestSupport.waitFor(activity::isFinishing);
        assertEquals(LoginActivity_.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(new AppPreferences(context).getStudentId().isEmpty());
    }
}
