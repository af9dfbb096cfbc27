/*
 * Click listener that closes the achievement detail screen by calling closeScreen on the
 * AchievementDetailActivity_ it was built with.
 */
package com.telvifen.parent;

import android.view.View;

class AchievementBackClickListener implements View.OnClickListener {
    final AchievementDetailActivity_ activity;

    AchievementBackClickListener(AchievementDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.closeScreen();
    }
}
