/*
 * Checks the admission request form in both of its hosts against a server started fresh for each
 * test: the standalone activity reached from sign-in, and the form fragment inside the main
 * screen. `setUp` starts the server with its state in a temporary folder and points
 * `ServiceConfig` at it, and `tearDown` stops it. `fill`, `openList` and `onlyRequest` are shared
 * steps. `openList` waits out the list's delayed first load before a test switches tabs, and
 * `fill` waits for the server-fed spinners before choosing entries by position. The offline test
 * depends on the local database and the connectivity broadcast to send a stored request later.
 */
package com.telvifen.parent.profile;

import static com.telvifen.parent.AppTestSupport.later;
import static com.telvifen.parent.AppTestSupport.loaded;
import static com.telvifen.parent.AppTestSupport.row;
import static com.telvifen.parent.AppTestSupport.shown;
import static com.telvifen.parent.AppTestSupport.start;
import static com.telvifen.parent.AppTestSupport.startedBy;
import static com.telvifen.parent.AppTestSupport.tap;
import static com.telvifen.parent.AppTestSupport.text;
import static com.telvifen.parent.AppTestSupport.type;
import static com.telvifen.parent.AppTestSupport.until;
import static com.telvifen.parent.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.telvifen.parent.AdmissionRequestActivity_;
import com.telvifen.parent.AdmissionRequestDetailActivity_;
import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.LoginActivity_;
import com.telvifen.parent.MainActivity_;
import com.telvifen.parent.common.AppPreferences;
import com.telvifen.parent.common.DelayAutoCompleteTextView;
import com.telvifen.parent.common.ParentDatabaseHelper;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.ui.AdmissionFormFragment2;
import com.telvifen.parent.ui.ExamResultFragment;
import com.telvifen.prkhatiwala.parent.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import server.SchoolServer;

/** Admission requests: before sign-in from the sign-in screen, and after it from "Others" → "Admission Request". */
@RunWith(RobolectricTestRunner.class)
public class AdmissionRequestTest {

