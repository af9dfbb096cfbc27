package com.telvifen.parent.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.MainActivity_;
import com.telvifen.parent.MessageDetailActivity_;
import com.telvifen.parent.common.ParentDatabaseHelper;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.ui.NotificationFragment;
import com.telvifen.prkhatiwala.parent.R;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import server.SchoolServer;

/** Student menu "Messages" with the message detail, and drawer "My Box" with the detail's favourite star. */
@RunWith(RobolectricTestRunner.class)
public class MessagesAndMyBoxTest {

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
    public void aTappedMessageShowsAndIsReportedRead() throws Exception {
        JSONArray messages = messages();
        MainActivity_ main = Screens.openGrid("Student", "Messages");
        StickyListHeadersListView list = Screens.loaded(main, R.id.stickyListHeadersListViewMessages, messages.length());
        int row = Screens.rowTexts(list, R.id.textViewDetail).indexOf(messages.getJSONObject(0).getString("Notification"));

        Intent started = Screens.tapRow(main, list, row);
        assertEquals(MessageDetailActivity_.class.getName(), started.getComponent().getClassName());
        String id = messages.getJSONObject(0).getString("NotificationId");
        assertEquals(id, started.getStringExtra("NotificationId"));
        MessageDetailActivity_ detail = Screens.start(MessageDetailActivity_.class, started);
        assertEquals(messages.getJSONObject(0).getString("Notification"), Screens.text(detail, R.id.textViewExtraDescription));
        assertEquals(messages.getJSONObject(0).getString("Sender"), Screens.text(detail, R.id.textViewExtraSender));
        AppTestSupport.waitFor(() -> new ParentDatabaseHelper(context).isNotificationRead(id));
        assertEquals("1", messages().getJSONObject(0).getString("IsRead"));
    }

    @Test
    public void myBoxListsTheFavouritesThatTheStarAddsAndRemoves() throws Exception {
        int favourites = box().length();
        MainActivity_ main = Screens.openDrawer("My Box");
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof NotificationFragment);
        Screens.loaded(main, R.id.stickyListHeadersListViewMyBox, favourites);

        // a message that is not a favourite yet, opened from the messages list
        JSONArray messages = messages();
        int index = Screens.values(messages, "IsFavourite").indexOf("0");
        String id = messages.getJSONObject(index).getString("NotificationId");
        MainActivity_ menu = Screens.openGrid("Student", "Messages");
        StickyListHeadersListView list = Screens.loaded(menu, R.id.stickyListHeadersListViewMessages, messages.length());
        int row = Screens.rowTexts(list, R.id.textViewDetail).indexOf(messages.getJSONObject(index).getString("Notification"));
        MessageDetailActivity_ detail = Screens.start(MessageDetailActivity_.class, Screens.tapRow(menu, list, row));

        detail.findViewById(R.id.imageViewFavorite).performClick();
        AppTestSupport.waitFor(() -> context.getString(R.string.addedToMyBox).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Screens.values(box(), "NotificationId").contains(id));
        Screens.loaded(Screens.openDrawer("My Box"), R.id.stickyListHeadersListViewMyBox, favourites + 1);

        detail.findViewById(R.id.imageViewFavorite).performClick();
        AppTestSupport.waitFor(() -> context.getString(R.string.removeToMyBox).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Screens.values(box(), "NotificationId").contains(id));
    }

    JSONArray messages() throws Exception {
        return Screens.ask(context, ServiceConfig.dailyMessagesSyncUrl, ServiceConfig.dailyMessagesDownParams, 1);
    }

    JSONArray box() throws Exception {
        return Screens.ask(context, ServiceConfig.boxSyncUrl, ServiceConfig.boxDownParams, 1);
    }
}
