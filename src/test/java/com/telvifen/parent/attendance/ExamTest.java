package com.telvifen.parent.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.MainActivity_;
import com.telvifen.parent.ui.ExamResultFragment3;
import com.telvifen.parent.ui.ExamScheduleFragment2;
import com.telvifen.prkhatiwala.parent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** The exam schedule (grid "Exam Schedule") and the results with their report cards (grid "Result"). */
@RunWith(RobolectricTestRunner.class)
public class ExamTest extends AppTestSupport {

    @Test
    public void scheduleShowsTheUpcomingExamsAndThePastTabThePastOnes() throws Exception {
        MainActivity_ main = openGrid("Student", "Exam Schedule");
        assertTrue(shown(main) instanceof ExamScheduleFragment2);
        // loaded waits until the sticky list's adapter holds exactly one row, the upcoming
        // Mathematics exam.
        StickyListHeadersListView list = loaded(main, R.id.stickyListHeadersListViewExamSchedule, 1);
        assertEquals("Mathematics", text(row(list, 0), R.id.textViewExamSubject));
        // Section headers come from the adapter's header view, so the exam name is read there
        // rather than from the row.
        assertEquals("Mid Term", text(list.getAdapter().getHeaderView(0, null, list), R.id.textViewHeader));

        // The past tab reuses the same list, and its count is asserted right after the click, with
        // no wait.
        main.findViewById(R.id.textViewPast).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Unit Test 1", text(list.getAdapter().getHeaderView(0, null, list), R.id.textViewHeader));
        main.findViewById(R.id.textViewUp).performClick();
        // Going back to the upcoming tab shows the Mathematics row again.
        assertEquals("Mathematics", text(row(list, 0), R.id.textViewExamSubject));
    }

    @Test
    public void aTabWithoutExamsShowsTheNoDataText() throws Exception {
        // Signs in again over the setup's sign-in, choosing child 602. That child has one upcoming
        // exam and no past ones.
        signIn(context, MOBILE, "602");
        MainActivity_ main = openGrid("Student", "Exam Schedule");
        StickyListHeadersListView list = loaded(main, R.id.stickyListHeadersListViewExamSchedule, 1);
        main.findViewById(R.id.textViewPast).performClick();
        // An empty tab swaps the list for the no-data text rather than showing an empty list.
        assertEquals(View.VISIBLE, main.findViewById(R.id.textViewNoData).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void resultsShowTheExamsMarksAndAReportCardOpensAfterItsDownload() throws Exception {
        MainActivity_ main = openGrid("Student", "Result");
        assertTrue(shown(main) instanceof ExamResultFragment3);
        ViewPager exams = main.findViewById(R.id.viewPager);
        // One exam page in the pager, whose subject list then holds three marks.
        until(() -> exams.getAdapter() != null && exams.getAdapter().getCount() == 1);
        assertEquals(3, ((ListView) main.findViewById(R.id.listViewSubject)).getAdapter().getCount());
        assertEquals(View.GONE, main.findViewById(R.id.textViewNoData).getVisibility());

        main.findViewById(R.id.textViewReport).performClick();
        RecyclerView cards = main.findViewById(R.id.recyclerViewReport);
        // The report list fills after the tab is chosen, so the test polls rather than reading it
        // at once.
        waitFor(() -> cards.getAdapter().getItemCount() == 1);
        View card = row(cards, 0);
        assertEquals("Unit Test 1", text(card, R.id.textReportName));
        File pdf = new File(Environment.getExternalStorageDirectory(), "Parent/Document/reportcard.pdf");
        // The old file is deleted so that its existence afterwards proves this tap downloaded it.
        pdf.delete();
        card.findViewById(R.id.cardView).performClick();
        // The viewer is started only after the download, so the test waits for both the file and
        // the started activity.
        waitFor(() -> pdf.exists() && shadowOf(main).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
    }
}
