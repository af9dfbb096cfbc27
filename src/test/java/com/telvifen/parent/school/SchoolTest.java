/*
 * Checks the "My School" screen in two places: from the main screen's drawer after sign-in, and as
 * the standalone information screen reached before sign-in. Both tests wait for three tabs built
 * from the test server's data and check some tab labels. The drawer test also reads the HTML
 * loaded into the school card's WebView. The server is started before and stopped after each test,
 * as this class does not extend the shared support base.
 */
package com.telvifen.parent.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.webkit.WebView;
import android.widget.TextView;

import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.SchoolInformationActivity_;
import com.telvifen.prkhatiwala.parent.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import server.SchoolServer;

/** My School: from the drawer, and before sign-in from the sign-in screens' link. */
@RunWith(RobolectricTestRunner.class)
public class SchoolTest {

    SchoolServer server;
    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, so the app's requests are answered by this instance.
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        // Stopping the server frees it for the next test's server.
        server.stop();
    }

    @Test
    public void drawerMySchoolShowsTheSchoolCardAndOneTabPerInformation() throws Exception {
        AppTestSupport.signIn(context);
        Activity school = AppTestSupport.openDrawer("My School");
        TabLayout tabs = school.findViewById(R.id.tabLayout);
        // The tabs are added after the information arrives from the server, so the test polls for
        // them rather than reading them at once.
        AppTestSupport.until(() -> tabs.getTabCount() == 3);
        // Tab labels live in custom TextViews rather than the tab's own text, so getCustomView is
        // read and cast.
        assertEquals("My School", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        assertEquals("Vision", ((TextView) tabs.getTabAt(2).getCustomView()).getText().toString());

        WebView card = school.findViewById(R.id.webView);
        // The card's HTML is given to loadData rather than fetched from a URL, so the shadow's
        // last loaded data is the markup the screen built.
        String html = Shadows.shadowOf(card).getLastLoadData().data;
        assertTrue(html, html.contains("Green Valley School"));
        assertTrue(html, html.contains("12 Lake Road, Near City Park, Opposite Town Hall, Surat, Gujarat, India, 395001"));
    }

    @Test
    public void mySchoolBeforeSignInShowsTheSameTabsAndBackCloses() throws Exception {
        // No sign-in is done here: this screen must load the same information without a session.
        Activity activity = AppTestSupport.start(SchoolInformationActivity_.class, new Intent(context, SchoolInformationActivity_.class));
        assertEquals(context.getString(R.string.menu_my_school), AppTestSupport.text(activity, R.id.textViewPageTitle));
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        AppTestSupport.until(() -> tabs.getTabCount() == 3);
        assertEquals("About us", ((TextView) tabs.getTabAt(1).getCustomView()).getText().toString());

        // Back on this standalone screen finishes it rather than returning to a drawer.
        AppTestSupport.tap(activity.findViewById(R.id.imageViewBack));
        assertTrue(activity.isFinishing());
    }
}
