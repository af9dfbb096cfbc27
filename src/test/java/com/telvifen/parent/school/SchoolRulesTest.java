/*
 * Tests for behaviour that several screens rely on. A "Logout" answer from the server sends the
 * user back to sign-in. With no network, screens show their offline and empty texts. The
 * attachment pager downloads a document and hands it to a viewer, or shows a retry toast when the
 * file is missing. Each scenario prepares state through shared preferences, Robolectric's shadows
 * or the pager's static fields before starting the screen.
 */
package com.telvifen.parent.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.telvifen.parent.AchievementDetailActivity_;
import com.telvifen.parent.AchieverActivity_;
import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.DetailViewPagerActivity_;
import com.telvifen.parent.GalleryActivity;
import com.telvifen.parent.LoginActivity_;
import com.telvifen.parent.MainActivity_;
import com.telvifen.parent.common.AppPreferences;
import com.telvifen.parent.model.Attachment;
import com.telvifen.prkhatiwala.parent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** What the jobs rest on: the "Logout" answer, offline and empty screens, attachment downloads. */
@RunWith(RobolectricTestRunner.class)
public class SchoolRulesTest extends AppTestSupport {

    @Test
    public void aLogoutAnswerSignsOutAndOpensSignIn() throws Exception {
        // Replacing the stored guid is what makes the screen's next request come back as "Logout",
        // which assertSignedOutBy then checks.
        new AppPreferences(context).setGuid("not-this-device");
        Intent detail = new Intent(context, AchievementDetailActivity_.class)
                .putExtra("NotificationId", "0").putExtra("NotificationDetailId", "1");
        assertSignedOutBy(start(AchievementDetailActivity_.class, detail));

        // The previous check cleared the session, so the parent has to sign in again before the
        // next screen is tried.
        signIn(context);
        new AppPreferences(context).setGuid("not-this-device");
        Intent achievers = new Intent(context, AchieverActivity_.class).putExtra("AchievementId", "1");
        assertSignedOutBy(start(AchieverActivity_.class, achievers));

        // The guid is overwritten again after each sign-in, because the sign-in helper may store a
        // fresh one.
        signIn(context);
        new AppPreferences(context).setGuid("not-this-device");
        assertSignedOutBy(openDrawer("Gallery"));
    }

    @Test
    public void offlineTheScreensAskNothingAndShowTheirEmptyAndOfflineTexts() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how Robolectric reports "offline" to code that reads
        // ConnectivityManager.
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);

        Intent intent = new Intent(context, AchieverActivity_.class).putExtra("AchievementId", "1");
        Activity achievers = start(AchieverActivity_.class, intent);
        MainActivity_ gallery = openDrawer("Gallery");
        // A one-second delay lets both screens run their delayed first load; offline, that load
        // only sets the texts.
        later(1);
        assertEquals(View.VISIBLE, achievers.findViewById(R.id.textViewNoConnection).getVisibility());
        assertEquals(View.VISIBLE, achievers.findViewById(R.id.textViewNoData).getVisibility());
        // The gallery is a fragment inside the main screen, so its empty text is looked up in the
        // fragment shown there.
        assertEquals(View.VISIBLE, shown(gallery).getView().findViewById(R.id.textViewNoData).getVisibility());
    }

    @Test
    public void aDocumentPageDownloadsThenOpensAndAMissingOneAsksToTryAgain() throws Exception {
        // as an attachment slider sets them before opening the pager; the photo page saves its photo
        Activity pager = pager(new Attachment("gallery1.png", "png"), new Attachment("circular.pdf", "pdf"));
        // The photo on page 0 is saved as soon as the pager opens. Waiting for it keeps that
        // download from racing with the document tap below.
        waitFor(() -> GalleryTest.saved("gallery1.png").exists());
        page(pager, 1).findViewById(R.id.imageViewDownload).performClick();
        // The wait uses peek so the intent stays queued; get then takes it for the checks.
        waitFor(() -> Shadows.shadowOf(pager).peekNextStartedActivity() != null);
        Intent view = Shadows.shadowOf(pager).getNextStartedActivity();
        assertEquals("application/pdf", view.getType());
        // A non-empty file at the viewer's URI shows the PDF was really downloaded before it was
        // handed on.
        assertEquals(true, new File(view.getData().getPath()).length() > 0);

        Activity missing = pager(new Attachment("missing.pdf", "pdf"));
        page(missing, 0).findViewById(R.id.imageViewGallery).performClick();
        // The server has no "missing.pdf", so the failed download is expected to end in the "try
        // again" toast.
        waitFor(() -> context.getString(R.string.tryAgain).equals(ShadowToast.getTextOfLatestToast()));
    }

    Activity pager(Attachment... attachments) {
        // These static fields are read by the pager when it opens, so they must be set before
        // start. Each call overwrites what the previous pager used.
        GalleryActivity.galleryTitle = server.url() + "files/";
        GalleryActivity.galleryAttachments = new ArrayList<>(Arrays.asList(attachments));
        // Position 0 opens the first page; the page() helper relies on that order.
        Intent intent = new Intent(context, DetailViewPagerActivity_.class).putExtra("position", 0);
        return start(DetailViewPagerActivity_.class, intent);
    }

    /** The page views are added in page order when the pager opens at its first page. */
    static View page(Activity pager, int index) {
        return ((android.support.v4.view.ViewPager) pager.findViewById(R.id.viewPager)).getChildAt(index);
    }

    void assertSignedOutBy(Activity activity) throws Exception {
        // the screen's own first load, a second after it opens (the notification feed's comes after two)
        later(1);
        // The login screen may start after the delayed load, so the helper polls for a started
        // activity before reading it.
        waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        startedBy(activity, LoginActivity_.class);
        // The signed-in flag must be cleared too, not just the screen changed; otherwise the next
        // launch would skip sign-in.
        assertFalse(new AppPreferences(context).isLoggedIn());
        assertEquals(true, activity.isFinishing());
    }
}
