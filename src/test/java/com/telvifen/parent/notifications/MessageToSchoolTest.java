/*
 * Runs the message-to-school screens against the test server and compares what they list with what
 * the server returns for each status. The tests cover switching tabs, including a switch while the
 * other tab's answer is still unhandled. They also cover sending with an attachment, a failed
 * send, a send whose answer arrives while the form is stopped, and a message queued offline and
 * sent when connectivity returns. The helpers at the end open the compose screen, fill its three
 * text fields, fetch a status's messages from the server and wait until the list shows their
 * subjects in order.
 */
package com.telvifen.parent.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.MainActivity_;
import com.telvifen.parent.MessageToSchoolDetailActivity_;
import com.telvifen.parent.NewMessageToSchoolActivity_;
import com.telvifen.parent.common.ParentDatabaseHelper;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.ui.SchoolMessageFragment;
import com.telvifen.prkhatiwala.parent.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ThreadPoolExecutor;

/** Others menu "Message to School": the Pending and Answered tabs, the detail, and the compose screen online and offline. */
@RunWith(RobolectricTestRunner.class)
public class MessageToSchoolTest extends AppTestSupport {

    @Test
    public void theTabsShowPendingAndAnsweredMessagesAndAnAnsweredOneShowsItsReply() throws Exception {
        JSONArray pending = messages("Pending"), answered = messages("Answered");
        MainActivity_ main = openGrid("Others", "Message to School");
        assertTrue(shown(main) instanceof SchoolMessageFragment);
        // The list opens on the Pending tab, so its subjects must match the server's pending
        // messages.
        RecyclerView list = listed(main, pending);

        main.findViewById(R.id.textViewAnswered).performClick();
        listed(main, answered);
        // With Answered chosen, the Pending tab label stays visible while the pending-only layout
        // is hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.textViewPending).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layoutPending).getVisibility());

        tapRow(list, 0);
        // The same RecyclerView now holds the answered rows, so row 0 is the first answered
        // message, and its ParentQueryId is passed to the detail.
        Intent started = shadowOf(main).getNextStartedActivity();
        JSONObject message = answered.getJSONObject(0);
        assertEquals(message.getString("ParentQueryId"), started.getStringExtra("ParentQueryId"));
        MessageToSchoolDetailActivity_ detail = start(MessageToSchoolDetailActivity_.class, started);
        assertEquals(message.getString("Token"), text(detail, R.id.textViewToken));
        assertEquals(message.getString("RepliedBy"), text(detail, R.id.textViewRepliedBy));
        // The reply layout is shown for an answered message, together with its token and who
        // replied.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layoutReplied).getVisibility());
    }

    @Test
    public void aTabChosenWhileTheOtherTabLoadsShowsItsOwnMessages() throws Exception {
        JSONArray pending = messages("Pending"), answered = messages("Answered");
        MainActivity_ main = openGrid("Others", "Message to School");
        // the Pending tab's first load starts a second after the screen opens; Answered is chosen once the server
        // has answered it, before the answer is handled
        later(1);
        // An idle AsyncTask pool means the Pending request has returned on its background thread
        // while its result still waits on the main looper. If that result were applied after the
        // click, the list would show pending subjects and listed would keep waiting.
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        while (tasks.getActiveCount() > 0) {
            Thread.sleep(20);
        }
        main.findViewById(R.id.textViewAnswered).performClick();
        listed(main, answered);
        main.findViewById(R.id.textViewPending).performClick();
        listed(main, pending);
    }

    @Test
    public void aMessageWithAPictureIsSentAndListedAsPending() throws Exception {
        NewMessageToSchoolActivity_ compose = compose();
        compose.findViewById(R.id.buttonSend).performClick();
        // Sending an empty form shows the validator's first message, the one for the recipient,
        // and keeps the screen open.
        assertEquals(context.getString(R.string.pleaseEnterMessageFor), ShadowToast.getTextOfLatestToast());
        assertFalse(compose.isFinishing());

        // attach a picture from the gallery
        compose.findViewById(R.id.buttonAttachment).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The attachment dialog's positive button chooses the gallery; idling the looper lets the
        // pick intent start.
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(compose).getNextStartedActivity();
        File picture = new File(context.getCacheDir(), "note.jpg");
        // Gives the picked file content so the screen can read it when the result comes back.
        new FileOutputStream(picture).write(new byte[]{1, 2, 3});
        // Answers the pick request with the file's Uri, as a gallery would.
        shadowOf(compose).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        shadowOf(Looper.getMainLooper()).idle();

        fill(compose, "Principal", "Sports day", "Which house is my child in?");
        compose.findViewById(R.id.buttonSend).performClick();
        // the server's answer is shown, and the screen closes a second later
        String blank = ShadowToast.getTextOfLatestToast();
        // Waits for a new toast text, which is the server's answer.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != blank);
        // Moving time on by two seconds covers the one-second delay before the screen closes.
        later(2);
        assertTrue(compose.isFinishing());
        // The server's pending list must now hold the message with its one attachment and a token
        // the server assigned.
        JSONObject sent = rowWith(messages("Pending"), "Subject", "Sports day");
        assertEquals(1, sent.getJSONArray("Attachment").length());
        assertFalse(sent.getString("Token").isEmpty());
    }

