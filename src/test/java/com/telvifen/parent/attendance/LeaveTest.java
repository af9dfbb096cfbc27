/*
 * Checks the leave screens end to end against the stub school server: the child's leave list and
 * its detail, the new-leave form's checks and send, and the teacher leave detail opened from a
 * notification. Each test starts from the main activity's student grid or a hand-built intent. It
 * launches the next activity from the intent the previous one fired, and it reads results both
 * from the views and by asking the server directly. Two tests hold the send's background task in a
 * paused executor to prove that a reply arriving while the form is stopped still closes it once
 * the parent returns.
 */
package com.telvifen.parent.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.MainActivity_;
import com.telvifen.parent.NewLeaveActivity_;
import com.telvifen.parent.StudentLeaveDetailActivity_;
import com.telvifen.parent.TeacherLeaveDetailActivity_;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.prkhatiwala.parent.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Leave applications (grid "Leave Application"): the list, applying for leave, the student and teacher leave details. */
@RunWith(RobolectricTestRunner.class)
public class LeaveTest extends AppTestSupport {

    @Test
    public void listShowsTheChildsLeavesAndARowOpensItsDetail() throws Exception {
        MainActivity_ main = openGrid("Student", "Leave Application");
        // The stub data holds exactly one leave for this child, so the list is expected to load
        // one row.
        StickyListHeadersListView list = loaded(main, R.id.stickyListHeadersListViewLeaveApplication, 1);
        View row = row(list, 0);
        assertEquals("Family function out of town", text(row, R.id.textViewTitle));
        // The row shows the app's localised status string, while the detail screen shows the
        // server's raw "Approved".
        assertEquals(context.getString(R.string.leaveApproved), text(row, R.id.textViewStatus));

        tapRow(list, 0);
        // startedBy picks up the intent the list row fired, so the detail opens with the same
        // extras the app passed.
        Activity detail = start(StudentLeaveDetailActivity_.class, startedBy(main, StudentLeaveDetailActivity_.class));
        assertEquals("Family function out of town", text(detail, R.id.textViewReason));
        assertEquals("Approved", text(detail, R.id.textViewStatus));
        assertEquals("Mrs. Anita Desai", text(detail, R.id.textViewApproveRejectBy));
        // The approver row is shown only once a leave has been decided, and this one is approved.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layoutRejectApproveBy).getVisibility());
    }

    @Test
    public void theLeaveFormChecksItsFieldsThenSendsTheLeaveToTheSchool() throws Exception {
        MainActivity_ main = openGrid("Student", "Leave Application");
        main.findViewById(R.id.buttonNew).performClick();
        NewLeaveActivity_ form = start(NewLeaveActivity_.class, startedBy(main, NewLeaveActivity_.class));

        // An empty form sends nothing; each press names the first missing field, in the order
        // start date, end date, reason.
        form.findViewById(R.id.buttonSend).performClick();
        assertEquals(context.getString(R.string.pleaseSelectStartDate), ShadowToast.getTextOfLatestToast());
        Calendar from = Calendar.getInstance();
        // Three days ahead keeps the leave in the future whatever day the test runs.
        from.add(Calendar.DATE, 3);
        pick(form, R.id.RelativeLayoutFromDate, from);
        assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(from.getTime()), text(form, R.id.textViewFromDate));
        form.findViewById(R.id.buttonSend).performClick();
        assertEquals(context.getString(R.string.pleaseSelectEndDate), ShadowToast.getTextOfLatestToast());
        // The same day for both ends makes a one-day leave.
        pick(form, R.id.RelativeLayoutToDate, from);
        // A reason of only spaces counts as empty and is refused.
        type(form, R.id.editTextReason, "   ");
        form.findViewById(R.id.buttonSend).performClick();
        assertEquals(context.getString(R.string.pleaseEnterReason), ShadowToast.getTextOfLatestToast());

        type(form, R.id.editTextReason, "Fever & cold");
        form.findViewById(R.id.buttonSend).performClick();
        waitFor(() -> "Your leave application has been sent".equals(ShadowToast.getTextOfLatestToast()));
        // The form closes one second after the server's confirmation toast, so that second must
        // pass before isFinishing holds.
        later(1);
        assertTrue(form.isFinishing());
        // The earliest possible timestamp asks for every leave; the new leave is expected at index
        // 0, ahead of the older one.
        JSONArray leaves = ask(ServiceConfig.leavesUrl, ServiceConfig.leavesUpParams, "1900-01-01 00:00:00")
                .getJSONArray("Result");
        assertEquals("Fever & cold", leaves.getJSONObject(0).getString("LeaveReason"));
        // The form shows dd-MM-yyyy, but the server stores yyyy-MM-dd, so the same Calendar is
        // formatted both ways.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(from.getTime()), leaves.getJSONObject(0).getString("LeaveFromDate"));
    }

    @Test
    public void aLeaveSentJustBeforeTheParentStepsAwayStillClosesTheFormOnReturn() throws Exception {
        MainActivity_ main = openGrid("Student", "Leave Application");
        main.findViewById(R.id.buttonNew).performClick();
        ActivityController<NewLeaveActivity_> screen = Robolectric.buildActivity(NewLeaveActivity_.class,
                startedBy(main, NewLeaveActivity_.class)).setup();
        NewLeaveActivity_ form = screen.get();
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DATE, 3);
        pick(form, R.id.RelativeLayoutFromDate, from);
        pick(form, R.id.RelativeLayoutToDate, from);
        type(form, R.id.editTextReason, "Fever");
        // The paused executor queues the send's AsyncTask work, so the parent can leave the screen
        // before the server answers.
        PausedExecutorService tasks = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        form.findViewById(R.id.buttonSend).performClick();
        screen.pause().stop();
        // The default executor is restored before runAll, so later tasks run normally and other
        // tests are not affected.
        ShadowPausedAsyncTask.overrideExecutor(null);
        tasks.runAll();
        settle();
        // The reply has arrived while the form was stopped; the form must still finish after
        // resuming and one more second.
        screen.start().resume();
        later(1);
        assertTrue(form.isFinishing());
    }

    @Test
    public void teacherLeaveNotificationShowsTheLeaveFetchedFromTheServer() throws Exception {
        // as a notification row of type "teacherleave" opens it: the detail id only
        Intent intent = new Intent(context, TeacherLeaveDetailActivity_.class).putExtra("NotificationDetailId", "1");
        Activity detail = start(TeacherLeaveDetailActivity_.class, intent);
        until(() -> text(detail, R.id.textViewReason).equals("Family function out of town"));
        assertEquals("Approved", text(detail, R.id.textViewStatus));
        assertEquals("Approved", text(detail, R.id.textViewRemarks));
        detail.findViewById(R.id.imageViewBack).performClick();
        assertTrue(detail.isFinishing());
    }

    /** Taps a date row and sets that day in the date picker it opens. */
    static void pick(Activity form, int row, Calendar day) {
        form.findViewById(row).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months are zero-based, as DatePicker expects, so the month passes through
        // unchanged.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // This presses the dialog's positive button, as tapping OK would, so the form receives the
        // chosen date.
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
    }
}
