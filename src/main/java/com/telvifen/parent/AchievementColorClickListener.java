/*
 * Click listener that ignores which view was clicked and calls openAchiever on the
 * AchievementDetailActivity_ it was constructed with.
 */
package com.telvifen.parent;

import android.view.View;

class AchievementColorClickListener implements View.OnClickListener {
    final AchievementDetailActivity_ activity;

    AchievementColorClickListener(AchievementDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView)
    {
        activity.openAchiever();
    }
}
