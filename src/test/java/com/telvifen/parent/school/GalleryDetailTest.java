/*
 * Starts a gallery post as the notification list starts one, waits for the server's description,
 * and checks the sender and image count. Clicking an image in the slider starts the image pager,
 * which must hold both of the post's images and finish when closed.
 */
package com.telvifen.parent.school;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.DetailViewPagerActivity_;
import com.telvifen.parent.GalleryDetailActivity_;
import com.telvifen.prkhatiwala.parent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A gallery post opened from a notification, and the image pager its slider opens. */
@RunWith(RobolectricTestRunner.class)
public class GalleryDetailTest extends AppTestSupport {

    @Test
    public void galleryPostShowsTheServersPostAndItsSliderOpensThePager() throws Exception {
        // as the notification list opens a "gallery" notification
        Intent intent = new Intent(context, GalleryDetailActivity_.class)
                .putExtra("NotificationId", "5").putExtra("NotificationDetailId", "1");
        Activity detail = start(GalleryDetailActivity_.class, intent);
        until(() -> text(detail, R.id.textViewDescription).equals("Annual Day"));
        assertEquals("Office", text(detail, R.id.textViewSender));
        // 1/2 marks the first of the post's two images.
        assertEquals("1/2", text(detail, R.id.textViewImageCount));

        ViewPager slider = detail.findViewById(R.id.slider);
        // findViewById on the slider returns the first matching image among the pages it has
        // built.
        slider.findViewById(R.id.imageViewSlider).performClick();
        Activity pager = start(DetailViewPagerActivity_.class, startedBy(detail, DetailViewPagerActivity_.class));
        assertEquals(2, ((ViewPager) pager.findViewById(R.id.viewPager)).getAdapter().getCount());
        tap(pager.findViewById(R.id.imageViewClose));
        assertEquals(true, pager.isFinishing());
    }
}
