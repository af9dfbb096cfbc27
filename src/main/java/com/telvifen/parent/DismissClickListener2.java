/*
 * Dialog button handler that only dismisses the dialog it was clicked in; the stored MainActivity
 * is left alone.
 */
package com.telvifen.parent;

import android.content.DialogInterface;

final class DismissClickListener2 implements DialogInterface.OnClickListener {

  final MainActivity activity;

  DismissClickListener2(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int id) {
    dialog.dismiss();
  }

}
