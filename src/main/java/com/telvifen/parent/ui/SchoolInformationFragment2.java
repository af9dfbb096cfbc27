/*
 * Fragment that shows the school description in a web view. It takes the SchoolInformation in its
 * constructor. Each time its view is created, it logs an analytics screen event, wraps the escaped
 * description in a small HTML page and loads that page into the layout's web view.
 */
package com.telvifen.parent.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.telvifen.parent.common.AppLogger;
import com.telvifen.parent.common.CustomWebview;
import com.telvifen.parent.model.SchoolInformation;
import com.telvifen.prkhatiwala.parent.R;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The lint check for fragments needing a no-argument constructor is silenced because the only
 * constructor takes the information object.
 */
@SuppressLint("ValidFragment")
public class SchoolInformationFragment2 extends android.support.v4.app.Fragment {
    View rootView;
    SchoolInformation schoolInfo;
    private FirebaseAnalytics analytics;

    /**
     * schoolInfo must be non-null, because onCreateView calls getDescription on it.
     */
    public SchoolInformationFragment2(SchoolInformation schoolInfo) {
        this.schoolInfo = schoolInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_webview, container,
                false);

        analytics = FirebaseAnalytics.getInstance(getContext());
        Bundle bundle = new Bundle();
        bundle.putString("screenId", SchoolInformationFragment2.class.getSimpleName());
        // The web service field is the literal string "null", not a null value.
        bundle.putString("webService", "null");
        analytics.logEvent("School_Web_Information", bundle);

        // The description is HTML-escaped first and newlines become <br/> afterwards; in the
        // reverse order the breaks would be escaped too. E.g. "A & B\nC" becomes "A &amp;
        // B<br/>C". A null description prints as "null".
        String aHtmlString = "<!DOCTYPE html>"
                + "<html>"
                + "<title>W3.CSS</title>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<body>" + "<div>"
                + "  <div style=\"text-align: justify;font-size:18px;\">"
                + "    <div>" + "      <p style=\"color:#595959\">"
                + TextUtils.htmlEncode(String.valueOf(schoolInfo.getDescription())).replace("\n", "<br/>")
                + "</p>"
                + "    </div>"
                + "  </div>"
                + "</div>"
                + "</body></html>";

        AppLogger.logDebug("schoolInformation.getDe", schoolInfo
                .getDescription() + "");

        // The view with this id must be a CustomWebview, or the cast throws.
        WebView innerWebKit = (CustomWebview) rootView
                .findViewById(R.id.webView);
        WebSettings webSettings = innerWebKit.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // With the asset folder as base URL, relative paths in the page resolve against the app's
        // bundled assets; the history URL is empty.
        innerWebKit.loadDataWithBaseURL("file:///android_asset/",
                aHtmlString, "text/html", "UTF-8", "");

        return rootView;
    }
}
