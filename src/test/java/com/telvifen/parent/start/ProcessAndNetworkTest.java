package com.telvifen.parent.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.arch.lifecycle.ProcessLifecycleOwnerInitializer;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.LoginActivity_;
import com.telvifen.parent.common.AppPreferences;
import com.telvifen.parent.common.ParentDatabaseHelper;
import com.telvifen.parent.common.ServerClient;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.model.AdmissionRequest;
import com.telvifen.parent.model.MessageToSchool;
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

/** The process start (App) and the offline queue sent when the connection comes back. */
@RunWith(RobolectricTestRunner.class)
public class ProcessAndNetworkTest {

    SchoolServer server;
    Application app = RuntimeEnvironment.getApplication();
    AppPreferences prefs = new AppPreferences(app);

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
        ShadowSettings.setCanDrawOverlays(true);
        // the lifecycle provider that the system starts with the process (Robolectric doesn't)
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ActivityController<LoginActivity_> screen = Robolectric.buildActivity(LoginActivity_.class).setup();
        assertEquals(OverlayShowingService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, OverlayShowingService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        screen.pause().stop();
        SignInPathTest.later(1);
        assertEquals(OverlayShowingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void messagesAndAdmissionRequestsQueuedOfflineAreSentWhenTheConnectionReturns() throws Exception {
        AppTestSupport.signIn(app);
        ParentDatabaseHelper database = new ParentDatabaseHelper(app);
        MessageToSchool message = new MessageToSchool();
        message.setMessageFor("Class Teacher");
        message.setSubject("Bus timing");
        message.setDescription("Please tell us the new bus timing.");
        message.setAttachmentPath("");
        message.setBoardId(prefs.getBoardId());
        message.setParentId(prefs.getParentId());
        message.setStudentId(prefs.getStudentId());
        database.insertMessageToSchool(message);
        AdmissionRequest request = new AdmissionRequest();
        request.setStudentName("Riya");
        request.setStudentLastName("Verma");
        request.setParentName("Amit");
        request.setParentLastName("Sharma");
        request.setMobileNumber("9811111111");
        request.setStageClassId("1");
        database.saveOfflineRequest(request);

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppTestSupport.waitFor(() -> database.getMessagesToSchool().isEmpty() && database.getAdmissionRequests().isEmpty());

        ServerClient client = new ServerClient(app);
        String guid = client.md5(prefs.getGuid());
        String messages = client.postData(ServiceConfig.messagesToSchoolUrl, String.format(ServiceConfig.messagesToSchoolUpParams,
                prefs.getBoardId(), prefs.getParentId(), prefs.getStudentId(), "Pending", "2000-01-01 00:00:00", guid, prefs.getYearId()));
        assertTrue(messages, messages.contains("\"Subject\":\"Bus timing\""));
        String admissions = client.postData(ServiceConfig.admissionRequestsUrl, String.format(ServiceConfig.admissionRequestsUpParams,
                prefs.getBoardId(), prefs.getParentId(), prefs.getStudentId(), "Pending", "2000-01-01 00:00:00", guid, prefs.getYearId()));
        assertTrue(admissions, admissions.contains("\"StudentLastName\":\"Verma\""));
    }
}
