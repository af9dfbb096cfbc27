/*
 * Handles the Play services SMS-retrieved broadcast. When the status code is 0, it takes the last
 * space-separated word of the message and keeps its first seven characters as the code. It then
 * rebroadcasts the full text and that code inside this app under the "verification" action. Any
 * other status code falls through the switch, so nothing is sent.
 */
package com.telvifen.parent.receiver;

import android.support.v4.content.LocalBroadcastManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telvifen.parent.common.AppLogger;
import com.google.android.gms.common.api.Status;

public class MySMSBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if("com.google.android.gms.auth.api.phone.SMS_RETRIEVED".equals(intent.getAction())){
            Bundle extras = intent.getExtras();
            Status status = (Status) extras.get("com.google.android.gms.auth.api.phone.EXTRA_STATUS");

            switch (status.getStatusCode()){
                // status code 0 means the SMS was retrieved successfully
                case 0:
                    String messageText = (String) extras.get("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");
                    AppLogger.logDebug("message", "length " + messageText.length());
                    // For "Your code is 1234567." the split gives four words, and the last is
                    // "1234567.", so substring(0, 7) yields "1234567". The last word must be at
                    // least seven characters long, or substring throws.
                    String otp = messageText.split(" ")[messageText.split(" ").length - 1].substring(0, 7).trim();
                    AppLogger.logDebug("OTP", "length " + otp.length());

                    // The whole message goes out as "codePrefix" and the extracted code as "code".
                    // Only receivers registered with LocalBroadcastManager in this process for
                    // "verification" get it.
                    Intent finalIntent=new Intent("verification");
                    finalIntent.putExtra("codePrefix",""+messageText);
                    finalIntent.putExtra("code",""+otp);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(finalIntent);

                    break;
            }
        }
    }
}
