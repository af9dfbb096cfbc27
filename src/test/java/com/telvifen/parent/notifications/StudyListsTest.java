/*
 * Checks the three student menus that share one flow, all run by `open`. `open` fetches the menu's
 * rows straight from the server and opens the menu from the "Student" grid. It then taps the row
 * matching the first server row and starts the detail activity from the intent the list produced.
 * The detail is kept in the `detail` field, and `open` returns the first row as JSON, so each test
 * asserts the detail's views against the server's values. The attachment test then taps the
 * homework detail's slider twice: first with no app able to open the file, then with a PDF viewer
 * registered.
 */
package com.telvifen.parent.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.AssignmentDetailActivity_;
import com.telvifen.parent.HomeworkDetailActivity_;
import com.telvifen.parent.MainActivity_;
import com.telvifen.parent.SyllabusDetailActivity_;
import com.telvifen.parent.common.AppPreferences;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.prkhatiwala.parent.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Student menus "Homework", "Assignment" and "Syllabus": each list from the server, a tapped row's detail, its attachments. */
@RunWith(RobolectricTestRunner.class)
public class StudyListsTest extends AppTestSupport {

    @Test
    public void homeworkOpensWithItsSenderSubjectAndText() throws Exception {
        // The "Homework" text is both the tapped row's text and the detail's description, so the
        // same key finds the row and checks the screen.
        JSONObject homework = open("Homework", ServiceConfig.homeworksSyncUrl, ServiceConfig.homeworksDownParams,
                R.id.stickyListHeadersListViewHomework, "Homework", "HomeworkId", HomeworkDetailActivity_.class);
        assertEquals(homework.getString("Sender"), text(detail, R.id.textViewSender));
        assertEquals(homework.getString("SubjectName"), text(detail, R.id.textViewSubject));
        assertEquals(homework.getString("Homework"), text(detail, R.id.textViewDescription));
    }

    @Test
    public void anAssignmentOpensWithItsDates() throws Exception {
        JSONObject assignment = open("Assignment", ServiceConfig.assignmentsSyncUrl, ServiceConfig.assignmentsDownParams,
                R.id.stickyListHeadersListViewAssignment, "Assignment", "AssignmentId", AssignmentDetailActivity_.class);
        assertEquals(assignment.getString("Sender"), text(detail, R.id.textViewSender));
        assertEquals(assignment.getString("Assignment"), text(detail, R.id.textViewDescription));
        // Dates go through `day(...)` first, so the detail is expected to show a reformatted date,
        // not the raw server string.
        assertEquals(day(assignment.getString("GivenDate")), text(detail, R.id.textViewGivenDate));
        assertEquals(day(assignment.getString("SubmissionDate")), text(detail, R.id.textViewSubmissionDate));
    }

    @Test
    public void aSyllabusOpensWithItsAttachmentList() throws Exception {
        JSONObject syllabus = open("Syllabus", ServiceConfig.syllabusSyncUrl, ServiceConfig.syllabusDownParams,
                R.id.stickyListHeadersListViewSyllabus, "Syllabus", "SyllabusId", SyllabusDetailActivity_.class);
        assertEquals(syllabus.getString("SubjectName"), text(detail, R.id.lbl_subject));
        assertEquals(syllabus.getString("Syllabus"), text(detail, R.id.lbl_description));
        RecyclerView attachments = detail.findViewById(R.id.rv_syllabus);
        // One item in the attachment list for each attachment in the server row.
        assertEquals(syllabus.getJSONArray("Attachment").length(), attachments.getAdapter().getItemCount());
        // the name is shown up to its last "-"
        String name = syllabus.getJSONArray("Attachment").getJSONObject(0).getString("AttachmentName");
        // For example "notes-1.pdf" shows as "notes"; a name without "-" would make `lastIndexOf`
        // give -1 and `substring` throw, so the first attachment is expected to have one.
        assertEquals(name.substring(0, name.lastIndexOf("-")), text(attachments.getChildAt(0), R.id.textViewSyllabusTitle));
    }

    @Test
    public void aTappedDocumentIsDownloadedAndOpenedInAViewer() throws Exception {
        JSONObject homework = open("Homework", ServiceConfig.homeworksSyncUrl, ServiceConfig.homeworksDownParams,
                R.id.stickyListHeadersListViewHomework, "Homework", "HomeworkId", HomeworkDetailActivity_.class);
        JSONArray attachments = homework.getJSONArray("Attachment");
        // The counter shows the current position over the total, starting at 1.
        assertEquals("1/" + attachments.length(), text(detail, R.id.textViewImageCount));
        ViewPager slider = detail.findViewById(R.id.slider);
        String name = attachments.getJSONObject(0).getString("AttachmentName");

        // no app can show it yet: it is downloaded into the gallery folder and the parent is told
        slider.getChildAt(0).findViewById(R.id.imageViewSlider).performClick();
        // The toast is waited for rather than asserted at once, because the download and the
        // attempt to open the file finish after the click returns.
        waitFor(() -> "No matching app found to open this kind of file.".equals(ShadowToast.getTextOfLatestToast()));
        // The download is expected under "Parent/Gallery" on external storage, keeping the
        // attachment's own name.
        File file = new File(Environment.getExternalStorageDirectory(), "Parent/Gallery/" + name);
        assertTrue(file.exists());

        // with a PDF viewer installed the saved file opens in it
        ResolveInfo viewer = new ResolveInfo();
        // A `ResolveInfo` with a package and activity name is all the package manager shadow needs
        // to answer a matching intent.
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "viewer";
        viewer.activityInfo.name = "viewer.Pdf";
        // Registered for `ACTION_VIEW` on exactly this file's URI with type "application/pdf", so
        // the app's intent must match both data and MIME type for the viewer to be found.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "application/pdf"), viewer);
        slider.getChildAt(0).findViewById(R.id.imageViewSlider).performClick();
        // After the second click, the next started activity must be the view intent.
        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The intent's data path equals the saved file's absolute path, so the viewer is handed
        // the same download.
        assertEquals(file.getAbsolutePath(), view.getData().getPath());
    }

    /**
     * Set by `open` and read by the tests after it returns; it stays null until `open` runs.
     */
    Activity detail;

    /** Opens the menu's list, checks it shows the server's rows, taps the first and starts the detail it asks for. */
    JSONObject open(String menu, String url, String params, int listId, String textKey, String idKey,
                    Class<? extends Activity> detailType) throws Exception {
        // Asks for the stored class division and page 1, the query the list itself is expected to
        // make, so both sides see the same rows.
        JSONArray rows = rows(ask(url, params, new AppPreferences(context).getClassDivisionId(), 1));
        MainActivity_ main = openGrid("Student", menu);
        StickyListHeadersListView list = loaded(main, listId, rows.length());
        JSONObject first = rows.getJSONObject(0);
        // The row is located by its detail text, so list order does not have to match the server's
        // order.
        tapRow(list, rowTexts(list, R.id.textViewDetail).indexOf(first.getString(textKey)));
        Intent started = startedBy(main, detailType);
        // Opened from a list rather than from a notification, the detail gets `NotificationId`
        // "0", and the item's own id goes in `NotificationDetailId`.
        assertEquals("0", started.getStringExtra("NotificationId"));
        assertEquals(first.getString(idKey), started.getStringExtra("NotificationDetailId"));
        detail = start(detailType, started);
        // A non-empty title shows the detail has loaded; the tests read its other views only after
        // this.
        until(() -> !text(detail, R.id.textViewTitle).isEmpty());
        return first;
    }
}
