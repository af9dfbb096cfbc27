/*
 * Switches the login screen from the sign-in form to the verification form, with the OTP input
 * disabled and both verify buttons hidden. It then starts a ResendOtpTimer with arguments 60000
 * and 1000.
 */
package com.telvifen.parent;

import android.view.View;

class ResendOtpCallback implements Runnable {

    final LoginActivity.LoginOtpTask task;

    ResendOtpCallback(LoginActivity.LoginOtpTask component) {
        this.task = component;
    }

    @Override
    public void run() {
        task.outer.signinLayout.setVisibility(View.GONE);
        task.outer.verificationLayout.setVisibility(View.VISIBLE);
        task.outer.otpInput.setEnabled(false);

        task.outer.verifyButton.setVisibility(View.GONE);
        task.outer.verifyProgressButton.setVisibility(View.GONE);

        new ResendOtpTimer(this, 60000, 1000).start();
    }
}
