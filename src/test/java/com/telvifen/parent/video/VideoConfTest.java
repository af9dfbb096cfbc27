/*
 * Tests the video-conference slot request screen against its own SchoolServer. The server's
 * run-time folder is a temporary folder, so a test can read back what the app sent. setUp points
 * ServiceConfig at that server and signs in. open then follows the drawer row to the request
 * screen. Each test clicks slots by position in the grid, submits and waits for the screen to
 * finish. It then checks the first entry of videoconfresponse.json that the server wrote. The
 * class does not extend AppTestSupport and calls its helpers statically.
 */
package com.telvifen.parent.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Context;
import android.widget.GridView;

import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.MainActivity_;
import com.telvifen.parent.ModifyVideoConfActivity_;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.prkhatiwala.parent.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import server.SchoolServer;

/** The video-conference slot request, opened from the main screen's drawer row "Video Conference". */
@RunWith(RobolectricTestRunner.class)
public class VideoConfTest {

    /**
     * JUnit makes a fresh folder for each test and deletes it afterwards, so a test reads only its
     * own request.
     */
    @Rule
    public TemporaryFolder serverState = new TemporaryFolder();
    SchoolServer server;
    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // a server whose run-time folder the test reads back
        server = SchoolServer.start(0, serverState.getRoot());
        // The base URL is a static field, so it is reset in each setUp to this test's server,
        // which changes port per test.
        ServiceConfig.serviceBaseUrl = server.url();
        AppTestSupport.signIn(context);
    }

    @After
    public void tearDown() {
        // Stops the server after each test so the next one can start its own.
        server.stop();
    }

    /** The slot request as the drawer row "Video Conference" starts it. */
    static Activity open() throws InterruptedException {
        MainActivity_ main = AppTestSupport.openDrawer("Video Conference");
        // startedBy checks that the drawer row started ModifyVideoConfActivity_, and that intent
        // is then launched.
        return AppTestSupport.start(ModifyVideoConfActivity_.class, AppTestSupport.startedBy(main, ModifyVideoConfActivity_.class));
    }

    @Test
    public void twoAdjacentSlotsAreSentAsTodaysFromAndToTime() throws Exception {
        Activity activity = open();
        GridView slots = activity.findViewById(R.id.gridViewTimeSlots);
        // The grid offers 12 slots.
        assertEquals(12, slots.getAdapter().getCount());
        // With a null view the click selects by position; positions 2 and 3 are adjacent.
        slots.performItemClick(null, 2, 2);
        slots.performItemClick(null, 3, 3);
        AppTestSupport.tap(activity.findViewById(R.id.buttonSubmit));
        AppTestSupport.waitFor(activity::isFinishing);
        assertEquals("Your response has been sent", ShadowToast.getTextOfLatestToast());

        JSONObject sent = sentResponse();
        assertEquals("501", sent.getString("ParentId"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), sent.getString("Date"));
        // The expected times fit slots five minutes apart from 08:00 at position 0: position 2
        // starts at 08:10, and position 3 ends at 08:20.
        assertEquals("08:10:00", sent.getString("StartTime"));
        assertEquals("08:20:00", sent.getString("EndTime"));
    }

    @Test
    public void theSlotBeforeAChosenOneExtendsTheRangeBackwards() throws Exception {
        Activity activity = open();
        GridView slots = activity.findViewById(R.id.gridViewTimeSlots);
        // The same two slots chosen in reverse order must give the same range.
        slots.performItemClick(null, 3, 3);
        slots.performItemClick(null, 2, 2);
        AppTestSupport.tap(activity.findViewById(R.id.buttonSubmit));
        AppTestSupport.waitFor(activity::isFinishing);
        JSONObject sent = sentResponse();
        assertEquals("08:10:00", sent.getString("StartTime"));
        assertEquals("08:20:00", sent.getString("EndTime"));
    }

    @Test
    public void theLastButOneSlotAloneEndsAtTheLastSlot() throws Exception {
        Activity activity = open();
        GridView slots = activity.findViewById(R.id.gridViewTimeSlots);
        // Position 10 alone starts at 08:50 and ends at 08:55, where position 11, the last slot,
        // starts.
        slots.performItemClick(null, 10, 10);
        AppTestSupport.tap(activity.findViewById(R.id.buttonSubmit));
        AppTestSupport.waitFor(activity::isFinishing);
        JSONObject sent = sentResponse();
        assertEquals("08:50:00", sent.getString("StartTime"));
        assertEquals("08:55:00", sent.getString("EndTime"));
    }

    @Test
    public void noSlotLeftChosenAsksForATime() throws Exception {
        Activity activity = open();
        GridView slots = activity.findViewById(R.id.gridViewTimeSlots);
        slots.performItemClick(null, 5, 5);
        // A second click on the same slot leaves nothing chosen.
        slots.performItemClick(null, 5, 5);
        AppTestSupport.tap(activity.findViewById(R.id.buttonSubmit));
        // No request is sent, so there is nothing to wait for: the toast shows at once and the
        // screen stays open.
        assertEquals("Please select Time", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    private JSONObject sentResponse() throws Exception {
        // The server stores its requests as a JSON array; element 0 is the one this test sent.
        return new JSONArray(new String(Files.readAllBytes(new File(serverState.getRoot(), "videoconfresponse.json").toPath()))).getJSONObject(0);
    }
}
