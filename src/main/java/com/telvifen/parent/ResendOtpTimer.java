/*
 * Countdown whose ticks rewrite the subtitle with the whole seconds left. When it ends, it hides
 * the subtitle, enables the OTP input and shows the verify button, all reached through
 * callback.task.outer.
 */
package com.telvifen.parent;

import android.view.View;
import android.os.CountDownTimer;

class ResendOtpTimer
  extends CountDownTimer
{
  final ResendOtpCallback callback;

  ResendOtpTimer(ResendOtpCallback callback, long millisInFuture, long countDownInterval)
  {
    super(millisInFuture, countDownInterval);
    this.callback = callback;
  }

  @Override
  public void onFinish()
  {
    this.callback.task.outer.subtitleView.setVisibility(View.INVISIBLE);
    this.callback.task.outer.otpInput.setEnabled(true);
    this.callback.task.outer.verifyProgressButton.setVisibility(View.VISIBLE);
  }

  @Override
  public void onTick(long millisUntilFinished)
  {
    // Integer division drops the fraction, so 45,999 ms left shows "Please wait for 45 seconds".
    this.callback.task.outer.subtitleView.setText("Please wait for " + millisUntilFinished / 1000L + " seconds");
  }
}
