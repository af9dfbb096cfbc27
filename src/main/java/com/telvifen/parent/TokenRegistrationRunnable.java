package com.telvifen.parent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.telvifen.parent.common.AppLogger;

/**
 * Fetches this install's Firebase token and stores it as the firebase token and as the device id
 * (regId) that sign-in and the device registration send.
 */
class TokenRegistrationRunnable implements Runnable {
    final SplashRouteRunnable route;

    TokenRegistrationRunnable(SplashRouteRunnable route) {
        this.route = route;
    }

    @Override
    public void run() {
        String token = FirebaseInstanceId.getInstance().getToken();
        AppLogger.logDebug("FIREBASE", token);
        route.splash.sessionManager.setFirebaseToken(token);
        route.splash.sessionManager.setRegId(token);
    }
}
