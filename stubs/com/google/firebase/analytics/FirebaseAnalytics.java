// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, not served here): one
// instance per process that records each logged event (name and parameters) and logs it locally.
// Nothing is sent anywhere.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private final List<Bundle> events = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Bundle event = new Bundle();
        event.putString("name", name);
        event.putBundle("params", params == null ? new Bundle() : new Bundle(params));
        synchronized (events) {
            events.add(event);
        }
        Log.d("FirebaseAnalytics", "logEvent " + name);
    }
}
