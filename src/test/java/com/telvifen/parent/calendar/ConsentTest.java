package com.telvifen.parent.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.ConsentDetailActivity_;
import com.telvifen.parent.MainActivity_;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.ui.ConsentFragment2;
import com.telvifen.prkhatiwala.parent.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import server.SchoolServer;

/** Consents: the list (grid "Consent" or a consent notification) and answering one by radio or check boxes. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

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

    @Test
    public void theListOpensAConsentWhoseRadioAnswerTheServerKeeps() throws Exception {
        MainActivity_ main = Screens.openStudentMenu("Consent");
        StickyListHeadersListView list = loaded(main);
        list.getWrappedList().performItemClick(null, 0, 0);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ConsentDetailActivity_.class.getName(), started.getComponent().getClassName());
        assertEquals("1", started.getStringExtra("NotificationDetailId"));

        ConsentDetailActivity_ detail = Robolectric.buildActivity(ConsentDetailActivity_.class, started).setup().get();
        assertEquals("May your child join the science museum trip on Friday?", Screens.text(detail, R.id.textViewDescription));
        // another child's parent has answered "Yes"
        assertEquals("1 : Yes\n0 : No\n", Screens.text(detail, R.id.textViewAnswerCount));
        RadioGroup options = detail.findViewById(R.id.radioGroupOption);
        assertEquals("No", ((RadioButton) options.getChildAt(1)).getText().toString());
        options.getChildAt(1).performClick();
        detail.findViewById(R.id.circularProgressButtonAnswer).performClick();
        saved(detail);
        assertEquals("2", answer("1").getJSONArray("ConsentAnswerOptions").getJSONObject(0).getString("id"));
    }

    @Test
    public void checkBoxAnswersNeedOneChoiceAndStopAtTheMaximum() throws Exception {
        // as the consent list opens it
        Intent intent = new Intent(context, ConsentDetailActivity_.class)
                .putExtra("NotificationId", "0").putExtra("NotificationDetailId", "2");
        ConsentDetailActivity_ detail = Robolectric.buildActivity(ConsentDetailActivity_.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RadioGroup options = detail.findViewById(R.id.radioGroupOption);
        AppTestSupport.waitFor(() -> options.getChildCount() == 3);

        detail.findViewById(R.id.circularProgressButtonAnswer).performClick();
        assertEquals(context.getString(R.string.pleaseSelectAnswer), ShadowToast.getTextOfLatestToast());

        for (int i = 0; i < 3; i++) {
            options.getChildAt(i).performClick();
        }
        assertFalse(((CheckBox) options.getChildAt(2)).isChecked());
        assertEquals(context.getString(R.string.selectMaxOption, "2"), ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.circularProgressButtonAnswer).performClick();
        saved(detail);
        assertEquals(2, answer("2").getJSONArray("ConsentAnswerOptions").length());
    }

    @Test
    public void aConsentNotificationOpensTheList() throws Exception {
        Intent intent = new Intent(context, MainActivity_.class).putExtra("notiClick", "Consent");
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, intent).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ConsentFragment2);
        loaded(main);
    }

    /** Waits for the first sync and the list of both consents that have started. */
    static StickyListHeadersListView loaded(MainActivity_ main) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StickyListHeadersListView list = main.findViewById(R.id.stickyListHeadersListViewConsent);
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
        return list;
    }

    /** The server's message is shown and the screen closes a second later. */
    static void saved(ConsentDetailActivity_ detail) throws InterruptedException {
        AppTestSupport.waitFor(() -> "Your answer has been saved".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(detail.isFinishing());
    }

    JSONObject answer(String consentId) throws Exception {
        return Screens.ask(context, ServiceConfig.consentDetailsUrl, ServiceConfig.consentDetailsParams, consentId)
                .getJSONObject("Result");
    }
}
