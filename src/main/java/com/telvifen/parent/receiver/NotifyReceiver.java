/*
 * Posts reminders for items dated tomorrow. On each broadcast, whatever its action, it ensures the
 * "sampleschool" channel exists on API 26 and later and formats tomorrow as yyyy-MM-dd. It then
 * queries the database for assignments, consents by start date and pending fees on that date. At
 * most one notification is posted per category that has rows. The three show methods build
 * matching notifications whose tap opens MainActivity_ with a "notiClick" extra naming the
 * category, then send a local "update" broadcast. Each notification id is the category prefix
 * "02", "01" or "03" joined to the first row's id and parsed as an int.
 */
package com.telvifen.parent.receiver;

import android.support.v4.content.LocalBroadcastManager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.telvifen.parent.MainActivity_;
import com.telvifen.parent.common.AppLogger;
import com.telvifen.parent.common.ParentDatabaseHelper;
import com.telvifen.parent.model.Assignment;
import com.telvifen.parent.model.Consent;
import com.telvifen.parent.model.FeesPending;
import com.telvifen.parent.ui.NotificationFragment2;
import com.telvifen.prkhatiwala.parent.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class NotifyReceiver extends BroadcastReceiver {

    /**
     * These lists hold the latest query results and are replaced on every onReceive.
     */
    ArrayList<Assignment> assignments = new ArrayList<Assignment>();
    ArrayList<Consent> consents = new ArrayList<Consent>();
    List<FeesPending> feesPending = new ArrayList<FeesPending>();

    ParentDatabaseHelper database;

    /**
     * Besides posting, this increments the static NotificationFragment2.sortOrder, a counter
     * shared with that class.
     */
    public void showAssignmentNotification(Context context, String title, int id,String notiClick) {
        AppLogger.logDebug("id", "" + id);
        NotificationFragment2.sortOrder++;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        // The channel id must match the channel created in onReceive, or on API 26 and later the
        // notification has no channel to post on.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context,"sampleschool");
        mBuilder.setColor(Color.WHITE);
        mBuilder.setSmallIcon(R.drawable.ic_notification);
        Intent detailIntent = new Intent(context, MainActivity_.class);
        AppLogger.logDebug("ass", "" + notiClick);
        detailIntent.putExtra("notiClick",""+notiClick);
        // The notification id doubles as the request code. Under FLAG_UPDATE_CURRENT, a repeat id
        // reuses the existing PendingIntent and refreshes its "notiClick" extra, while different
        // ids keep separate intents.
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, detailIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder.setContentIntent(contentIntent);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        mBuilder.setContentTitle(context.getString(R.string.app_name));
        mBuilder.setContentText(title);
        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.bigText(title);
        mBuilder.setStyle(bigText);
        // A priority of 1 equals NotificationCompat.PRIORITY_HIGH. It takes effect before API 26;
        // on later versions the channel importance governs.
        mBuilder.setPriority(1);
        // The pattern waits 500 ms, then vibrates for 1000 ms.
        mBuilder.setVibrate(new long[]{500, 1000});
        mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        mBuilder.setAutoCancel(true);
        // The blue LED blinks 3000 ms on and 3000 ms off where the device supports it.
        mBuilder.setLights(Color.BLUE, 3000, 3000);
        mBuilder.setShowWhen(true);
        // Posting with an id already showing replaces that notification instead of adding another.
        notificationManager.notify(id, mBuilder.build());
        try {
            // The "update" broadcast goes out after the notification is posted, letting in-app
            // listeners refresh.
            Intent intent11=new Intent("update");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent11);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This builds the same notification as the assignment variant but sets no color and increments
     * NotificationFragment2.requestCodeNotification instead of sortOrder.
     */
    public void showConsentNotification(Context context, String title, int id,String notiClick) {
        AppLogger.logDebug("id", "" + id);
        NotificationFragment2.requestCodeNotification++;
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "sampleschool");
        mBuilder.setSmallIcon(R.drawable.ic_notification);
        Intent detailIntent = new Intent(context, MainActivity_.class);
        AppLogger.logDebug("ass", "" + notiClick);
        detailIntent.putExtra("notiClick",""+notiClick);
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, detailIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder.setContentIntent(contentIntent);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        mBuilder.setContentTitle(context.getString(R.string.app_name));
        mBuilder.setContentText(title);
        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.bigText(title);
        mBuilder.setStyle(bigText);
        mBuilder.setPriority(1);
        mBuilder.setVibrate(new long[]{500, 1000});
        mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        mBuilder.setAutoCancel(true);
        mBuilder.setLights(Color.BLUE, 3000, 3000);
        mBuilder.setShowWhen(true);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        notificationManager.notify(id, mBuilder.build());
        try {
            Intent intent11=new Intent("update");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent11);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This matches the consent variant except that it touches no shared counter.
     */
    public void showFeesNotification(Context context, String title, int id,String notiClick) {
        AppLogger.logDebug("id", "" + id);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "sampleschool");
        mBuilder.setSmallIcon(R.drawable.ic_notification);
        Intent detailIntent = new Intent(context, MainActivity_.class);
        AppLogger.logDebug("ass", "" + notiClick);
        detailIntent.putExtra("notiClick",""+notiClick);
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, detailIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder.setContentIntent(contentIntent);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        mBuilder.setContentTitle(context.getString(R.string.app_name));
        mBuilder.setContentText(title);
        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.bigText(title);
        mBuilder.setStyle(bigText);
        mBuilder.setPriority(1);
        mBuilder.setVibrate(new long[]{500, 1000});
        mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        mBuilder.setAutoCancel(true);
        mBuilder.setLights(Color.BLUE, 3000, 3000);
        mBuilder.setShowWhen(true);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        notificationManager.notify(id, mBuilder.build());
        try {
            Intent intent11=new Intent("update");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent11);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent bundle) {
        database = new ParentDatabaseHelper(context);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        // The channel all three notifications are posted on, created before any of them.
        // Re-creating an existing channel each call keeps the importance it already has.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The id must equal the one the builders pass. The second constructor argument becomes
            // the channel's user-visible name.
            String channelId = "sampleschool";
            String channelDescription = "com.example.sampleschool.parent";
            NotificationChannel channel;
            channel = new NotificationChannel(channelId, channelDescription, NotificationManager.IMPORTANCE_DEFAULT);
            // Configure the notification channel.
            channel.enableVibration(true);
            notificationManager.createNotificationChannel(channel);
        }

        // Adding one DATE to the current time rolls over month and year ends, so the result is
        // always the next calendar day.
        GregorianCalendar gc = new GregorianCalendar();
        gc.add(GregorianCalendar.DATE, 1);
        Date tomorrow = gc.getTime();
        // Locale.US keeps the digits ASCII, so the string compares with stored dates whatever the
        // device locale.
        String tomorrowAsString = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(tomorrow);
        AppLogger.logDebug("tomorrowAsString", "" + tomorrowAsString);

        // Only the "robin" extra is read, and just for logging. The queries below run whether or
        // not it is present.
        if (bundle != null) {
            final String nameFromIntent = bundle.getExtras().getString("robin");
            AppLogger.logDebug(" not null", "bun - " + nameFromIntent);
        } else {
            AppLogger.logDebug("  null", "bun - ");
        }

        assignments = database.getAssignments(tomorrowAsString);
        AppLogger.logDebug("Assignement size", " - " + assignments.size());
        if (assignments.size() > 0) {
            // For assignment id 57 the string is "0257", which parseInt turns into 257, so the
            // leading zero is dropped. An id long enough to push the value past Integer.MAX_VALUE
            // makes parseInt throw NumberFormatException.
            showAssignmentNotification(context, assignments.size() + " Assignment " + tomorrowAsString, Integer.parseInt("02" + assignments.get(0).getAssignmentId()),"Assignment");
        }

        // The consent id uses prefix "01", so id 57 gives "0157", which parses to 157.
        consents = database.getConsentsByStartDate(tomorrowAsString);
        AppLogger.logDebug("consents size", " - " + consents.size());
        if (consents.size() > 0) {
            showConsentNotification(context, consents.size() + " Consent " + tomorrowAsString, Integer.parseInt("01" + consents.get(0).getConsentId()),"Consent");
        }

        // The fee id uses prefix "03" on the first row's fees term id, so term 4 gives "034",
        // which parses to 34.
        feesPending = database.getPendingFees(tomorrowAsString);
        AppLogger.logDebug("feesPendings size", " - " + feesPending.size());
        if (feesPending.size() > 0) {
            showFeesNotification(context, feesPending.size() + " PendingFees " + tomorrowAsString, Integer.parseInt("03" + feesPending.get(0).getFeesTermId()),"PendingFees");
        }
    }
}
