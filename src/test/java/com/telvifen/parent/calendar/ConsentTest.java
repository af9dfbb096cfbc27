package com.telvifen.parent.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.ConsentDetailActivity_;
import com.telvifen.parent.MainActivity_;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.prkhatiwala.parent.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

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
        assertEquals("1", started.getStringExtra("NotificationDetailId"));

        ConsentDetailActivity_ detail = start(ConsentDetailActivity_.class, started);
        assertEquals("May your child join the science museum trip on Friday?", text(detail, R.id.textViewDescription));
        // another child's parent has answered "Yes"
        assertEquals("1 : Yes\n0 : No\n", text(detail, R.id.textViewAnswerCount));
        RadioGroup options = detail.findViewById(R.id.radioGroupOption);
        assertEquals("No", ((RadioButton) options.getChildAt(1)).getText().toString());
        options.getChildAt(1).performClick();
        detail.findViewById(R.id.circularProgressButtonAnswer).performClick();
        saved(detail);
        assertEquals("2", answer("1").getJSONArray("ConsentAnswerOptions").getJSONObject(0).getString("id"));
    }

    @Test
    public void theListLeftOpenStopsAskingWhenNothingChanged() throws Exception {
        MainActivity_ main = openGrid("Student", "Consent");
        loaded(main, R.id.stickyListHeadersListViewConsent, 2);
        later(2);
        settle();
        int asked = requests();
        // five seconds on screen, every row visible; each request logs its analytics event first
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(asked, requests());
    }

    static int requests() {
        return (int) ShadowLog.getLogsForTag("FirebaseAnalytics").stream().filter(l -> l.msg.equals("logEvent Consent_List")).count();
    }

    @Test
    public void checkBoxAnswersNeedOneChoiceAndStopAtTheMaximum() throws Exception {
        // as the consent list opens it
        Intent intent = new Intent(context, ConsentDetailActivity_.class)
                .putExtra("NotificationId", "0").putExtra("NotificationDetailId", "2");
        ConsentDetailActivity_ detail = start(ConsentDetailActivity_.class, intent);
        RadioGroup options = detail.findViewById(R.id.radioGroupOption);
        until(() -> options.getChildCount() == 3);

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

    /** The server's message is shown and the screen closes a second later. */
    static void saved(ConsentDetailActivity_ detail) throws InterruptedException {
        waitFor(() -> "Your answer has been saved".equals(ShadowToast.getTextOfLatestToast()));
        later(1);
        assertTrue(detail.isFinishing());
    }

    JSONObject answer(String consentId) throws Exception {
        return ask(ServiceConfig.consentDetailsUrl, ServiceConfig.consentDetailsParams, consentId)
                .getJSONObject("Result");
    }
}
