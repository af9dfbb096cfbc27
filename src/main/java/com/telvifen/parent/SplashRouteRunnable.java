/*
 * Runs two seconds after proceedToNext, on that caller's Handler thread, and needs sessionManager,
 * databaseHelper and context3 from SplashActivity.checkPermissions. With no stored Firebase token
 * it starts TokenRegistrationRunnable on a new thread, then prepares the database. The finally
 * block routes whatever the try block did: logged in without a student id to StudentsActivity_,
 * logged in with one to MainActivity_, otherwise to LoginActivity_, and then finishes the splash.
 */
package com.telvifen.parent;

import android.content.Intent;

import com.telvifen.parent.common.AppLogger;

import java.io.IOException;

class SplashRouteRunnable implements Runnable {
    final SplashActivity splash;

    SplashRouteRunnable(SplashActivity splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        Intent intent;
        try {
            if (splash.sessionManager.getFirebaseToken().equals("")) {
                AppLogger.logError("FIREBASE","we don't have new firebase token so register it now");
                new Thread(new TokenRegistrationRunnable(this)).start();
            }

            // Both branches call prepareDatabase; only below version 32 is the version read from
            // the splash context logged first.
            if (splash.databaseHelper.getDatabaseVersion() < 32) {

                AppLogger.logError("database_version", String.valueOf(splash.databaseHelper.readDatabaseVersion(splash)));
                splash.databaseHelper.prepareDatabase();
            } else {
                splash.databaseHelper.prepareDatabase();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (splash.sessionManager.isLoggedIn()) {
                if (splash.sessionManager.getStudentId().equals("")) {
                    intent = new Intent(splash.context3, StudentsActivity_.class);
                    splash.startActivity(intent);
                } else {
                    intent = new Intent(splash.context3, MainActivity_.class);
                    splash.startActivity(intent);
                }
            } else {
                intent = new Intent(splash.context3, LoginActivity_.class);
                splash.startActivity(intent);
            }
            splash.finish();
        }
    }
}
