/*
 * Countdown for the OTP wait on the login screen, reached through its start runnable's task. Each
 * tick updates subtitleView; at the end the text is hidden and the OTP input and verify progress
 * button come back.
 */
package com.telvifen.parent;

import android.os.CountDownTimer;
import android.view.View;

class ResendCountDownTimer extends CountDownTimer {

    final ResendTimerStartRunnable owner;

    ResendCountDownTimer(ResendTimerStartRunnable component, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = component;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59500 ms remaining shows as 59 seconds.
        owner.task.outer.subtitleView.setText("Please wait for " + millisUntilFinished / 1000 + " seconds");
    }

    @Override
    public void onFinish() {
        owner.task.outer.subtitleView.setVisibility(View.INVISIBLE);
        owner.task.outer.otpInput.setEnabled(true);
        owner.task.outer.verifyProgressButton.setVisibility(View.VISIBLE);
    }
}
