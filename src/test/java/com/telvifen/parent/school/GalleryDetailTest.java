package com.telvifen.parent.school;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.DetailViewPagerActivity_;
import com.telvifen.parent.GalleryDetailActivity_;
import com.telvifen.prkhatiwala.parent.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import server.SchoolServer;

/** A gallery post opened from a notification, and the image pager its slider opens. */
@RunWith(RobolectricTestRunner.class)
public class GalleryDetailTest {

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

    @Test
    public void galleryPostShowsTheServersPostAndItsSliderOpensThePager() throws Exception {
        // as the notification list opens a "gallery" notification
        Intent intent = new Intent(context, GalleryDetailActivity_.class)
                .putExtra("NotificationId", "5").putExtra("NotificationDetailId", "1");
        Activity detail = Robolectric.buildActivity(GalleryDetailActivity_.class, intent).setup().get();
        MainScreen.afterOneSecond();
        TextView description = detail.findViewById(R.id.textViewDescription);
        AppTestSupport.waitFor(() -> description.getText().toString().equals("Annual Day"));
        assertEquals("Office", ((TextView) detail.findViewById(R.id.textViewSender)).getText().toString());
        assertEquals("1/2", ((TextView) detail.findViewById(R.id.textViewImageCount)).getText().toString());

        ViewPager slider = detail.findViewById(R.id.slider);
        slider.findViewById(R.id.imageViewSlider).performClick();
        Intent started = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(DetailViewPagerActivity_.class.getName(), started.getComponent().getClassName());

        Activity pager = Robolectric.buildActivity(DetailViewPagerActivity_.class, started).setup().get();
        assertEquals(2, ((ViewPager) pager.findViewById(R.id.viewPager)).getAdapter().getCount());
        pager.findViewById(R.id.imageViewClose).performClick();
        assertEquals(true, pager.isFinishing());
    }
}
