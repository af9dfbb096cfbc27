/*
 * Sets up process-wide state when the application starts, and reacts when the whole app moves
 * between foreground and background. onCreate creates the preference store and the shared database
 * helper, subscribes this object to the process lifecycle and registers a connectivity receiver.
 * On stop, the lifecycle callbacks flag background state in preferences and stop the overlay
 * service. On start, they clear that flag and start the service if it is not running; from Android
 * 6.0 on, that also needs overlay drawing to be permitted.
 */
package com.telvifen.parent.app;

import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.telvifen.parent.common.AppLogger;
import com.telvifen.parent.common.AppPreferences;
import com.telvifen.parent.common.AppUtils;
import com.telvifen.parent.common.ParentDatabaseHelper;
import com.telvifen.parent.common.edutec_app;
import com.telvifen.parent.receiver.NetworkStateReceiver;
import com.telvifen.parent.services.OverlayShowingService;

public class App extends Application implements LifecycleObserver {
    /**
     * Created lazily and then kept, so the receiver passed to registerReceiver is always this one
     * instance.
     */
    private NetworkStateReceiver networkStateReceiver;
    private AppPreferences preferenceStore;

    private NetworkStateReceiver getNetworkStateReceiver() {
        if (networkStateReceiver == null) {
            networkStateReceiver = new NetworkStateReceiver();
        }
        return networkStateReceiver;
    }

    /**
     * Registers for connectivity-change broadcasts; a failure is logged rather than thrown, and
     * appending an empty string turns a null message into the text "null".
     */
    private void registerNetworkReceiver() {
        try {
            final IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(getNetworkStateReceiver(), filter);
        } catch (Exception ex) {
            AppLogger.logError("App", ex.getMessage() + "");
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs right after the base context is attached and before onCreate, so classes in
        // secondary dex files can be loaded from then on.
        MultiDex.install(this);
    }


    /**
     * Dispatched by ProcessLifecycleOwner for the app as a whole, so moving between the app's own
     * activities does not trigger it.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void onAppBackgrounded() {
        Log.d("MyApp", "App in background");
        preferenceStore.setAppInBackground(true);
        if (AppUtils.isServiceRunning(App.this, OverlayShowingService.class)) {
            stopService(new Intent(App.this, OverlayShowingService.class));
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void onAppForegrounded() {
        Log.d("MyApp", "App in foreground");
        preferenceStore.setAppInBackground(false);
        if (!AppUtils.isServiceRunning(this, OverlayShowingService.class)) {
            // The overlay permission check only exists from API 23; on older versions the service
            // is started without one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(App.this)) {
                    if (!AppUtils.isServiceRunning(App.this, OverlayShowingService.class)) {
                        startService(new Intent(App.this, OverlayShowingService.class));
                    }
                }
            } else if (!AppUtils.isServiceRunning(App.this, OverlayShowingService.class)) {
                startService(new Intent(App.this, OverlayShowingService.class));

            }
        }
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // preferenceStore is assigned before the observer is added because both lifecycle
        // callbacks dereference it.
        preferenceStore = new AppPreferences(this);
        edutec_app.parentDatabaseHelper = new ParentDatabaseHelper(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        registerNetworkReceiver();
    }

}
