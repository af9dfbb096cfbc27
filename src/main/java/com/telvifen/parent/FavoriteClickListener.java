package com.telvifen.parent;

import android.view.View;

/**
 * Forwards clicks on the favourite icon to the activity's toggleFavorite.
 */
class FavoriteClickListener
  implements View.OnClickListener
{
  final OtherDetailActivity_ activity;

  FavoriteClickListener(OtherDetailActivity_ activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.toggleFavorite();
  }
}
