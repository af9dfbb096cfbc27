/*
 * Click listener that calls toggleFavorite on the AchievementDetailActivity_ it was built with,
 * whichever view fired the click.
 */
package com.telvifen.parent;

import android.view.View;

class AchievementBackClickListener2 implements View.OnClickListener {
    final AchievementDetailActivity_ activity;

    AchievementBackClickListener2(AchievementDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView)
    {
        activity.toggleFavorite();
    }
}
