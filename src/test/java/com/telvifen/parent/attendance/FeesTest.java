package com.telvifen.parent.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;


/** Fees (student grid "Fees"): pending and paid tabs, the summary, the term and receipt details, other fees. */
@RunWith(RobolectricTestRunner.class)
public class FeesTest extends Screens {

    /** Opens the fees list and waits for the server's pending terms of the child (Term 2, Term 3, OTHER FEES). */
    RecyclerView pending(MainActivity_ main) throws Exception {
        assertTrue(shown(main) instanceof FeesFragment_);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = main.findViewById(R.id.recyclerPedning);
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        return list;
    }

    @Test
    public void pendingTermsAreListedAndPayNowSumsTheTickedTermsIntoTheSummary() throws Exception {
        MainActivity_ main = openStudentMenu("Fees");
        RecyclerView list = pending(main);
        View first = row(list, 0);
        assertEquals("Term 2", text(first, R.id.textTERM));
        assertEquals(View.GONE, main.findViewById(R.id.buttonNew).getVisibility());

        first.findViewById(R.id.chkPayNow).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.buttonNew).getVisibility());
        main.findViewById(R.id.buttonNew).performClick();
        Intent summary = shadowOf(main).getNextStartedActivity();
        assertEquals(FeesSummaryActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals("2", summary.getStringExtra("FeesTermId"));
        assertEquals("14500.0", summary.getStringExtra("FeesPaidAmount"));

        Activity screen = Robolectric.buildActivity(FeesSummaryActivity.class, summary).setup().get();
        AppTestSupport.waitFor(() -> text(screen.getWindow().getDecorView(), R.id.textViewTermTitle).equals("Term 2"));
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.recyclerFees)).getAdapter().getItemCount());
        screen.findViewById(R.id.buttonViewpaynow).performClick();
        assertEquals("payment option coming soon", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTermCanBeTickedOnlyAfterTheEarlierOnesAndUntickingTheFirstUnticksThemAll() throws Exception {
        MainActivity_ main = openStudentMenu("Fees");
        RecyclerView list = pending(main);
        row(list, 1).findViewById(R.id.chkPayNow).performClick();
        assertEquals("please first pay Term 2", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, main.findViewById(R.id.buttonNew).getVisibility());

        row(list, 0).findViewById(R.id.chkPayNow).performClick();
        row(list, 1).findViewById(R.id.chkPayNow).performClick();
        assertTrue(isTicked(list, 1));
        row(list, 0).findViewById(R.id.chkPayNow).performClick();
        assertTrue(!isTicked(list, 0) && !isTicked(list, 1));
        assertEquals(View.GONE, main.findViewById(R.id.buttonNew).getVisibility());
    }

    @Test
    public void aTermRowOpensItsDetailAndTheOtherFeesRowItsSelection() throws Exception {
        MainActivity_ main = openStudentMenu("Fees");
        RecyclerView list = pending(main);
        row(list, 0).findViewById(R.id.layout).performClick();
        Intent term = shadowOf(main).getNextStartedActivity();
        assertEquals(PendingFeesDetailActivity_.class.getName(), term.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(PendingFeesDetailActivity_.class, term).setup().get();
        AppTestSupport.waitFor(() -> text(detail.getWindow().getDecorView(), R.id.textViewTermTitle).equals("Term 2"));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.recyclerFees)).getAdapter().getItemCount());
        detail.findViewById(R.id.buttonViewpaynow).performClick();
        assertEquals("payment option coming soon", ShadowToast.getTextOfLatestToast());

        row(list, 2).findViewById(R.id.layout).performClick();
        Intent other = shadowOf(main).getNextStartedActivity();
        assertEquals(OtherFeesDetailActivity_.class.getName(), other.getComponent().getClassName());
        Activity others = Robolectric.buildActivity(OtherFeesDetailActivity_.class, other).setup().get();
        RecyclerView types = others.findViewById(R.id.recyclerFees);
        AppTestSupport.waitFor(() -> types.getAdapter() != null && types.getAdapter().getItemCount() == 2);
        row(types, 0).findViewById(R.id.chkPayNow).performClick();
        others.findViewById(R.id.buttonViewpaynow).performClick();
        Intent summary = shadowOf(others).getNextStartedActivity();
        assertEquals(OtherFeesSummaryActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals("11", summary.getStringExtra("FeesTypeIds"));
        Activity screen = Robolectric.buildActivity(OtherFeesSummaryActivity.class, summary).setup().get();
        AppTestSupport.waitFor(() -> text(screen.getWindow().getDecorView(), R.id.textViewTermTitle).equals("Bus Fee"));
        screen.findViewById(R.id.buttonViewpaynow).performClick();
        assertEquals("payment option coming soon", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPaidRowOpensItsReceiptDetailWhichDownloadsAndOpensTheReceipt() throws Exception {
        MainActivity_ main = openStudentMenu("Fees");
        pending(main);
        main.findViewById(R.id.textViewPaid).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView paid = main.findViewById(R.id.recyclerPaid);
        AppTestSupport.waitFor(() -> paid.getAdapter() != null && paid.getAdapter().getItemCount() == 1);
        assertEquals("R-1001", text(row(paid, 0), R.id.textViewReceiptDetail));

        tap(paid, 0);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(PaidFeesDetailActivity_.class.getName(), started.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(PaidFeesDetailActivity_.class, started).setup().get();
        AppTestSupport.waitFor(() -> text(detail.getWindow().getDecorView(), R.id.textViewTermTitle).equals("Term 1"));
        assertTrue(text(detail.getWindow().getDecorView(), R.id.textViewDate).startsWith(context.getString(R.string.paiddate) + " : "));

        detail.findViewById(R.id.circularProgressButtonReceipt).performClick();
        File receipt = new File(Environment.getExternalStorageDirectory(), "Parent/Gallery/Receipt_R-1001.pdf");
        AppTestSupport.waitFor(() -> receipt.exists() && shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals("application/pdf", shadowOf(detail).getNextStartedActivity().getType());
        AppTestSupport.waitFor(() -> status(server.url() + "files/Receipt_R-1001.pdf") == 404);
    }

    @Test
    public void theDownloadIconOfAPaidRowFetchesThatPaymentsReceipt() throws Exception {
        MainActivity_ main = openStudentMenu("Fees");
        pending(main);
        main.findViewById(R.id.textViewPaid).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView paid = main.findViewById(R.id.recyclerPaid);
        AppTestSupport.waitFor(() -> paid.getAdapter() != null && paid.getAdapter().getItemCount() == 1);
        File receipt = new File(Environment.getExternalStorageDirectory(), "Parent/Gallery/Receipt_R-1001.pdf");
        receipt.delete();
        row(paid, 0).findViewById(R.id.imageViewDownload).performClick();
        AppTestSupport.waitFor(() -> receipt.exists() && shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("application/pdf", shadowOf(main).getNextStartedActivity().getType());
    }

    @Test
    public void aLogoutAnswerSendsTheParentBackToSignIn() throws Exception {
        MainActivity_ main = openStudentMenu("Fees");
        new AppPreferences(context).setGuid("expired");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppTestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LoginActivity_.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    static boolean isTicked(RecyclerView list, int position) {
        return ((android.widget.CheckBox) row(list, position).findViewById(R.id.chkPayNow)).isChecked();
    }

    /** A finger on the row, as RecyclerItemClickListener sees a tap. */
    static void tap(RecyclerView list, int position) {
        View child = list.getLayoutManager().findViewByPosition(position);
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static int status(String url) {
        try {
            return ((HttpURLConnection) new URL(url).openConnection()).getResponseCode();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
