/*
 * Dialog button handler whose click does nothing; the NewLeaveActivity passed in is only stored.
 */
package com.telvifen.parent;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {

  final NewLeaveActivity fragment;

  NoOpClickListener(NewLeaveActivity fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int id) {}

}
