/*
 * Drives the fees screens of child 601: the pending tab (Term 2, Term 3 and an OTHER FEES row),
 * the paid tab with receipt R-1001, and the detail and summary screens they lead to. Robolectric
 * records the activities a screen starts without launching them, so each test reads the intent
 * with startedBy and starts it itself with start. The tests cover the order in which terms may be
 * ticked, the no-connection line, a pause and resume, receipt downloads and a logout answer. Rows
 * are built fresh through the adapter each time.
 */
package com.telvifen.parent.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.FeesSummaryActivity;
import com.telvifen.parent.LoginActivity_;
import com.telvifen.parent.MainActivity_;
import com.telvifen.parent.OtherFeesDetailActivity_;
import com.telvifen.parent.OtherFeesSummaryActivity;
import com.telvifen.parent.PaidFeesDetailActivity_;
import com.telvifen.parent.PendingFeesDetailActivity_;
import com.telvifen.parent.common.AppPreferences;
import com.telvifen.parent.ui.FeesFragment_;
import com.telvifen.prkhatiwala.parent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;


/** Fees (student grid "Fees"): pending and paid tabs, the summary, the term and receipt details, other fees. */
@RunWith(RobolectricTestRunner.class)
public class FeesTest extends AppTestSupport {

    /** Opens the fees list and waits for the server's pending terms of the child (Term 2, Term 3, OTHER FEES). */
    RecyclerView pending(MainActivity_ main) throws Exception {
        // The list loads after a delay, and three rows means the server's pending terms have
        // arrived.
        assertTrue(shown(main) instanceof FeesFragment_);
        return loaded(main, R.id.recyclerPedning, 3);
    }

