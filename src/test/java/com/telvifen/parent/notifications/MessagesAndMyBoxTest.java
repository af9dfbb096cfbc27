/*
 * Checks the Messages list and the My Box favourites against what the test server returns. The
 * first test opens the server's first message from the list, checks that the detail shows its text
 * and sender, and waits until it is marked read locally and on the server. The second test opens a
 * message that is not yet a favourite, taps the detail's star twice, and checks the toast and the
 * server's box after each tap.
 */
package com.telvifen.parent.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.MainActivity_;
import com.telvifen.parent.MessageDetailActivity_;
import com.telvifen.parent.common.ParentDatabaseHelper;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.ui.NotificationFragment;
import com.telvifen.prkhatiwala.parent.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Student menu "Messages" with the message detail, and drawer "My Box" with the detail's favourite star. */
@RunWith(RobolectricTestRunner.class)
public class MessagesAndMyBoxTest extends AppTestSupport {

    @Test
    public void aTappedMessageShowsAndIsReportedRead() throws Exception {
        JSONArray messages = messages();
        MainActivity_ main = openGrid("Student", "Messages");
        // The list must hold as many rows as the server sent messages.
        StickyListHeadersListView list = loaded(main, R.id.stickyListHeadersListViewMessages, messages.length());
        // The row is found by its text rather than by assuming the list keeps the server's order.
        tapRow(list, rowTexts(list, R.id.textViewDetail).indexOf(messages.getJSONObject(0).getString("Notification")));

        Intent started = startedBy(main, MessageDetailActivity_.class);
        String id = messages.getJSONObject(0).getString("NotificationId");
        assertEquals(id, started.getStringExtra("NotificationId"));
        MessageDetailActivity_ detail = start(MessageDetailActivity_.class, started);
        assertEquals(messages.getJSONObject(0).getString("Notification"), text(detail, R.id.textViewExtraDescription));
        assertEquals(messages.getJSONObject(0).getString("Sender"), text(detail, R.id.textViewExtraSender));
        // Once the local read flag is set, the server's copy of the message must also report
        // IsRead "1".
        waitFor(() -> new ParentDatabaseHelper(context).isNotificationRead(id));
        assertEquals("1", messages().getJSONObject(0).getString("IsRead"));
    }

    @Test
    public void myBoxListsTheFavouritesThatTheStarAddsAndRemoves() throws Exception {
        int favourites = box().length();
        MainActivity_ main = openDrawer("My Box");
        assertTrue(shown(main) instanceof NotificationFragment);
        loaded(main, R.id.stickyListHeadersListViewMyBox, favourites);

        // a message that is not a favourite yet, opened from the messages list
        JSONArray messages = messages();
        // Picks the first server message whose IsFavourite is "0", so the star's first tap adds
        // it; the server data must hold at least one such message.
        int index = values(messages, "IsFavourite").indexOf("0");
        String id = messages.getJSONObject(index).getString("NotificationId");
        MainActivity_ menu = openGrid("Student", "Messages");
        StickyListHeadersListView list = loaded(menu, R.id.stickyListHeadersListViewMessages, messages.length());
        tapRow(list, rowTexts(list, R.id.textViewDetail).indexOf(messages.getJSONObject(index).getString("Notification")));
        MessageDetailActivity_ detail = start(MessageDetailActivity_.class, shadowOf(menu).getNextStartedActivity());
        // the star answers once the detail has reported the message read
        settle();

        detail.findViewById(R.id.imageViewFavorite).performClick();
        // The toast confirms the add before the server's box is read.
        waitFor(() -> context.getString(R.string.addedToMyBox).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(values(box(), "NotificationId").contains(id));
        // My Box, reopened, must hold one more row than at the start.
        loaded(openDrawer("My Box"), R.id.stickyListHeadersListViewMyBox, favourites + 1);

        detail.findViewById(R.id.imageViewFavorite).performClick();
        waitFor(() -> context.getString(R.string.removeToMyBox).equals(ShadowToast.getTextOfLatestToast()));
        // The second tap removes the message from the server's box again.
        assertFalse(values(box(), "NotificationId").contains(id));
    }

    JSONArray messages() throws Exception {
        return rows(ask(ServiceConfig.dailyMessagesSyncUrl, ServiceConfig.dailyMessagesDownParams, 1));
    }

    /**
     * Favourites as the server lists them, used as the expected My Box content.
     */
    JSONArray box() throws Exception {
        return rows(ask(ServiceConfig.boxSyncUrl, ServiceConfig.boxDownParams, 1));
    }
}
