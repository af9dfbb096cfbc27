/*
 * Sets both the process default locale and an activity's resource configuration to the given
 * language code, so later resource lookups through that activity use it.
 */
package com.telvifen.parent.ui;

import android.app.Activity;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Applies a stored language code to an activity's resources.
 */
public class LanguageHelper {

    public void setLanguage(String languageCode, Activity activity) {
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        activity.getResources().updateConfiguration(configuration, activity.getResources().getDisplayMetrics());
    }
}
