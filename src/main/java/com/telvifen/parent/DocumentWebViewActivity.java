/*
 * Shows a remote document inside a WebView by handing its address, taken from the launching
 * intent, to the Google Docs viewer, and logs the viewer address to Firebase Analytics.
 */
package com.telvifen.parent;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.telvifen.prkhatiwala.parent.R;
import com.google.firebase.analytics.FirebaseAnalytics;

public class DocumentWebViewActivity extends AppCompatActivity {

    WebView webView;
    String url="";
    private FirebaseAnalytics analytics;
    Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitydocumentwebview);
        analytics = FirebaseAnalytics.getInstance(this);
        extras = getIntent().getExtras();
        // The launching intent must carry extras, and the document address comes from the "urls"
        // key.
        url=extras.getString("urls");
        com.telvifen.parent.common.AppLogger.logDebug("urls",""+url);

        webView = (WebView) findViewById(R.id.myWeb);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setDomStorageEnabled(false);
        webView.getSettings().setAllowFileAccess(false);
        webView.setWebViewClient(null);
        // The address is URL-encoded so its own query characters stay inside the viewer's url
        // parameter.
        webView.loadUrl("http://docs.google.com/gview?embedded=true&url=" + Uri.encode(url));

        Bundle post = new Bundle();
        post.putString("screenId", DocumentWebViewActivity.class.getSimpleName());
        // Unlike the loaded address, the logged one is built from the raw, unencoded url.
        post.putString("webService", "http://docs.google.com/gview?embedded=true&url=" + url);
        analytics.logEvent("Google_Document", post);

    }
}
