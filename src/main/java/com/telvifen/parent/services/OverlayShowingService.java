package com.telvifen.parent.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Runs while the app is in the foreground and the draw-over-apps permission is granted; App
 * starts and stops it.
 */
public class OverlayShowingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
