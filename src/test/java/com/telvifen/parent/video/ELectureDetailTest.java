/*
 * Opens a lecture card's screens from the list through ELectureListTest.openFromCard and checks
 * what they show and start. The card body opens VideoDetailActivity, where a video row is played
 * and its player is moved to fullscreen and back. A note row there hands its URL on to
 * DocumentWebViewActivity. The notes icon opens DocumentDetailActivity, whose rows download a note
 * and start a view intent typed by the note's kind. The downloads run off the main thread, so the
 * tests poll with waitFor until the intent appears. Note URLs are built on server from
 * AppTestSupport, and the downloaded bytes are compared with stubs/server/files/notes.pdf. One
 * test serves the note from its own chunked HTTP server instead.
 */
package com.telvifen.parent.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.telvaria.DocumentDetailActivity;
import com.telvaria.VideoDetailActivity;
import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.DocumentWebViewActivity;
import com.telvifen.prkhatiwala.parent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/** A lecture card of the list: its detail with the video and notes, and its notes screen. */
@RunWith(RobolectricTestRunner.class)
public class ELectureDetailTest extends AppTestSupport {

    /** The play or pause icon that the first video row shows. */
    static int playIcon(RecyclerView videos) {
        // Robolectric's shadow records which drawable resource the icon was created from, so the
        // icon can be compared with R.drawable ids; only row 0 is read.
        return shadowOf(((ImageView) row(videos, 0).findViewById(R.id.imageViewVideo)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void detailPlaysTheVideoAndOpensTheNote() throws Exception {
        Activity detail = start(VideoDetailActivity.class, ELectureListTest.openFromCard(R.id.card_view));
        assertEquals("Fractions made easy", text(detail, R.id.txtELectureName));
        TextView description = detail.findViewById(R.id.tvDesc);
        assertEquals("Adding and subtracting fractions with like denominators.", description.getText().toString());
        assertTrue(description.isShown());

        RecyclerView videos = detail.findViewById(R.id.recycleVideo);
        View player = detail.findViewById(R.id.exoplayer);
        // Before any tap the row shows the play icon.
        assertEquals(R.drawable.videoplay, playIcon(videos));
        tapRow(videos, 0);
        // the tapped video is marked as playing
        assertEquals(R.drawable.videopause_red, playIcon(videos));
        // Runs work posted by the first tap before tapping again.
        shadowOf(Looper.getMainLooper()).idle();
        // A second tap on the playing row only shows a toast and does not restart it.
        tapRow(videos, 0);
        assertEquals("This Video is Allready Play.", ShadowToast.getTextOfLatestToast());
        // its player goes fullscreen, and back into the page
        player.findViewById(R.id.exo_fullscreen_button).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Fullscreen moves the player view into the dialog's window, so its root becomes the
        // dialog's decor view; after back it is under the activity's decor view again.
        assertSame(ShadowDialog.getLatestDialog().getWindow().getDecorView(), player.getRootView());
        ShadowDialog.getLatestDialog().onBackPressed();
        assertSame(detail.getWindow().getDecorView(), player.getRootView());

        tapRow((RecyclerView) detail.findViewById(R.id.recycleDocument), 0);
        Intent note = shadowOf(detail).getNextStartedActivity();
        // The note's URL arrives in the "urls" extra as the server base plus files/notes.pdf.
        assertEquals(server.url() + "files/notes.pdf", note.getStringExtra("urls"));
        Activity viewer = start(DocumentWebViewActivity.class, note);
        String loaded = shadowOf((WebView) viewer.findViewById(R.id.myWeb)).getLastLoadedUrl();
        // Only the end of the loaded URL is checked: a url parameter holding the encoded note URL.
        assertTrue(loaded.endsWith("url=" + Uri.encode(server.url() + "files/notes.pdf")));
    }

    @Test
    public void notesButtonListsTheNotesAndDownloadsOne() throws Exception {
        Intent intent = ELectureListTest.openFromCard(R.id.imageViewNotes);
        // The notes icon targets DocumentDetailActivity rather than the video detail.
        assertEquals(DocumentDetailActivity.class.getName(), intent.getComponent().getClassName());
        Activity notes = start(DocumentDetailActivity.class, intent);
        assertEquals("Fractions made easy", text(notes, R.id.txtELectureName));

        tapRow((RecyclerView) notes.findViewById(R.id.recycleVideo), 0);
        Intent[] view = new Intent[1];
        // The one-element array lets the lambda keep the intent it found while polling.
        waitFor(() -> (view[0] = shadowOf(notes).getNextStartedActivity()) != null);
        assertEquals("application/pdf", view[0].getType());
        // The file the view intent points to must match the served file byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/notes.pdf").toPath()),
                Files.readAllBytes(new File(view[0].getData().getPath()).toPath()));
    }

    @Test
    public void aTextNoteOpensAsText() throws Exception {
        Activity notes = start(DocumentDetailActivity.class, ELectureListTest.openFromCard(R.id.imageViewNotes));
        // Row 1 is a text note, so its view intent must be typed text/plain, not application/pdf.
        tapRow((RecyclerView) notes.findViewById(R.id.recycleVideo), 1);
        Intent[] view = new Intent[1];
        waitFor(() -> (view[0] = shadowOf(notes).getNextStartedActivity()) != null);
        assertEquals("text/plain", view[0].getType());
    }

    @Test
    public void aNoteSentWithoutALengthStillOpens() throws Exception {
        byte[] pdf = Files.readAllBytes(new File("stubs/server/files/notes.pdf").toPath());
        // a server that streams the note in chunks, so no content length is known
        HttpServer chunked = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // The root context answers every path with the same PDF.
        chunked.createContext("/", exchange -> {
            // A length of 0 makes HttpServer send the body with chunked transfer encoding.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(pdf);
            exchange.close();
        });
        chunked.start();
        try {
            Intent intent = ELectureListTest.openFromCard(R.id.imageViewNotes);
            // Points the notes screen's ELecturePath extra at the chunked server.
            intent.putExtra("ELecturePath", "http://localhost:" + chunked.getAddress().getPort() + "/");
            Activity notes = start(DocumentDetailActivity.class, intent);
            tapRow((RecyclerView) notes.findViewById(R.id.recycleVideo), 0);
            Intent[] view = new Intent[1];
            waitFor(() -> (view[0] = shadowOf(notes).getNextStartedActivity()) != null);
            assertArrayEquals(pdf, Files.readAllBytes(new File(view[0].getData().getPath()).toPath()));
        } finally {
            // Runs in finally, so the server stops with no delay even when an assertion fails.
            chunked.stop(0);
        }
    }
}
