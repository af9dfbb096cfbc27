/*
 * Checks that the app starts its overlay service while a screen is in front and stops it once the
 * app goes to the background. It relies on the process lifecycle provider, which the test installs
 * by hand. It also needs the overlay permission to be granted, and the service to be reported as
 * running to the ActivityManager before the screen stops.
 */
package com.telvifen.parent.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.arch.lifecycle.ProcessLifecycleOwnerInitializer;
import android.content.ComponentName;
import android.content.Context;

import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.LoginActivity_;
import com.telvifen.parent.services.OverlayShowingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import java.util.Collections;

import server.SchoolServer;

/** The process start (App): the overlay service while the app is in front. */
@RunWith(RobolectricTestRunner.class)
public class ProcessStartTest {

    SchoolServer server;
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theOverlayServiceRunsWhileTheAppIsInFront() {
        // With the overlay permission granted, the foreground callback is allowed to start the
        // service.
        ShadowSettings.setCanDrawOverlays(true);
        // the lifecycle provider that the system starts with the process (Robolectric doesn't)
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ActivityController<LoginActivity_> screen = Robolectric.buildActivity(LoginActivity_.class).setup();
        // Bringing the sign-in screen to the front is enough to start the service, before any
        // sign-in.
        assertEquals(OverlayShowingService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, OverlayShowingService.class);
        // The service is listed as running, as the system would report it, before the app leaves
        // the front.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        // Pausing and stopping the only screen moves the process to the background.
        screen.pause().stop();
        // the process lifecycle reports the stop after its short delay
        AppTestSupport.later(1);
        // The stop intent must name the same service class that was started.
        assertEquals(OverlayShowingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
