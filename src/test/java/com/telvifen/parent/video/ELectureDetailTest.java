package com.telvifen.parent.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.telvaria.DocumentDetailActivity;
import com.telvaria.VideoDetailActivity;
import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.DocumentWebViewActivity;
import com.telvifen.prkhatiwala.parent.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import server.SchoolServer;

/** A lecture card of the list: its detail with the video and notes, and its notes screen. */
@RunWith(RobolectricTestRunner.class)
public class ELectureDetailTest {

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

    static void tap(RecyclerView recycler, int position) throws Exception {
        AppTestSupport.waitFor(() -> recycler.getChildCount() > position && recycler.getChildAt(position).getHeight() > 0);
        View row = recycler.getChildAt(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        recycler.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        recycler.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void detailPlaysTheVideoAndOpensTheNote() throws Exception {
        Activity detail = Robolectric.buildActivity(VideoDetailActivity.class, ELectureListTest.openFromCard(context, R.id.card_view)).setup().get();
        assertEquals("Fractions made easy", ((TextView) detail.findViewById(R.id.txtELectureName)).getText().toString());
        TextView description = detail.findViewById(R.id.tvDesc);
        assertEquals("Adding and subtracting fractions with like denominators.", description.getText().toString());
        assertTrue(description.isShown());

        tap(detail.findViewById(R.id.recycleVideo), 0);
        AppTestSupport.waitFor(() -> ((PlayerView) detail.findViewById(R.id.exoplayer)).getPlayer() != null);
        tap(detail.findViewById(R.id.recycleVideo), 0);
        assertEquals("This Video is Allready Play.", ShadowToast.getTextOfLatestToast());

        tap(detail.findViewById(R.id.recycleDocument), 0);
        Intent note = shadowOf(detail).getNextStartedActivity();
        assertEquals(server.url() + "files/notes.pdf", note.getStringExtra("urls"));
        Activity viewer = Robolectric.buildActivity(DocumentWebViewActivity.class, note).setup().get();
        String loaded = shadowOf((WebView) viewer.findViewById(R.id.myWeb)).getLastLoadedUrl();
        assertTrue(loaded.endsWith("url=" + server.url() + "files/notes.pdf"));
    }

    @Test
    public void notesButtonListsTheNotesAndDownloadsOne() throws Exception {
        Intent intent = ELectureListTest.openFromCard(context, R.id.imageViewNotes);
        assertEquals(DocumentDetailActivity.class.getName(), intent.getComponent().getClassName());
        Activity notes = Robolectric.buildActivity(DocumentDetailActivity.class, intent).setup().get();
        assertEquals("Fractions made easy", ((TextView) notes.findViewById(R.id.txtELectureName)).getText().toString());

        tap(notes.findViewById(R.id.recycleVideo), 0);
        Intent[] view = new Intent[1];
        AppTestSupport.waitFor(() -> (view[0] = shadowOf(notes).getNextStartedActivity()) != null);
        assertEquals("application/pdf", view[0].getType());
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/notes.pdf").toPath()),
                Files.readAllBytes(new File(view[0].getData().getPath()).toPath()));
    }
}
