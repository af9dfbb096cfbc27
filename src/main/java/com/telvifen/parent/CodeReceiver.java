/*
 * Handles a broadcast that carries a verification code. When the owner's md5Hex of that code
 * equals generatedOtp, it fills the code in on the login screen, shows a match message and
 * launches the next step one second later.
 */
package com.telvifen.parent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.telvifen.prkhatiwala.parent.R;

class CodeReceiver extends BroadcastReceiver {

    final LoginActivity owner;

    CodeReceiver(LoginActivity activity) {
        this.owner = activity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        String code = intent.getStringExtra("code");
        // The comparison is made on the hashed form, so generatedOtp is never compared with the
        // raw code. A broadcast whose code does not match changes nothing.
        if (owner.generatedOtp.equals(owner.md5Hex(code))) {
            owner.subtitleView.setVisibility(View.INVISIBLE);
            owner.otpInput.setText(code);
            owner.dialogUtility.showMessage(owner.getString(R.string.verificationCodeIsMatched));
            // The one-second delay leaves the filled code and the match message on screen before
            // StudentsLaunchRunnableThird runs.
            new Handler().postDelayed(new StudentsLaunchRunnableThird(this), 1000L);
        }
    }
}
