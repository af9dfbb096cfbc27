package com.telvifen.parent.profile;

import static com.telvifen.parent.profile.ProfileScreens.text;
import static com.telvifen.parent.profile.ProfileScreens.type;
import static com.telvifen.parent.profile.ProfileScreens.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;

import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.DocumentDetailActivity_;
import com.telvifen.parent.MainActivity_;
import com.telvifen.parent.NewDocumentActivity_;
import com.telvifen.parent.ui.DocumentFragment;
import com.telvifen.prkhatiwala.parent.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import server.SchoolServer;

/** The child's documents, from "Others" → "Upload Document": the list, a new upload and the detail. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {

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

    static RecyclerView openList(MainActivity_[] holder) throws Exception {
        MainActivity_ activity = ProfileScreens.open(new DocumentFragment(), "SubMenu");
        holder[0] = activity;
        RecyclerView list = activity.findViewById(R.id.recyclerViewDocument);
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null);
        return list;
    }

    static String row(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsTheChildsDocumentAndOpensItsDetail() throws Exception {
        MainActivity_[] holder = new MainActivity_[1];
        RecyclerView list = openList(holder);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Birth Certificate", row(list, 0, R.id.textViewCertificateName));
        ProfileScreens.tap(list, 0);
        Intent detail = shadowOf(holder[0]).getNextStartedActivity();
        assertEquals(DocumentDetailActivity_.class.getName(), detail.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(DocumentDetailActivity_.class, detail).setup().get();
        assertEquals("Birth certificate", text(screen, R.id.textViewDescription));
        assertEquals("Birth Certificate", text(screen, R.id.textViewType));
    }

    @Test
    public void newPdfDocumentIsUploadedAndListed() throws Exception {
        MainActivity_[] holder = new MainActivity_[1];
        openList(holder);
        holder[0].findViewById(R.id.buttonAddNew).performClick();
        NewDocumentActivity_ form = Robolectric.buildActivity(NewDocumentActivity_.class,
                shadowOf(holder[0]).getNextStartedActivity()).setup().get();
        Spinner types = form.findViewById(R.id.spinnerDocumentType);
        until(() -> types.getCount() == 5);
        form.findViewById(R.id.buttonSend).performClick();
        assertEquals(context.getString(R.string.pleaseSelectDocumentType), ShadowToast.getTextOfLatestToast());
        types.setSelection(2);
        type(form, R.id.editTextDescription, "Aadhaar of the child");
        form.findViewById(R.id.buttonSend).performClick();
        assertEquals(context.getString(R.string.pleaseAddAttachment), ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.buttonAttachment).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        options.findViewById(R.id.textViewFile).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        File pdf = File.createTempFile("aadhaar", ".pdf");
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            out.write("%PDF-1.4 test".getBytes());
        }
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("fileSelected", pdf.getAbsolutePath()));
        form.findViewById(R.id.buttonSend).performClick();
        until(form::isFinishing);
        assertEquals("Your document has been saved", ShadowToast.getTextOfLatestToast());
        RecyclerView list = openList(holder);
        until(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Aadhaar Card", row(list, 0, R.id.textViewCertificateName));
    }
}
