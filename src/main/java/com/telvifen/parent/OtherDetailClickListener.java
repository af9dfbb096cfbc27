package com.telvifen.parent;

import android.view.View;

/**
 * Forwards every click, from whichever view it is attached to, to the activity's closeScreen.
 */
class OtherDetailClickListener
  implements View.OnClickListener
{
  final OtherDetailActivity_ activity;

  OtherDetailClickListener(OtherDetailActivity_ activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.closeScreen();
  }
}
