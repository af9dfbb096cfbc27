/*
 * Dialog button handler that finishes the given MainActivity, whichever button id is pressed.
 */
package com.telvifen.parent;

import android.content.DialogInterface;

final class CloseClickListener2 implements DialogInterface.OnClickListener {

  final MainActivity activity;

  CloseClickListener2(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int id) {
    activity.finish();
  }

}
