package com.telvifen.parent.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.telvaria.DocumentDetailActivity;
import com.telvaria.VideoDetailActivity;
import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.DocumentWebViewActivity;
import com.telvifen.prkhatiwala.parent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** A lecture card of the list: its detail with the video and notes, and its notes screen. */
@RunWith(RobolectricTestRunner.class)
public class ELectureDetailTest extends AppTestSupport {

    @Test
    public void detailPlaysTheVideoAndOpensTheNote() throws Exception {
        Activity detail = start(VideoDetailActivity.class, ELectureListTest.openFromCard(context, R.id.card_view));
        assertEquals("Fractions made easy", text(detail, R.id.txtELectureName));
        TextView description = detail.findViewById(R.id.tvDesc);
        assertEquals("Adding and subtracting fractions with like denominators.", description.getText().toString());
        assertTrue(description.isShown());

        RecyclerView videos = detail.findViewById(R.id.recycleVideo);
        tapRow(videos, 0);
        waitFor(() -> ((PlayerView) detail.findViewById(R.id.exoplayer)).getPlayer() != null);
        tapRow(videos, 0);
        assertEquals("This Video is Allready Play.", ShadowToast.getTextOfLatestToast());

        tapRow((RecyclerView) detail.findViewById(R.id.recycleDocument), 0);
        Intent note = shadowOf(detail).getNextStartedActivity();
        assertEquals(server.url() + "files/notes.pdf", note.getStringExtra("urls"));
        Activity viewer = start(DocumentWebViewActivity.class, note);
        String loaded = shadowOf((WebView) viewer.findViewById(R.id.myWeb)).getLastLoadedUrl();
        assertTrue(loaded.endsWith("url=" + server.url() + "files/notes.pdf"));
    }

    @Test
    public void notesButtonListsTheNotesAndDownloadsOne() throws Exception {
        Intent intent = ELectureListTest.openFromCard(context, R.id.imageViewNotes);
        assertEquals(DocumentDetailActivity.class.getName(), intent.getComponent().getClassName());
        Activity notes = start(DocumentDetailActivity.class, intent);
        assertEquals("Fractions made easy", text(notes, R.id.txtELectureName));

        tapRow((RecyclerView) notes.findViewById(R.id.recycleVideo), 0);
        Intent[] view = new Intent[1];
        waitFor(() -> (view[0] = shadowOf(notes).getNextStartedActivity()) != null);
        assertEquals("application/pdf", view[0].getType());
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/notes.pdf").toPath()),
                Files.readAllBytes(new File(view[0].getData().getPath()).toPath()));
    }
}
