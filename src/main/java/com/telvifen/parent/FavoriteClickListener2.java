/*
 * Gives any view this listener the role of close control for the paid-fees detail screen it was
 * constructed with.
 */
package com.telvifen.parent;

import android.view.View;

/**
 * Forwards a view click to PaidFeesDetailActivity_.closeScreen.
 */
final class FavoriteClickListener2 implements View.OnClickListener {

  final PaidFeesDetailActivity_ activity;

  FavoriteClickListener2(PaidFeesDetailActivity_ activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.closeScreen();
  }

}
