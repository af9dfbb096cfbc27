/*
 * Startup screen that prepares the session and database and then hands off to SplashRouteRunnable.
 * On API 23 and above, if drawing over other apps is not allowed, the system overlay settings
 * screen opens first and setup waits for onActivityResult. checkPermissions then creates the
 * database helper and preferences, applies the stored language and checks four runtime
 * permissions, asking for any missing ones with request code 1001. proceedToNext runs once these
 * are granted or answered and schedules routing two seconds later.
 */
package com.telvifen.parent;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.widget.ImageView;

import com.telvifen.parent.common.AppPreferences;
import com.telvifen.parent.common.AppUtils;
import com.telvifen.parent.common.ParentDatabaseHelper;
import com.telvifen.parent.services.OverlayShowingService;
import com.telvifen.prkhatiwala.parent.R;

import java.util.Locale;

/**
 * Entry screen. On API 23+ it waits for the answers on overlay permission, then on the runtime
 * permissions, granted or not, then routes after two seconds.
 */
public class SplashActivity extends BaseThemedActivity {
    /**
     * Assigned only in checkPermissions; it stays null until that method runs.
     */
    Context context3;
    /**
     * Created in checkPermissions; proceedToNext and SplashRouteRunnable read this field, so they
     * must run after it.
     */
    ParentDatabaseHelper databaseHelper;
    /**
     * Created in checkPermissions; applyLocale, proceedToNext and the routing runnable all need
     * it, so it must exist before any of them runs.
     */
    AppPreferences sessionManager;
    ImageView logoImage;
    /**
     * Sent with the overlay settings request and matched in onActivityResult to pick out its
     * reply.
     */
    public static int overlayRequestCode = 5469;

    /**
     * Builds a Locale from the stored language code, makes it the JVM default and updates
     * context3's resource configuration, so resources looked up through it afterwards use that
     * language.
     */
    void applyLocale() {
        String languageCode = sessionManager.getLanguage();
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        context3.getResources().updateConfiguration(config, context3.getResources().getDisplayMetrics());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash1);
        // AppUtils.requestOverlayPermission is called first, and the overlay check below still
        // runs after it.
        if (Build.VERSION.SDK_INT >= 23) {
            AppUtils.requestOverlayPermission(this);
        }


        if (Build.VERSION.SDK_INT >= 23) {
            // Without overlay permission, checkPermissions is left for onActivityResult, after the
            // user comes back from settings.
            if (!Settings.canDrawOverlays(this)) {
                requestOverlayPermission();
            } else {
                checkPermissions();
            }

        } else {
            checkPermissions();
        }
    }

    /**
     * A failure while setting the logo is printed and ignored, so startup carries on.
     */
    private void showLogo() {
        try {
            logoImage.setImageResource(R.drawable.ic_logo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the setup that must come before routing, in a fixed order: database rename, helper,
     * preferences, logo, locale, and then the permission check.
     */
    private void checkPermissions() {
        context3 = this;
        // The rename happens before ParentDatabaseHelper is constructed on the next line.
        AppUtils.renameDatabase();
        databaseHelper = new ParentDatabaseHelper(context3);

        sessionManager = new AppPreferences(context3);
        showLogo();
        applyLocale();
        // checkSelfPermission returns 0, PERMISSION_GRANTED, for a granted permission, which is
        // what the comparisons below test.
        int WriteStoragePermissionCheck = android.support.v4.content.ContextCompat.checkSelfPermission(context3, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int CameraPermissionCheck = android.support.v4.content.ContextCompat.checkSelfPermission(context3, Manifest.permission.CAMERA);
        int RecordAudioPermissionCheck = android.support.v4.content.ContextCompat.checkSelfPermission(context3, Manifest.permission.RECORD_AUDIO);
        int ModifyAudioPermissionCheck = android.support.v4.content.ContextCompat.checkSelfPermission(context3, Manifest.permission.MODIFY_AUDIO_SETTINGS);

        if (Build.VERSION.SDK_INT >= 23) {
            // Only when all four are granted does it go straight on; if any is missing, all four
            // are requested together with code 1001.
            if (WriteStoragePermissionCheck == 0 && CameraPermissionCheck == 0 && RecordAudioPermissionCheck == 0 && ModifyAudioPermissionCheck == 0) {
                proceedToNext();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS}, 1001);
            }
        } else {
            proceedToNext();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Re-checks every permission instead of reading grantResults. Setup continues once the
        // user has answered, whether or not all four are granted.
        if (requestCode == 1001) {
            // context3 was set by checkPermissions before the request was made, so it is non-null
            // here.
            int WriteStoragePermissionCheck = android.support.v4.content.ContextCompat.checkSelfPermission(context3, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int CameraPermissionCheck = android.support.v4.content.ContextCompat.checkSelfPermission(context3, Manifest.permission.CAMERA);
            int RecordAudioPermissionCheck = android.support.v4.content.ContextCompat.checkSelfPermission(context3, Manifest.permission.RECORD_AUDIO);
            int ModifyAudioPermissionCheck = android.support.v4.content.ContextCompat.checkSelfPermission(context3, Manifest.permission.MODIFY_AUDIO_SETTINGS);
            if (Build.VERSION.SDK_INT >= 23) {
                if (WriteStoragePermissionCheck == 0 && CameraPermissionCheck == 0 && RecordAudioPermissionCheck == 0 && ModifyAudioPermissionCheck == 0) {
                    proceedToNext();
                } else {
                    proceedToNext();
                }
            } else {
                proceedToNext();
            }
        }
    }

    /**
     * An empty board id is set to the first comma-separated entry, "1159"; a stored id is left as
     * it is. Routing is posted to run after 2000 ms.
     */
    void proceedToNext() {
        if (sessionManager.getBoardId().equals("")) {
            sessionManager.setBoardId("1159,1160".split(",")[0]);
        }
        new Handler().postDelayed(new SplashRouteRunnable(this), 2000);
    }

    /**
     * Opens the overlay settings screen for this package only when permission is missing;
     * otherwise it returns without calling checkPermissions.
     */
    public void requestOverlayPermission() {
        if (!Settings.canDrawOverlays(this)) { // check if we already have permission to draw over other apps
            Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
            startActivityForResult(myIntent, overlayRequestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored. The overlay service is started only when permission was
        // granted and it is not already running.
        if (requestCode == overlayRequestCode) {
            // as user returns from settings, we check whether they've allowed perms
            if (Settings.canDrawOverlays(this)) {
                // perms granted, let's continue
                // is my service running?
                if (!AppUtils.isServiceRunning(this, OverlayShowingService.class)) {
                    // if not, start service; will only be created if not running
                    startService(new Intent(this, OverlayShowingService.class));
                }
            }
            // onCreate skipped checkPermissions while the overlay request was pending, so it
            // runs here once the user returns from settings.
            checkPermissions();
        }
    }
}
