/*
 * Click handler that opens the attachment dialog of its NewDocumentActivity_ on every click,
 * whichever view was clicked.
 */
package com.telvifen.parent;

import android.view.View;

class NewDocumentBackListener
  implements View.OnClickListener
{
  final NewDocumentActivity_ activity;
  
  NewDocumentBackListener(NewDocumentActivity_ newDocumentActivity_) {
    activity = newDocumentActivity_;
  }
  
  @Override
  public void onClick(View view)
  {
    activity.showAttachmentDialog();
  }
}