    @Test
    public void aMessageTheServerDoesNotTakeCanBeSentAgain() throws Exception {
        NewMessageToSchoolActivity_ compose = compose();
        fill(compose, "Principal", "Sports day", "Which house is my child in?");
        // Stopping the server makes the send fail.
        server.stop();
        compose.findViewById(R.id.buttonSend).performClick();
        // the form and its Send button come back, and the progress button goes
        until(() -> compose.findViewById(R.id.layoutButtons).getVisibility() == View.VISIBLE);
        // Besides the buttons layout returning, the progress button must be gone so that the form
        // can be sent again.
        assertEquals(View.GONE, compose.findViewById(R.id.circularProgressButtonSave).getVisibility());
    }

    @Test
    public void aMessageSentJustBeforeTheParentStepsAwayStillClosesTheFormOnReturn() throws Exception {
        MainActivity_ main = openGrid("Others", "Message to School");
        main.findViewById(R.id.buttonAddNew).performClick();
        ActivityController<NewMessageToSchoolActivity_> screen = Robolectric.buildActivity(NewMessageToSchoolActivity_.class,
                startedBy(main, NewMessageToSchoolActivity_.class)).setup();
        fill(screen.get(), "Principal", "Sports day", "Which house is my child in?");
        // The send runs on a paused executor, so the request is held until the screen has been
        // paused and stopped.
        PausedExecutorService tasks = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        screen.get().findViewById(R.id.buttonSend).performClick();
        // The parent leaves the screen while the send is still queued.
        screen.pause().stop();
        ShadowPausedAsyncTask.overrideExecutor(null);
        // The request and its answer complete while the screen is stopped, and settle runs before
        // the screen resumes.
        tasks.runAll();
        settle();
        screen.start().resume();
        // After resuming, two seconds must be enough for the answer's delayed close to happen.
        later(2);
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void aMessageWrittenOfflineIsSentWhenTheNetworkReturns() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network makes the compose screen treat the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        NewMessageToSchoolActivity_ compose = compose();
        fill(compose, "Class Teacher", "Absent on Monday", "We will be travelling.");
        compose.findViewById(R.id.buttonSend).performClick();
        // An offline send still closes the form, with the message kept in the local database.
        later(2);
        assertTrue(compose.isFinishing());
        // the Pending list shows it unsent: no token, the offline icon, and a tap opens nothing
        MainActivity_ main = openGrid("Others", "Message to School");
        RecyclerView list = loaded(main, R.id.recyclerViewMessage, 1);
        View queued = row(list, 0);
        assertEquals("Absent on Monday", text(queued, R.id.textViewMessageTitle));
        // A queued message has no token yet, so "-" is shown.
        assertEquals("-", text(queued, R.id.textViewMessageToken));
        assertEquals(View.VISIBLE, queued.findViewById(R.id.imageViewOffline).getVisibility());
        tapRow(list, 0);
        // A tap on an unsent row starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Restoring the network and broadcasting CONNECTIVITY_ACTION triggers the upload; the
        // local queue becoming empty shows that the message was sent.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> new ParentDatabaseHelper(context).getMessagesToSchool().isEmpty());
        assertTrue(values(messages("Pending"), "Subject").contains("Absent on Monday"));
        // once sent, the list holds the server's copy alone
        listed(openGrid("Others", "Message to School"), messages("Pending"));
    }

    /** Waits until the list shows these messages' subjects. */
    RecyclerView listed(Activity main, JSONArray messages) throws Exception {
        RecyclerView list = main.findViewById(R.id.recyclerViewMessage);
        java.util.List<String> subjects = values(messages, "Subject");
        // Compares the subject texts, in order, with the server's, so a stale, partly loaded or
        // reordered list keeps the wait going.
        until(() -> list.getAdapter() != null && rowTexts(list, R.id.textViewMessageTitle).equals(subjects));
        return list;
    }

    /** Opens the compose screen with the list's "Add New" button. */
    NewMessageToSchoolActivity_ compose() throws Exception {
        MainActivity_ main = openGrid("Others", "Message to School");
        main.findViewById(R.id.buttonAddNew).performClick();
        // startedBy returns the intent that the Add New click started, which is then used to start
        // the compose activity.
        return start(NewMessageToSchoolActivity_.class, startedBy(main, NewMessageToSchoolActivity_.class));
    }

    static void fill(Activity compose, String messageFor, String subject, String description) {
        type(compose, R.id.editTextFor, messageFor);
        type(compose, R.id.editTextSubject, subject);
        type(compose, R.id.editTextDescription, description);
    }

    JSONArray messages(String status) throws Exception {
        // Asks the server for the messages with the given status and returns its rows.
        return rows(ask(ServiceConfig.messagesToSchoolSyncUrl, ServiceConfig.messagesToSchoolDownParams, 1, status));
    }
}
