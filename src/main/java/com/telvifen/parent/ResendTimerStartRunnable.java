/*
 * Switches the login screen from sign-in to verification, disables the OTP input, hides both
 * verify buttons and starts the wait timer.
 */
package com.telvifen.parent;

import android.view.View;

class ResendTimerStartRunnable implements Runnable {

    final LoginActivity.RegisterOtpTask task;

    ResendTimerStartRunnable(LoginActivity.RegisterOtpTask component) {
        this.task = component;
    }

    @Override
    public void run() {
        task.outer.signinLayout.setVisibility(View.GONE);
        task.outer.verificationLayout.setVisibility(View.VISIBLE);
        task.outer.otpInput.setEnabled(false);

        task.outer.verifyButton.setVisibility(View.GONE);
        task.outer.verifyProgressButton.setVisibility(View.GONE);

        // Sixty seconds in one-second ticks. Only verifyProgressButton returns when it ends, while
        // verifyButton stays hidden.
        new ResendCountDownTimer(this, 60000, 1000).start();
    }
}