    @Test
    public void pendingTermsAreListedAndPayNowSumsTheTickedTermsIntoTheSummary() throws Exception {
        MainActivity_ main = openGrid("Student", "Fees");
        RecyclerView list = pending(main);
        // row builds and binds a new holder each time, so a row's state always comes from the
        // adapter's data, not from a view kept on screen.
        View first = row(list, 0);
        assertEquals("Term 2", text(first, R.id.textTERM));
        assertEquals(View.GONE, main.findViewById(R.id.buttonNew).getVisibility());

        // Ticking the first term is what makes the pay-now button appear.
        first.findViewById(R.id.chkPayNow).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.buttonNew).getVisibility());
        main.findViewById(R.id.buttonNew).performClick();
        Intent summary = startedBy(main, FeesSummaryActivity.class);
        assertEquals("2", summary.getStringExtra("FeesTermId"));
        // The summary receives the term id and the summed amount as a double's string, hence
        // "14500.0".
        assertEquals("14500.0", summary.getStringExtra("FeesPaidAmount"));

        Activity screen = start(FeesSummaryActivity.class, summary);
        waitFor(() -> text(screen, R.id.textViewTermTitle).equals("Term 2"));
        // Term 2 has two fee rows on the summary screen.
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.recyclerFees)).getAdapter().getItemCount());
        screen.findViewById(R.id.buttonViewpaynow).performClick();
        assertEquals("payment option coming soon", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTermCanBeTickedOnlyAfterTheEarlierOnesAndUntickingTheFirstUnticksThemAll() throws Exception {
        MainActivity_ main = openGrid("Student", "Fees");
        RecyclerView list = pending(main);
        // Ticking Term 3 before Term 2 is refused with a toast, and the button stays hidden.
        row(list, 1).findViewById(R.id.chkPayNow).performClick();
        assertEquals("please first pay Term 2", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, main.findViewById(R.id.buttonNew).getVisibility());

        row(list, 0).findViewById(R.id.chkPayNow).performClick();
        row(list, 1).findViewById(R.id.chkPayNow).performClick();
        // isTicked rebinds a fresh row, so this reads the tick state the adapter keeps.
        assertTrue(isTicked(list, 1));
        // Unticking Term 2 also clears Term 3, leaving nothing ticked, so the button hides again.
        row(list, 0).findViewById(R.id.chkPayNow).performClick();
        assertTrue(!isTicked(list, 0) && !isTicked(list, 1));
        assertEquals(View.GONE, main.findViewById(R.id.buttonNew).getVisibility());
    }

    @Test
    public void aTermRowOpensItsDetailAndTheOtherFeesRowItsSelection() throws Exception {
        MainActivity_ main = openGrid("Student", "Fees");
        RecyclerView list = pending(main);
        // The row's "layout" view opens the term detail, while its checkbox ticks the term.
        row(list, 0).findViewById(R.id.layout).performClick();
        Activity detail = start(PendingFeesDetailActivity_.class, startedBy(main, PendingFeesDetailActivity_.class));
        waitFor(() -> text(detail, R.id.textViewTermTitle).equals("Term 2"));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.recyclerFees)).getAdapter().getItemCount());
        detail.findViewById(R.id.buttonViewpaynow).performClick();
        assertEquals("payment option coming soon", ShadowToast.getTextOfLatestToast());

        // The third row, OTHER FEES, opens a selection of fee types instead of a term detail.
        row(list, 2).findViewById(R.id.layout).performClick();
        Activity others = start(OtherFeesDetailActivity_.class, startedBy(main, OtherFeesDetailActivity_.class));
        RecyclerView types = loaded(others, R.id.recyclerFees, 2);
        row(types, 0).findViewById(R.id.chkPayNow).performClick();
        others.findViewById(R.id.buttonViewpaynow).performClick();
        Intent summary = startedBy(others, OtherFeesSummaryActivity.class);
        // Ticking only the first of the two types sends its id "11" to the summary.
        assertEquals("11", summary.getStringExtra("FeesTypeIds"));
        Activity screen = start(OtherFeesSummaryActivity.class, summary);
        waitFor(() -> text(screen, R.id.textViewTermTitle).equals("Bus Fee"));
        screen.findViewById(R.id.buttonViewpaynow).performClick();
        assertEquals("payment option coming soon", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTermDetailOpenedOfflineDropsItsNoConnectionLineWhenTheNetworkIsBack() throws Exception {
        MainActivity_ main = openGrid("Student", "Fees");
        RecyclerView list = pending(main);
        // The current network is kept so it can be restored after the offline start.
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, the detail opens showing its no-connection line.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        row(list, 0).findViewById(R.id.layout).performClick();
        Activity detail = start(PendingFeesDetailActivity_.class, startedBy(main, PendingFeesDetailActivity_.class));
        View noConnection = detail.findViewById(R.id.textViewNoConnection);
        assertEquals(View.VISIBLE, noConnection.getVisibility());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // After restoring the network, the test sends the connectivity broadcast itself.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // settle waits until background tasks are done and the main looper is idle, so the
        // screen's answer to the broadcast has been handled.
        settle();
        assertEquals(View.GONE, noConnection.getVisibility());
    }

    @Test
    public void otherFeesCanStillBePaidAfterTheScreenIsPausedAndResumed() throws Exception {
        MainActivity_ main = openGrid("Student", "Fees");
        row(pending(main), 2).findViewById(R.id.layout).performClick();
        // The controller is kept so the screen can be paused and resumed later.
        ActivityController<OtherFeesDetailActivity_> screen = Robolectric.buildActivity(OtherFeesDetailActivity_.class,
                startedBy(main, OtherFeesDetailActivity_.class)).setup();
        Activity others = screen.get();
        RecyclerView types = loaded(others, R.id.recyclerFees, 2);
        // Loads started on open and on resume finish before the next step, so the tick lands on
        // the final list.
        settle();
        screen.pause().resume();
        settle();
        row(types, 0).findViewById(R.id.chkPayNow).performClick();
        others.findViewById(R.id.buttonViewpaynow).performClick();
        // The same type id as before the pause shows the selection still works.
        assertEquals("11", startedBy(others, OtherFeesSummaryActivity.class).getStringExtra("FeesTypeIds"));
    }

    @Test
    public void aPaidRowOpensItsReceiptDetailWhichDownloadsAndOpensTheReceipt() throws Exception {
        MainActivity_ main = openGrid("Student", "Fees");
        RecyclerView paid = paid(main);
        assertEquals("R-1001", text(row(paid, 0), R.id.textViewReceiptDetail));

        // tapRow waits for the row to be laid out and sends a real touch, as
        // RecyclerItemClickListener expects.
        tapRow(paid, 0);
        Activity detail = start(PaidFeesDetailActivity_.class, startedBy(main, PaidFeesDetailActivity_.class));
        waitFor(() -> text(detail, R.id.textViewTermTitle).equals("Term 1"));
        // The date line starts with the paiddate string and " : ".
        assertTrue(text(detail, R.id.textViewDate).startsWith(context.getString(R.string.paiddate) + " : "));

        detail.findViewById(R.id.circularProgressButtonReceipt).performClick();
        // The receipt is saved under Parent/Gallery, named after its receipt number.
        File receipt = new File(Environment.getExternalStorageDirectory(), "Parent/Gallery/Receipt_R-1001.pdf");
        waitFor(() -> receipt.exists() && shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals("application/pdf", shadowOf(detail).getNextStartedActivity().getType());
        // After the download, the test polls until the server answers 404 for the receipt's file
        // address.
        waitFor(() -> status(server.url() + "files/Receipt_R-1001.pdf") == 404);
    }

    @Test
    public void theDownloadIconOfAPaidRowFetchesThatPaymentsReceipt() throws Exception {
        MainActivity_ main = openGrid("Student", "Fees");
        RecyclerView paid = paid(main);
        File receipt = new File(Environment.getExternalStorageDirectory(), "Parent/Gallery/Receipt_R-1001.pdf");
        // The file is deleted first, so its existence proves this icon's download.
        receipt.delete();
        row(paid, 0).findViewById(R.id.imageViewDownload).performClick();
        waitFor(() -> receipt.exists() && shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("application/pdf", shadowOf(main).getNextStartedActivity().getType());
    }

    @Test
    public void aLogoutAnswerSendsTheParentBackToSignIn() throws Exception {
        MainActivity_ main = openGrid("Student", "Fees");
        // An unknown GUId makes the list's next request one the server answers with a logout.
        new AppPreferences(context).setGuid("expired");
        // the list's own first load, a second after it opens (the notification feed's comes after two)
        later(1);
        // The logout answer starts the sign-in screen and finishes the main screen.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        startedBy(main, LoginActivity_.class);
        assertTrue(main.isFinishing());
    }

    /** Switches to the paid tab once the pending terms are shown and waits for the paid receipt. */
    RecyclerView paid(MainActivity_ main) throws Exception {
        // Waiting for the pending terms first means the fees screen has loaded before its paid tab
        // is chosen.
        pending(main);
        main.findViewById(R.id.textViewPaid).performClick();
        // The paid tab holds one receipt for this child.
        return loaded(main, R.id.recyclerPaid, 1);
    }

    static boolean isTicked(RecyclerView list, int position) {
        return ((android.widget.CheckBox) row(list, position).findViewById(R.id.chkPayNow)).isChecked();
    }

    /**
     * Returns the HTTP status of a plain GET. Any connection error fails the test as an
     * AssertionError.
     */
    static int status(String url) {
        try {
            return ((HttpURLConnection) new URL(url).openConnection()).getResponseCode();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
