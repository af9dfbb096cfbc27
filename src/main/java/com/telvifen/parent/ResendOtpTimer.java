package com.telvifen.parent;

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
    // When the countdown ends, the timer text is hidden but keeps its space (4 is INVISIBLE), and
    // resending becomes possible again.
    this.callback.Holder.this$0.timerText.setVisibility(4);
    this.callback.Holder.this$0.resendButton.setEnabled(true);
    this.callback.Holder.this$0.resendProgressButton.setVisibility(0);
  }

  @Override
  public void onTick(long millisUntilFinished)
  {
    // Integer division truncates, so 4999 ms left shows as "4 seconds".
    this.callback.Holder.this$0.timerText.setText("Please wait for " + millisUntilFinished / 1000L + " seconds");
  }
}
