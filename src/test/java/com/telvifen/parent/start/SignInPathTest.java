/*
 * Tests the launcher path through splash, sign-in and the child list to the main screen, against a
 * SchoolServer that writes the SMS it sends to sms.txt. The server keeps its state in a temporary
 * folder. The app is pointed at the server before each test, with the splash's permissions granted
 * in advance. Each next screen is built from the intent the previous one started, found by
 * started(). The tests enter the verification code from that file by hand or deliver it as an SMS
 * Retriever broadcast. Other tests cover refused input, the splash's permission branches and a
 * parent with a single child.
 */
package com.telvifen.parent.start;

import static com.telvifen.parent.AppTestSupport.later;
import static com.telvifen.parent.AppTestSupport.tapRow;
import static com.telvifen.parent.AppTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.Status;
import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.LoginActivity_;
import com.telvifen.parent.MainActivity_;
import com.telvifen.parent.SplashActivity_;
import com.telvifen.parent.StudentsActivity_;
import com.telvifen.parent.common.AppPreferences;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.prkhatiwala.parent.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import server.SchoolServer;

/** From the launcher: splash, sign-in by mobile and code, the child list, the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SignInPathTest {

    /**
     * The temporary folder gives each test an empty server state, so sms.txt holds only this
     * test's messages.
     */
    @Rule
    public TemporaryFolder serverState = new TemporaryFolder();
    SchoolServer server;
    Application app = RuntimeEnvironment.getApplication();
    AppPreferences prefs = new AppPreferences(app);

    @Before
    public void setUp() throws Exception {
        server = SchoolServer.start(0, serverState.getRoot());
        // Every request the app makes goes to this test's server.
        ServiceConfig.serviceBaseUrl = server.url();
        // The permissions are granted up front so the splash skips its permission request, except
        // in the test that denies them.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The next activity the app started of this class, skipping others (settings screens). */
    static Intent started(Class<?> screen) {
        // Intents for other classes are drained and lost; a later call only sees what was started
        // after the match.
        Intent intent;
        while ((intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                return intent;
            }
        }
        // An empty queue without a match fails with the screen's name.
        throw new AssertionError("not started: " + screen.getSimpleName());
    }

    /** The code in the last SMS the server sent (its last word). */
    String lastSmsCode() throws Exception {
        List<String> lines = Files.readAllLines(new File(serverState.getRoot(), "sms.txt").toPath());
        // The newest SMS is the last line; an empty file makes lines.get(-1) throw.
        String last = lines.get(lines.size() - 1);
        // The code is everything after the last space. With no space, lastIndexOf gives -1 and the
        // whole line is returned.
        return last.substring(last.lastIndexOf(' ') + 1);
    }

    /** Types the mobile number and taps Sign in; returns the toast shown, if any. */
    static String signIn(Activity login, String mobile) {
        ((TextView) login.findViewById(R.id.editTextMobile)).setText(mobile);
        login.findViewById(R.id.buttonSignin).performClick();
        // The latest toast may come from an earlier call; it is null only if no toast was ever
        // shown.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Splash (overlay granted in the settings screen) to sign-in, once the device token is stored. */
    LoginActivity_ openSignIn() throws Exception {
        SplashActivity_ splash = Robolectric.buildActivity(SplashActivity_.class).setup().get();
        // The splash asks for the overlay permission by opening the system settings screen for a
        // result.
        Intent overlaySettings = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlaySettings.getAction());
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(splash).receiveResult(overlaySettings, Activity.RESULT_OK, null);
        // Two seconds covers the splash's delay before it moves on.
        later(2);
        assertTrue(splash.isFinishing());
        Intent signIn = started(LoginActivity_.class);
        // Sign-in needs the device token, so the test waits for it to be stored before building
        // the login screen.
        AppTestSupport.waitFor(() -> !prefs.getRegId().isEmpty());
        return Robolectric.buildActivity(LoginActivity_.class, signIn).setup().get();
    }

    /**
     * This host has no Play services app, as a phone without it: the library's own dialogs about that (the sign-in
     * client's and the SMS retriever's) come up, and the parent dismisses them.
     */
    static void dismissPlayServicesDialogs() throws InterruptedException {
        // Both dialogs must be showing before they are cancelled, or one could appear after the
        // loop.
        until(() -> ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count() == 2);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.cancel();
        }
        // Idling lets the cancel callbacks run before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherSignsInByMobileAndCodeThenListsTheChildrenAndOpensTheChosenOnesMainScreen() throws Exception {
        LoginActivity_ login = openSignIn();
        dismissPlayServicesDialogs();
        View verification = login.findViewById(R.id.layoutVerification);
        // The verification part stays hidden until the server accepts the mobile number.
        assertEquals(View.GONE, verification.getVisibility());

        ((TextView) login.findViewById(R.id.editTextMobile)).setText(AppTestSupport.MOBILE);
        login.findViewById(R.id.buttonSignin).performClick();
        // Sign-in hides its own part and shows verification once the server has answered.
        until(() -> verification.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, login.findViewById(R.id.layoutSignin).getVisibility());
        TextView code = login.findViewById(R.id.editTextVerificationCode);
        assertFalse(code.isEnabled());
        later(60);
        // The code field stays disabled for 60 seconds after the request.
        assertTrue(code.isEnabled());
        code.setText(lastSmsCode());
        login.findViewById(R.id.circularProgressButtonVerify).performClick();
        // A matching code is confirmed at once by toast; the screen finishes one second later.
        assertEquals(login.getString(R.string.verificationCodeIsMatched), ShadowToast.getTextOfLatestToast());
        later(1);
        assertTrue(login.isFinishing());

        // The child list is built from the intent the login screen started.
        StudentsActivity_ children = Robolectric.buildActivity(StudentsActivity_.class, started(StudentsActivity_.class)).setup().get();
        RecyclerView list = children.findViewById(R.id.recyclerViewStudents);
        until(() -> list.getChildCount() > 0);
        assertEquals(2, list.getChildCount());
        assertEquals("Diya Sharma", ((TextView) list.getChildAt(1).findViewById(R.id.item_name)).getText().toString());
        // Tapping the second child stores its id and signs the parent in.
        tapRow(list, 1);
        assertTrue(children.isFinishing());
        assertEquals("602", prefs.getStudentId());
        assertTrue(prefs.isLoggedIn());

        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, started(MainActivity_.class)).setup().get();
        RecyclerView drawer = main.findViewById(R.id.drawerList);
        // Fourteen rows is the full drawer of the first school.
        assertEquals(14, drawer.getAdapter().getItemCount());
    }

    @Test
    public void signInAsksForAValidMobileAndWaitsForTheDeviceTokenAndTheNetwork() throws Exception {
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        assertEquals(login.getString(R.string.pleaseEnterMobileNumber), signIn(login, ""));
        // "98765" has too few digits and is refused before any request.
        assertEquals(login.getString(R.string.pleaseEnterValidMobileNumber), signIn(login, "98765"));
        // With no device token stored yet, a valid number is only told to wait.
        assertEquals(login.getString(R.string.pleaseWait), signIn(login, AppTestSupport.MOBILE));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Offline, the screen refuses before asking the server.
        assertEquals(login.getString(R.string.no_network), signIn(login, AppTestSupport.MOBILE));
        // No sms.txt shows that none of these attempts reached the server's SMS step.
        assertFalse(new File(serverState.getRoot(), "sms.txt").exists());
    }

    @Test
    public void anUnknownMobileGetsTheServersAnswerAndAWrongCodeIsRefused() throws Exception {
        // Planting a device token lets sign-in go straight to the server.
        prefs.setRegId("device-1");
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        signIn(login, "9000000000");
        // The server's own refusal text is shown as the toast for an unregistered number.
        until(() -> "This mobile number is not registered with the school".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, login.findViewById(R.id.layoutVerification).getVisibility());

        signIn(login, AppTestSupport.MOBILE);
        until(() -> login.findViewById(R.id.layoutVerification).getVisibility() == View.VISIBLE);
        later(60);
        login.findViewById(R.id.circularProgressButtonVerify).performClick();
        // An empty code is refused before it is compared.
        assertEquals(login.getString(R.string.pleaseEnterVarificationCode), ShadowToast.getTextOfLatestToast());
        // The wrong code is picked to differ from the one really sent. For example, if the SMS
        // carried "1234567", "7654321" is typed instead.
        String wrong = lastSmsCode().equals("1234567") ? "7654321" : "1234567";
        ((TextView) login.findViewById(R.id.editTextVerificationCode)).setText(wrong);
        login.findViewById(R.id.circularProgressButtonVerify).performClick();
        assertEquals(login.getString(R.string.verificationCodeIsNotMatched), ShadowToast.getTextOfLatestToast());
        later(1);
        // A refused code leaves the login screen open.
        assertFalse(login.isFinishing());
    }

    @Test
    public void aCodeReadAfterASecondSignInTapOpensTheChildListOnce() throws Exception {
        prefs.setRegId("device-1");
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        signIn(login, "9000000000");
        until(() -> "This mobile number is not registered with the school".equals(ShadowToast.getTextOfLatestToast()));
        signIn(login, AppTestSupport.MOBILE);
        until(() -> login.findViewById(R.id.layoutVerification).getVisibility() == View.VISIBLE);
        // The code arrives after two sign-in taps. The null check below proves it starts the child
        // list only once.
        deliverTheSmsCode();
        shadowOf(Looper.getMainLooper()).idle();
        later(1);
        started(StudentsActivity_.class);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theCodeReadFromTheSmsIsFilledInAndSignInMovesOn() throws Exception {
        prefs.setRegId("device-1");
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        signIn(login, AppTestSupport.MOBILE);
        until(() -> login.findViewById(R.id.layoutVerification).getVisibility() == View.VISIBLE);
        // The broadcast stands in for the SMS Retriever; the screen must fill in the code and
        // verify it without a tap.
        deliverTheSmsCode();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(lastSmsCode(), ((TextView) login.findViewById(R.id.editTextVerificationCode)).getText().toString());
        assertEquals(login.getString(R.string.verificationCodeIsMatched), ShadowToast.getTextOfLatestToast());
        later(1);
        assertTrue(login.isFinishing());
        started(StudentsActivity_.class);
    }

    @Test
    public void splashGoesOnWhenThePermissionsAreRefused() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        ShadowSettings.setCanDrawOverlays(true);
        SplashActivity_ splash = Robolectric.buildActivity(SplashActivity_.class).setup().get();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        // Each of the four permissions is answered with -1, PackageManager's PERMISSION_DENIED,
        // and the splash must still go on to sign-in.
        splash.onRequestPermissionsResult(1001, asked, new int[]{-1, -1, -1, -1});
        later(2);
        assertTrue(splash.isFinishing());
        started(LoginActivity_.class);
    }

    @Test
    public void splashGoesOnWithoutTheOverlayPermissionThenRoutesASignedInParent() throws Exception {
        SplashActivity_ splash = Robolectric.buildActivity(SplashActivity_.class).setup().get();
        Intent overlaySettings = shadowOf(splash).getNextStartedActivityForResult().intent;
        // Cancelling the settings screen leaves the overlay permission refused; the splash still
        // reaches sign-in after its delay.
        shadowOf(splash).receiveResult(overlaySettings, Activity.RESULT_CANCELED, null);
        later(3);
        assertTrue(splash.isFinishing());
        started(LoginActivity_.class);

        ShadowSettings.setCanDrawOverlays(true);
        // With a stored session and a child chosen, the splash routes straight to the main screen.
        AppTestSupport.signIn(app);
        Robolectric.buildActivity(SplashActivity_.class).setup();
        later(2);
        started(MainActivity_.class);
        // An empty student id sends a signed-in parent to the child list instead.
        prefs.setStudentId("");
        Robolectric.buildActivity(SplashActivity_.class).setup();
        later(2);
        started(StudentsActivity_.class);
    }

    @Test
    public void aParentWithOneChildGoesStraightToTheMainScreen() throws Exception {
        prefs.setMobile("9988776655");
        prefs.setRegId("device-2");
        StudentsActivity_ children = Robolectric.buildActivity(StudentsActivity_.class).setup().get();
        // With a single child the list screen chooses it itself and finishes.
        until(children::isFinishing);
        started(MainActivity_.class);
        assertEquals("604", prefs.getStudentId());
        assertEquals("503", prefs.getParentId());
        assertEquals("41", prefs.getClassDivisionId());
        // The stored photo is the server's file URL, built from this test's server address.
        assertEquals(server.url() + "files/student.png", prefs.getStudentPhoto());
        assertEquals("Sunrise Primary School", prefs.getBoardName());
    }

    private void deliverTheSmsCode() throws Exception {
        // The first SMS line is used; the text after ": " is passed on as the message body.
        List<String> sms = Files.readAllLines(new File(serverState.getRoot(), "sms.txt").toPath());
        app.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(0))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, sms.get(0).substring(sms.get(0).indexOf(": ") + 2)));
    }
}