    /**
     * A new folder for each test, removed after it, holds the server's state files such as
     * admissionrequest.json, which one test reads back.
     */
    @Rule
    public TemporaryFolder serverState = new TemporaryFolder();
    SchoolServer server;
    /**
     * The Robolectric application, used for system services, string resources and preferences.
     */
    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // a server whose run-time folder the test reads back
        server = SchoolServer.start(0, serverState.getRoot());
        // The base URL is a static field, so every request the app makes goes to this test's
        // server; it must be set before any screen starts.
        ServiceConfig.serviceBaseUrl = server.url();
    }

    @After
    public void tearDown() {
        // Stops the server after each test, so the next test's server starts from its initial data
        // again.
        server.stop();
    }

    /** Fills the form the two admission screens share; the class and relation lists come from the server. */
    static void fill(Activity activity) throws Exception {
        Spinner classes = activity.findViewById(R.id.spi_class);
        Spinner relations = activity.findViewById(R.id.spi_relation);
        // The class and relation lists arrive asynchronously, and entries are chosen below by
        // position, so both spinners must first hold more than one entry.
        until(() -> classes.getCount() > 1 && relations.getCount() > 1);
        ((RadioButton) activity.findViewById(R.id.radio_female)).setChecked(true);
        type(activity, R.id.editTextFirstName, "Meera");
        type(activity, R.id.editTextLastName, "Sharma");
        // Position 2 picks the third class; relations below picks its second entry.
        classes.setSelection(2);
        type(activity, R.id.editTextDOB, "05/03/2020");
        type(activity, R.id.editTextPFirstName, "Ravi");
        type(activity, R.id.editTextPLastName, "Sharma");
        // Ten digits; `formNamesTheFirstMissingOrWrongField` shows that a five-digit number is
        // refused.
        type(activity, R.id.editTextMobile1, "9876543210");
        type(activity, R.id.editTextEmail, "ravi.sharma@example.com");
        type(activity, R.id.editTextLocation, "Surat");
        relations.setSelection(1);
        // One more second of delayed work runs, so the selections are in place before the caller
        // submits.
        later(1);
    }

    static MainActivity_ openList() throws Exception {
        MainActivity_ activity = AppTestSupport.openGrid("Others", "Admission Request");
        // the first load (pending requests) starts a second after the screen; a tab switched during it loads nothing
        later(2);
        android.support.v4.widget.SwipeRefreshLayout refresh = activity.findViewById(R.id.swipeRefreshLayout);
        android.view.View paging = activity.findViewById(R.id.layoutBottomRefresh);
        // Loading counts as finished when the pull-to-refresh spinner has stopped and the bottom
        // paging bar is no longer visible.
        until(() -> !refresh.isRefreshing() && paging.getVisibility() != android.view.View.VISIBLE);
        return activity;
    }

    /** Waits for the one request of the tab shown and gives its student's name. */
    static String onlyRequest(MainActivity_ activity) throws Exception {
        // `loaded` is asked for exactly one row, so the tab shown is expected to hold a single
        // request.
        RecyclerView list = loaded(activity, R.id.recyclerViewAdmissionRequest, 1);
        return text(row(list, 0), R.id.textViewStudentNameDetail);
    }

    @Test
    public void requestBeforeSignInIsSentFromTheSignInScreen() throws Exception {
        LoginActivity_ login = start(LoginActivity_.class, new Intent(context, LoginActivity_.class));
        login.findViewById(R.id.layoutAdmissionRequest).performClick();
        // The intent the sign-in screen started is used to start the form under Robolectric.
        AdmissionRequestActivity_ form = start(AdmissionRequestActivity_.class, startedBy(login, AdmissionRequestActivity_.class));
        assertEquals(context.getString(R.string.admissionRequest), text(form, R.id.textViewPageTitle));
        fill(form);
        // Submitting a complete form before sign-in should close the form and show the sent toast.
        tap(form.findViewById(R.id.circularProgressButton));
        // The form finishing is the sign that the send succeeded.
        until(form::isFinishing);
        assertEquals("Your admission request has been sent", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickedPincodeSendsItsCityAndState() throws Exception {
        // Started directly here, since only the pincode lookup is under test.
        AdmissionRequestActivity_ form = start(AdmissionRequestActivity_.class, new Intent(context, AdmissionRequestActivity_.class));
        fill(form);
        DelayAutoCompleteTextView pincode = form.findViewById(R.id.tv_pin);
        View searching = form.findViewById(R.id.pb_pincode);
        // the form skips its first round of suggestions (onResume sets isRefreshEnabled), so the parent types on
        pincode.setText("40");
        // Waiting for the progress bar to be hidden lets each lookup finish before the next text
        // change.
        until(() -> searching.getVisibility() == View.GONE);
        pincode.setText("4000");
        until(() -> searching.getVisibility() == View.GONE);
        // Robolectric's window reports itself gone, which keeps the list shut; it drops down as a phone's does
        pincode.showDropDown();
        // The suggestions are in the latest list popup the application shadow recorded.
        ListView suggestions = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
        // Clicking position 0 picks the first suggestion, which is expected to fill the city
        // field.
        suggestions.performItemClick(suggestions.getAdapter().getView(0, null, suggestions), 0, 0);
        assertEquals("Mumbai", text(form, R.id.tv_city));
        form.findViewById(R.id.circularProgressButton).performClick();
        until(form::isFinishing);
        // The server's admissionrequest.json is read from the state folder, and its last entry is
        // taken as the request just sent.
        JSONArray requests = new JSONArray(new String(Files.readAllBytes(new File(serverState.getRoot(), "admissionrequest.json").toPath())));
        JSONObject sent = requests.getJSONObject(requests.length() - 1);
        assertEquals("Mumbai", sent.getString("City"));
        assertEquals("Maharashtra", sent.getString("State"));
    }

    @Test
    public void formNamesTheFirstMissingOrWrongField() throws Exception {
        AdmissionRequestActivity_ form = start(AdmissionRequestActivity_.class, new Intent(context, AdmissionRequestActivity_.class));
        tap(form.findViewById(R.id.circularProgressButton));
        // An empty form is refused on gender first, before any text field is checked.
        assertEquals(context.getString(R.string.pleaseSelectGender), ShadowToast.getTextOfLatestToast());
        fill(form);
        // Each case is a view id, a bad value and an expected message id, kept as strings so they
        // fit one array and read back with `Integer.parseInt`.
        String[][] cases = {{"" + R.id.editTextMobile1, "98765", "" + R.string.pleaseEnterValidMobileNumber1},
                {"" + R.id.editTextMobile2, "12", "" + R.string.pleaseEnterValidMobileNumber2},
                {"" + R.id.editTextEmail, "ravi@", "" + R.string.pleaseEnterValidEmailId},
                {"" + R.id.editTextLocation, "", "" + R.string.pleaseEnterLocation}};
        // Only one field is wrong at a time and the rest stay filled, so the toast must name that
        // field.
        for (String[] c : cases) {
            // The good value is saved here and typed back after the case, so the next case fails
            // only on its own field.
            String before = text(form, Integer.parseInt(c[0]));
            type(form, Integer.parseInt(c[0]), c[1]);
            tap(form.findViewById(R.id.circularProgressButton));
            assertEquals(context.getString(Integer.parseInt(c[2])), ShadowToast.getTextOfLatestToast());
            type(form, Integer.parseInt(c[0]), before);
        }
    }

    @Test
    public void listShowsTheAnsweredRequestAndItsDetail() throws Exception {
        // Signs a parent in so the main screen opens with its menu grid.
        AppTestSupport.signIn(context);
        MainActivity_ activity = openList();
        // The answered tab is chosen only after `openList` has waited for the pending load, so the
        // switch is not lost.
        activity.findViewById(R.id.textViewAnswered).performClick();
        assertEquals("Ishaan", onlyRequest(activity));
        RecyclerView list = activity.findViewById(R.id.recyclerViewAdmissionRequest);
        assertEquals("Nursery", text(row(list, 0), R.id.textViewClassDetail));
        AppTestSupport.tapRow(list, 0);
        later(1);
        // The detail activity is started from the intent the list's tap produced.
        Activity screen = start(AdmissionRequestDetailActivity_.class, startedBy(activity, AdmissionRequestDetailActivity_.class));
        assertEquals("Please visit the office with the birth certificate.", text(screen, R.id.textViewRemark));
        assertEquals("Answered", text(screen, R.id.textViewStatus));
    }

    @Test
    public void newRequestAfterSignInAppearsInThePendingList() throws Exception {
        AppTestSupport.signIn(context);
        MainActivity_ activity = openList();
        // "Add New" shows the form as a fragment in the main screen after a delay, hence the two
        // seconds below.
        activity.findViewById(R.id.buttonAddNew).performClick();
        later(2);
        assertTrue(shown(activity) instanceof AdmissionFormFragment2);
        fill(activity);
        activity.findViewById(R.id.btnSubitRequst).performClick();
        // Success shows as `ExamResultFragment` returning, after which the pending tab holds only
        // the new request.
        until(() -> shown(activity) instanceof ExamResultFragment);
        assertEquals("Meera", onlyRequest(activity));
    }

    @Test
    public void theRoundSubmitButtonAfterSignInSendsTheFilledForm() throws Exception {
        AppTestSupport.signIn(context);
        MainActivity_ activity = openList();
        activity.findViewById(R.id.buttonAddNew).performClick();
        later(2);
        fill(activity);
        // The round progress button is a second way to submit; it must have the same outcome as
        // `btnSubitRequst`.
        activity.findViewById(R.id.circularProgressButton).performClick();
        until(() -> shown(activity) instanceof ExamResultFragment);
        assertEquals("Meera", onlyRequest(activity));
    }

    @Test
    public void offlineRequestIsKeptAndSentWhenTheNetworkIsBack() throws Exception {
        AppTestSupport.signIn(context);
        MainActivity_ activity = openList();
        activity.findViewById(R.id.buttonAddNew).performClick();
        later(2);
        fill(activity);
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app treats itself as offline when the request is submitted.
        shadowOf(manager).setActiveNetworkInfo(null);
        activity.findViewById(R.id.btnSubitRequst).performClick();
        // The offline toast is shown straight away, before the screen changes back.
        assertEquals(context.getString(R.string.offlineDataSent), ShadowToast.getTextOfLatestToast());
        until(() -> shown(activity) instanceof ExamResultFragment);
        ParentDatabaseHelper database = new ParentDatabaseHelper(context);
        // The request waits in the local database as its first row.
        assertEquals("Meera", database.getAdmissionRequests().get(0).getStudentName());
        // back online, the connectivity broadcast sends it; the server's pending list then holds it
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The connectivity broadcast reaches the app's receiver, which now finds a connected Wi-Fi
        // network.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // An empty local table shows the stored request was sent and then removed.
        until(() -> database.getAdmissionRequests().isEmpty());
        activity.findViewById(R.id.textViewPending).performClick();
        assertEquals("Meera", onlyRequest(activity));
    }

    @Test
    public void logoutAnswerSendsTheParentBackToSignIn() throws Exception {
        AppTestSupport.signIn(context);
        // A guid the server does not expect for this parent is stored, so the next request gets
        // the logout answer.
        new AppPreferences(context).setGuid("not-this-device");
        MainActivity_ activity = AppTestSupport.openGrid("Others", "Admission Request");
        // the list's own first load, a second after it opens (the notification feed's comes after two)
        later(1);
        // Waits until some activity has started, then `startedBy` checks that it is the sign-in
        // screen.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        startedBy(activity, LoginActivity_.class);
        // The stored preferences no longer mark the parent as signed in.
        assertTrue(!new AppPreferences(context).isLoggedIn());
    }
}
