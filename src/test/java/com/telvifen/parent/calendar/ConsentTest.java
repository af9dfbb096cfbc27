/*
 * Checks consents against the stub server: the list opens a consent, a radio answer is stored,
 * check-box answers must have at least one and at most the allowed number of choices, and older
 * pages load as the list is scrolled to its end. Answers are confirmed by asking the server for
 * the consent's details. One test restarts the server on a temporary copy of its data, with twelve
 * extra consents added. Two tests hold the answer's background task to check that a reply arriving
 * while the screen is stopped still closes it on return.
 */
package com.telvifen.parent.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.ConsentDetailActivity_;
import com.telvifen.parent.MainActivity_;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.prkhatiwala.parent.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Consents: the list (grid "Consent") and answering one by radio or check boxes. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest extends AppTestSupport {

    @Test
    public void theListOpensAConsentWhoseRadioAnswerTheServerKeeps() throws Exception {
        MainActivity_ main = openGrid("Student", "Consent");
        // both consents that have started
        StickyListHeadersListView list = loaded(main, R.id.stickyListHeadersListViewConsent, 2);
        tapRow(list, 0);
        Intent started = startedBy(main, ConsentDetailActivity_.class);
        // The detail id passed to the screen is the consent's id, "1" for the first row.
        assertEquals("1", started.getStringExtra("NotificationDetailId"));

        ConsentDetailActivity_ detail = start(ConsentDetailActivity_.class, started);
        assertEquals("May your child join the science museum trip on Friday?", text(detail, R.id.textViewDescription));
        // another child's parent has answered "Yes"
        assertEquals("1 : Yes\n0 : No\n", text(detail, R.id.textViewAnswerCount));
        RadioGroup options = detail.findViewById(R.id.radioGroupOption);
        assertEquals("No", ((RadioButton) options.getChildAt(1)).getText().toString());
        // The second option, "No", is chosen.
        options.getChildAt(1).performClick();
        detail.findViewById(R.id.circularProgressButtonAnswer).performClick();
        saved(detail);
        // The stored answer carries the id of the chosen option, 2 for "No".
        assertEquals("2", answer("1").getJSONArray("ConsentAnswerOptions").getJSONObject(0).getString("id"));
    }

    @Test
    public void theListLoadsItsOlderPagesWhenItsLastRowComesIntoSight() throws Exception {
        // 12 more started consents in a copy of the server's data: 14 for this child, more than a page of 10
        Path home = Files.createTempDirectory(Paths.get("target"), "server-home-");
        // Data files are copied so they can be edited, while the large files directory is only
        // linked to the originals.
        Path data = Files.createDirectories(home.resolve("data"));
        Files.createSymbolicLink(home.resolve("files"), Paths.get("stubs/server/files").toAbsolutePath());
        try (DirectoryStream<Path> files = Files.newDirectoryStream(Paths.get("stubs/server/data"))) {
            for (Path f : files) Files.copy(f, data.resolve(f.getFileName()));
        }
        JSONArray consents = new JSONArray(new String(Files.readAllBytes(data.resolve("consent.json")), StandardCharsets.UTF_8));
        for (int i = 1; i <= 12; i++) {
            // Each extra consent is a copy of the first with ids 101 to 112 and start dates 21 to
            // 32 days back; the twelfth, 32 days back, is the oldest and is named so it can be
            // found on the last page.
            JSONObject consent = new JSONObject(consents.getJSONObject(0).toString()).put("ConsentId", String.valueOf(100 + i))
                    .put("Consent", i == 12 ? "The oldest consent" : "Consent " + i)
                    .put("StartDate", "${today-" + (20 + i) + "}").put("AddedOn", "${today-" + (20 + i) + "} 09:00:00");
            consents.put(consent);
        }
        Files.write(data.resolve("consent.json"), consents.toString().getBytes(StandardCharsets.UTF_8));
        // The running server is replaced with one reading the edited copy; the property is cleared
        // in finally so later servers go back to the normal data.
        server.stop();
        System.setProperty("school.server.home", home.toString());
        try {
            server = startServer();
        } finally {
            System.clearProperty("school.server.home");
        }
        // The restarted server knows no session, so the parent signs in again.
        signIn(context);

        MainActivity_ main = openGrid("Student", "Consent");
        StickyListHeadersListView list = main.findViewById(R.id.stickyListHeadersListViewConsent);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        settle();
        // Selecting the last row brings it into sight, which triggers the next page.
        list.setSelection(list.getAdapter().getCount() - 1);
        until(() -> rowTexts(list, R.id.textViewTitle).contains("The oldest consent"));
        // The total is 14: the 2 original started consents plus the 12 added here.
        assertEquals(14, list.getAdapter().getCount());
    }

    @Test
    public void checkBoxAnswersNeedOneChoiceAndStopAtTheMaximum() throws Exception {
        // as the consent list opens it
        Intent intent = new Intent(context, ConsentDetailActivity_.class)
                .putExtra("NotificationId", "0").putExtra("NotificationDetailId", "2");
        ConsentDetailActivity_ detail = start(ConsentDetailActivity_.class, intent);
        RadioGroup options = detail.findViewById(R.id.radioGroupOption);
        // Consent 2 offers three options as check boxes.
        until(() -> options.getChildCount() == 3);

        detail.findViewById(R.id.circularProgressButtonAnswer).performClick();
        assertEquals(context.getString(R.string.pleaseSelectAnswer), ShadowToast.getTextOfLatestToast());

        for (int i = 0; i < 3; i++) {
            options.getChildAt(i).performClick();
        }
        // With a maximum of 2, the third tick is undone and the toast names the limit, "2".
        assertFalse(((CheckBox) options.getChildAt(2)).isChecked());
        assertEquals(context.getString(R.string.selectMaxOption, "2"), ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.circularProgressButtonAnswer).performClick();
        saved(detail);
        // Only the two accepted ticks are stored.
        assertEquals(2, answer("2").getJSONArray("ConsentAnswerOptions").length());
    }

    @Test
    public void anAnswerSentJustBeforeTheParentStepsAwayStillClosesTheScreenOnReturn() throws Exception {
        Intent intent = new Intent(context, ConsentDetailActivity_.class)
                .putExtra("NotificationId", "0").putExtra("NotificationDetailId", "1");
        // An ActivityController is used instead of start so the test can pause, stop and resume
        // the screen itself.
        ActivityController<ConsentDetailActivity_> screen = Robolectric.buildActivity(ConsentDetailActivity_.class, intent).setup();
        RadioGroup options = screen.get().findViewById(R.id.radioGroupOption);
        until(() -> options.getChildCount() == 2);
        options.getChildAt(1).performClick();
        PausedExecutorService tasks = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        // With the executor paused, the answer's server call is queued and not yet run.
        screen.get().findViewById(R.id.circularProgressButtonAnswer).performClick();
        screen.pause().stop();
        ShadowPausedAsyncTask.overrideExecutor(null);
        // The queued call runs only after the screen is stopped, so its reply lands while the
        // parent is away.
        tasks.runAll();
        settle();
        screen.start().resume();
        saved(screen.get());
    }

    /** The server's message is shown and the screen closes a second later. */
    static void saved(ConsentDetailActivity_ detail) throws InterruptedException {
        waitFor(() -> "Your answer has been saved".equals(ShadowToast.getTextOfLatestToast()));
        later(1);
        assertTrue(detail.isFinishing());
    }

    /**
     * Fetches the consent's current details from the server and returns its "Result" object, which
     * holds the stored answer options.
     */
    JSONObject answer(String consentId) throws Exception {
        return ask(ServiceConfig.consentDetailsUrl, ServiceConfig.consentDetailsParams, consentId)
                .getJSONObject("Result");
    }
}
