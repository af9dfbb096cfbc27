/*
 * Checks the child's document screens against the test server the base class provides: the list in
 * the main screen, `DocumentDetailActivity_`, and `NewDocumentActivity_` for adding or editing.
 * Most tests open the list, wait for its rows and follow each started intent into the next
 * activity. They then check toasts, saved files or what the list shows afterwards. Two tests work
 * below the screens: one binds `DocumentListAdapter` directly to race an image download against a
 * reused row, and one queues the form's AsyncTask work on a paused executor while the form is
 * stopped. `document` builds the bare model rows the adapter test feeds in.
 */
package com.telvifen.parent.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;

import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.DocumentDetailActivity_;
import com.telvifen.parent.MainActivity_;
import com.telvifen.parent.NewDocumentActivity_;
import com.telvifen.parent.adapter.DocumentListAdapter;
import com.telvifen.parent.common.ParentDatabaseHelper;
import com.telvifen.parent.model.Document;
import com.telvifen.prkhatiwala.parent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import javax.imageio.ImageIO;

/** The child's documents, from "Others" → "Upload Document": the list, a new upload and the detail. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest extends AppTestSupport {

    @Test
    public void listShowsTheChildsDocumentAndOpensItsDetail() throws Exception {
        MainActivity_ main = openGrid("Others", "Upload Document");
        // The signed-in child is expected to have exactly one document on the server.
        RecyclerView list = loaded(main, R.id.recyclerViewDocument, 1);
        assertEquals("Birth Certificate", text(row(list, 0), R.id.textViewCertificateName));
        tapRow(list, 0);
        Activity screen = start(DocumentDetailActivity_.class, startedBy(main, DocumentDetailActivity_.class));
        assertEquals("Birth certificate", text(screen, R.id.textViewDescription));
        assertEquals("Birth Certificate", text(screen, R.id.textViewType));
    }

    static Document document(String type, String attachment) {
        Document document = new Document();
        document.setDocumentType(type);
        document.setAttachment(attachment);
        // A fixed added-on date so each model the adapter binds carries a date string.
        document.setAddedOn("2026-01-05 10:00:00");
        return document;
    }

    @Test
    public void anImageThatLoadsAfterItsRowIsReusedIsSavedButNotShownThere() throws Exception {
        MainActivity_ main = openGrid("Others", "Upload Document");
        RecyclerView list = loaded(main, R.id.recyclerViewDocument, 1);
        // A separate adapter on the main screen's context, so the test decides when each position
        // is bound; the real list only serves as the holder's parent.
        RecyclerView.Adapter adapter = new DocumentListAdapter(main, Arrays.asList(
                document("Birth Certificate", server.url() + "files/document.png"),
                document("Medical Record", server.url() + "files/vaccination.pdf")));
        // One holder of view type 0, reused for both documents.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        // the row starts loading the image, then is scrolled away and reused for the PDF
        adapter.bindViewHolder(holder, 0);
        // Rebinding the same holder straight away to the PDF row, as a scrolled list does, while
        // the PNG load started by the first bind is still pending.
        adapter.bindViewHolder(holder, 1);
        File saved = new File(Environment.getExternalStorageDirectory(), "Parent/Document/document.png");
        // The PNG is still downloaded and saved under "Parent/Document" despite the rebind.
        until(saved::exists);
        // One more second gives any late callback from the PNG load the chance to reach the
        // holder.
        later(1);
        ImageView thumbnail = holder.itemView.findViewById(R.id.imageViewDocument);
        // The thumbnail still shows the PDF icon, so the late image was not put into the reused
        // row.
        assertEquals(R.drawable.ic_pdf, shadowOf(thumbnail.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void editingOnlyTheDescriptionKeepsTheAttachment() throws Exception {
        // the other child's medical record, a PDF that the list keeps no copy of
        signIn(context, MOBILE, "602");
        MainActivity_ main = openGrid("Others", "Upload Document");
        RecyclerView list = loaded(main, R.id.recyclerViewDocument, 1);
        tapRow(list, 0);
        Activity screen = start(DocumentDetailActivity_.class, startedBy(main, DocumentDetailActivity_.class));
        screen.findViewById(R.id.buttonViewUpdateDocument).performClick();
        NewDocumentActivity_ form = start(NewDocumentActivity_.class, startedBy(screen, NewDocumentActivity_.class));
        Spinner types = form.findViewById(R.id.spinnerDocumentType);
        // Five entries means the document types have arrived from the server.
        until(() -> types.getCount() == 5);
        // Only the description changes and no attachment is picked, so the saved document must
        // keep its existing PDF.
        type(form, R.id.editTextDescription, "Vaccination record, 2024");
        form.findViewById(R.id.buttonSend).performClick();
        until(form::isFinishing);
        assertEquals("Your document has been saved", ShadowToast.getTextOfLatestToast());
        MainActivity_ again = openGrid("Others", "Upload Document");
        list = loaded(again, R.id.recyclerViewDocument, 1);
        // the list shows the stored row, then stores and shows the server's change
        ParentDatabaseHelper database = new ParentDatabaseHelper(context);
        // Polls the local database, because the list first shows stored rows and stores the
        // server's change after that.
        until(() -> database.getDocuments().get(0).getDescription().equals("Vaccination record, 2024"));
        tapRow(list, 0);
        Intent detail = startedBy(again, DocumentDetailActivity_.class);
        assertEquals("Vaccination record, 2024", detail.getStringExtra("Description"));
        // The attachment path is still the server's PDF URL.
        assertEquals(server.url() + "files/vaccination.pdf", detail.getStringExtra("AttachmentPath"));
    }

    @Test
    public void documentTypesThatArriveWhileTheFormIsAwayAreListedOnReturn() throws Exception {
        MainActivity_ main = openGrid("Others", "Upload Document");
        loaded(main, R.id.recyclerViewDocument, 1);
        tap(main.findViewById(R.id.buttonAddNew));
        PausedExecutorService tasks = new PausedExecutorService();
        // AsyncTasks started from now on queue on the paused executor instead of running.
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        ActivityController<NewDocumentActivity_> screen = Robolectric.buildActivity(NewDocumentActivity_.class,
                shadowOf(main).getNextStartedActivity()).setup();
        screen.pause().stop();
        // The default executor is restored before the queued work runs.
        ShadowPausedAsyncTask.overrideExecutor(null);
        // The queued tasks now run while the form is stopped, so their results arrive while it is
        // away.
        tasks.runAll();
        settle();
        // Coming back to the foreground must show the types that arrived in the meantime.
        screen.start().resume();
        Spinner types = screen.get().findViewById(R.id.spinnerDocumentType);
        assertEquals(5, types.getCount());
    }

    @Test
    public void newPdfDocumentIsUploadedAndListed() throws Exception {
        MainActivity_ main = openGrid("Others", "Upload Document");
        loaded(main, R.id.recyclerViewDocument, 1);
        tap(main.findViewById(R.id.buttonAddNew));
        NewDocumentActivity_ form = start(NewDocumentActivity_.class, shadowOf(main).getNextStartedActivity());
        Spinner types = form.findViewById(R.id.spinnerDocumentType);
        until(() -> types.getCount() == 5);
        tap(form.findViewById(R.id.buttonSend));
        // Sending with no type chosen is refused first.
        assertEquals(context.getString(R.string.pleaseSelectDocumentType), ShadowToast.getTextOfLatestToast());
        // Position 2 is expected to be the type the list later shows as "Aadhaar Card".
        types.setSelection(2);
        type(form, R.id.editTextDescription, "Aadhaar of the child");
        tap(form.findViewById(R.id.buttonSend));
        // With type and description filled, the missing attachment is named next.
        assertEquals(context.getString(R.string.pleaseAddAttachment), ShadowToast.getTextOfLatestToast());
        tap(form.findViewById(R.id.buttonAttachment));
        Dialog options = ShadowDialog.getLatestDialog();
        tap(options.findViewById(R.id.textViewFile));
        // The file picker was started for a result; its request intent is used below to deliver
        // the answer.
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        File pdf = File.createTempFile("aadhaar", ".pdf");
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            out.write("%PDF-1.4 test".getBytes());
        }
        // The picker's answer carries the file's path in the `fileSelected` extra.
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("fileSelected", pdf.getAbsolutePath()));
        tap(form.findViewById(R.id.buttonSend));
        until(form::isFinishing);
        assertEquals("Your document has been saved", ShadowToast.getTextOfLatestToast());
        // After the upload the list holds two rows, with the new one first.
        RecyclerView list = loaded(openGrid("Others", "Upload Document"), R.id.recyclerViewDocument, 2);
        assertEquals("Aadhaar Card", text(row(list, 0), R.id.textViewCertificateName));
    }

    @Test
    public void aCameraPhotoIsShownInTheFormAtThumbnailSize() throws Exception {
        MainActivity_ main = openGrid("Others", "Upload Document");
        loaded(main, R.id.recyclerViewDocument, 1);
        tap(main.findViewById(R.id.buttonAddNew));
        NewDocumentActivity_ form = start(NewDocumentActivity_.class, shadowOf(main).getNextStartedActivity());
        tap(form.findViewById(R.id.buttonAttachment));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.textViewCamera));
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        // the camera saves a full-size photo where it was asked to
        File photo = new File(((android.net.Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // A 4000 by 3000 JPEG is written there, far larger than a grid cell.
        ImageIO.write(new BufferedImage(4000, 3000, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // No result data is given, so the form must read the photo from the path it chose.
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        GridView grid = form.findViewById(R.id.gridViewAttachment);
        // One grid cell must appear and show something other than the `ic_jpg` placeholder.
        until(() -> grid.getChildCount() == 1 && photoShown(grid.getChildAt(0).findViewById(R.id.imageViewAttachment)));
        ImageView thumbnail = grid.getChildAt(0).findViewById(R.id.imageViewAttachment);
        // An intrinsic width no wider than the view shows the bitmap was scaled down rather than
        // loaded at 4000 pixels.
        assertTrue(thumbnail.getDrawable().getIntrinsicWidth() <= thumbnail.getWidth());
    }

    static boolean photoShown(ImageView thumbnail) {
        // True once a drawable is set that was not created from the `ic_jpg` resource, the
        // placeholder shown before the photo.
        return thumbnail.getDrawable() != null && shadowOf(thumbnail.getDrawable()).getCreatedFromResId() != R.drawable.ic_jpg;
    }
}
