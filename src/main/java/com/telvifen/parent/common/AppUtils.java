/*
 * Static helpers for the parent app: starting file downloads into external storage, checking,
 * expanding and reformatting date strings, moving an older database file to its current name,
 * title-casing text, finding a running service and asking for the draw-over-apps permission. The
 * methods share no state apart from overlayRequestCode. requestOverlayPermission passes that code
 * to startActivityForResult, so the result comes back tagged with it. The date helpers build a new
 * SimpleDateFormat on each call and use the default locale.
 */
package com.telvifen.parent.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.widget.Toast;

import com.downloader.PRDownloader;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AppUtils {

    /**
     * Passed as the request code when the overlay settings screen is opened, so the activity
     * result arrives with this value.
     */
    public static int overlayRequestCode = 1;

    public static void downloadFile(Context context, String url, String fileName, String directoryPath) {
        // directoryPath is appended as is, so it needs its own leading separator; "/Docs" gives
        // the storage root followed by /Docs.
        String path = Environment.getExternalStorageDirectory().toString() + directoryPath;
        // The download runs asynchronously and the method returns at once. Completion or failure
        // reaches only ImageDownloadCallback, which logs it.
        PRDownloader.download(url, new File(path)
                .getAbsolutePath(), fileName)
                .build()
                .start(new ImageDownloadCallback());

    }

    public static boolean isValidDate(String format, String value) {
        Date date = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            date = sdf.parse(value);
            // Parsing is lenient and accepts input in other forms, so the parsed value is
            // formatted back and must match exactly. With "HH:mm", "25:00" parses but formats as
            // "01:00", and "9:05" formats as "09:05", so both return false.
            if (!value.equals(sdf.format(date))) {
                date = null;
            }
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return date != null;
    }

    public static void renameDatabase() {
        // Nothing happens unless the app's databases directory exists. Only the missing-directory
        // case reaches the log, since logDebug writes nothing.
        if(new File("/data/data/com.telvifen.prkhatiwala.parent/databases/").exists()) {
            File fromFile = new File("/data/data/com.telvifen.prkhatiwala.parent/databases/", "TELVIFEN_TEACHER1.sqlite");
            File toFile = new File("/data/data/com.telvifen.prkhatiwala.parent/databases/", ServiceConfig.databaseFileName);

            if (fromFile.exists()) {
                // Renames only when the source file exists, so once it has been moved, later calls
                // change nothing.
                fromFile.renameTo(toFile);
                AppLogger.logDebug("database", "rename");
            }
            else {
                AppLogger.logDebug("database", "no need to rename database");
            }
        }
        else {
            AppLogger.logError("database", "path not available");
        }
    }

    public static List<String> getDatesBetween(String startDate, String endDate) {
        List<String> dates = new ArrayList<String>();
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date1 = null;
        Date date2 = null;

        // Both empty gives an empty list, and an empty end alone means a single day. An empty
        // start with a set end fails to parse and also returns an empty list.
        if (startDate.equals("") && endDate.equals("")) {
            return dates;
        }
        if (!startDate.equals("") && endDate.equals("")) {
            endDate = startDate;
        }


        try {
            date1 = formatter.parse(startDate);
            date2 = formatter.parse(endDate);
        } catch (ParseException e1) {
            e1.printStackTrace();
            return dates;
        }

        Calendar startCal = Calendar.getInstance();
        startCal.setTime(date1);

        Calendar endCal = Calendar.getInstance();
        endCal.setTime(date2);

        // Both ends are inclusive and each step adds one day. A start three days before the end
        // yields four strings, and a start after the end yields none.
        while (!startCal.after(endCal)) {
            String loginCalendarDate = formatter.format(startCal.getTime());
            dates.add(loginCalendarDate);
            startCal.add(Calendar.DATE, 1);
        }

        return dates;
    }

    public static  String convertDateFormat(String oldPattern,String newPattern,String oldDate){
        String date=null;
        SimpleDateFormat oldDateFormat=new SimpleDateFormat(oldPattern);
        SimpleDateFormat newDateFormat=new SimpleDateFormat(newPattern);
        try {
            // Returns null if oldDate does not match oldPattern.
            date=newDateFormat.format(oldDateFormat.parse(oldDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String toTitleCase(String input) {
        if (input == null) {
            return null;
        }

        StringBuilder titleCase = new StringBuilder(input);
        int length = titleCase.length();

        boolean nextTitleCase = true;

        // Title-cases the first non-whitespace character at the start and after any whitespace,
        // lowercases the rest and keeps the whitespace. "  hELLO wORLD" becomes "  Hello World".
        for (int i = 0; i < length; i++) {
            char c = titleCase.charAt(i);

            if (nextTitleCase) {
                if (!Character.isWhitespace(c)) {
                    titleCase.setCharAt(i, Character.toTitleCase(c));
                    nextTitleCase = false;
                }

            } else {
                if (Character.isWhitespace(c)) {
                    nextTitleCase = true;
                } else {
                    titleCase.setCharAt(i, Character.toLowerCase(c));
                }
            }
        }
        return titleCase.toString();
    }

    public static boolean isServiceRunning(Context context, Class<?> clazz) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Compares the fully qualified class name against each running service that
        // ActivityManager reports.
        for (ActivityManager.RunningServiceInfo runningServiceInfo : activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if (clazz.getName().equals(runningServiceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void requestOverlayPermission(Context context) {
        // Shows a toast and opens the overlay settings screen only when the permission is missing.
        // context must be an Activity, or the cast fails.
        if (!Settings.canDrawOverlays(context)) {
            Toast.makeText(context, "need app overlay permission", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            ((Activity)context).startActivityForResult(intent, overlayRequestCode);
        }
    }
}
