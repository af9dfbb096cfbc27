package com.telvifen.parent.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Leave applications (grid "Leave Application"): the list, applying for leave, the student and teacher leave details. */
@RunWith(RobolectricTestRunner.class)
public class LeaveTest extends Screens {

    @Test
    public void listShowsTheChildsLeavesAndARowOpensItsDetail() throws Exception {
        MainActivity_ main = openStudentMenu("Leave Application");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StickyListHeadersListView list = main.findViewById(R.id.stickyListHeadersListViewLeaveApplication);
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list.getWrappedList());
        assertEquals("Family function out of town", text(row, R.id.textViewTitle));
        assertEquals(context.getString(R.string.leaveApproved), text(row, R.id.textViewStatus));

        list.getWrappedList().performItemClick(row, 0, 0);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(StudentLeaveDetailActivity_.class.getName(), started.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(StudentLeaveDetailActivity_.class, started).setup().get();
        View screen = detail.getWindow().getDecorView();
        assertEquals("Family function out of town", text(screen, R.id.textViewReason));
        assertEquals("Approved", text(screen, R.id.textViewStatus));
        assertEquals("Mrs. Anita Desai", text(screen, R.id.textViewApproveRejectBy));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layoutRejectApproveBy).getVisibility());
    }

    @Test
    public void theLeaveFormChecksItsFieldsThenSendsTheLeaveToTheSchool() throws Exception {
        MainActivity_ main = openStudentMenu("Leave Application");
        main.findViewById(R.id.buttonNew).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(NewLeaveActivity_.class.getName(), started.getComponent().getClassName());
        NewLeaveActivity_ form = Robolectric.buildActivity(NewLeaveActivity_.class, started).setup().get();

        form.findViewById(R.id.buttonSend).performClick();
        assertEquals(context.getString(R.string.pleaseSelectStartDate), ShadowToast.getTextOfLatestToast());
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DATE, 3);
        pick(form, R.id.RelativeLayoutFromDate, from);
        assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(from.getTime()), text(form.getWindow().getDecorView(), R.id.textViewFromDate));
        form.findViewById(R.id.buttonSend).performClick();
        assertEquals(context.getString(R.string.pleaseSelectEndDate), ShadowToast.getTextOfLatestToast());
        pick(form, R.id.RelativeLayoutToDate, from);
        ((EditText) form.findViewById(R.id.editTextReason)).setText("   ");
        form.findViewById(R.id.buttonSend).performClick();
        assertEquals(context.getString(R.string.pleaseEnterReason), ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.editTextReason)).setText("Fever & cold");
        form.findViewById(R.id.buttonSend).performClick();
        AppTestSupport.waitFor(() -> "Your leave application has been sent".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(form.isFinishing());
        JSONArray leaves = ask(context, ServiceConfig.leavesUrl, ServiceConfig.leavesUpParams, "1900-01-01 00:00:00")
                .getJSONArray("Result");
        assertEquals("Fever & cold", leaves.getJSONObject(0).getString("LeaveReason"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(from.getTime()), leaves.getJSONObject(0).getString("LeaveFromDate"));
    }

    @Test
    public void teacherLeaveNotificationShowsTheLeaveFetchedFromTheServer() throws Exception {
        // as a notification row of type "teacherleave" opens it: the detail id only
        Intent intent = new Intent(context, TeacherLeaveDetailActivity_.class).putExtra("NotificationDetailId", "1");
        Activity detail = Robolectric.buildActivity(TeacherLeaveDetailActivity_.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View screen = detail.getWindow().getDecorView();
        AppTestSupport.waitFor(() -> text(screen, R.id.textViewReason).equals("Family function out of town"));
        assertEquals("Approved", text(screen, R.id.textViewStatus));
        assertEquals("Approved", text(screen, R.id.textViewRemarks));
        detail.findViewById(R.id.imageViewBack).performClick();
        assertTrue(detail.isFinishing());
    }

    /** Taps a date row and sets that day in the date picker it opens. */
    static void pick(Activity form, int row, Calendar day) {
        form.findViewById(row).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
