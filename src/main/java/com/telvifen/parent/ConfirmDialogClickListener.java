/*
 * Dialog click listener holding a NewDocumentActivity; its onClick ignores the dialog and the
 * pressed button and does nothing.
 */
package com.telvifen.parent;

import android.content.DialogInterface;

class ConfirmDialogClickListener
  implements DialogInterface.OnClickListener
{
  final NewDocumentActivity host;

  ConfirmDialogClickListener(NewDocumentActivity host)
  {
    this.host = host;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {}
}
