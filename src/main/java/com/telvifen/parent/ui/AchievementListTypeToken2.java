/*
 * Subclasses Gson's TypeToken so that getType returns Collection<Achievement> for the refresh
 * task, and keeps a reference to that task.
 */
package com.telvifen.parent.ui;

import com.telvifen.parent.model.Achievement;
import com.google.gson.reflect.TypeToken;

import java.util.Collection;

class AchievementListTypeToken2 extends TypeToken<Collection<Achievement>> {
    final AchievementFragment.AchievementRefreshTask owner;

    AchievementListTypeToken2(AchievementFragment.AchievementRefreshTask achievementRefreshTask) {
        this.owner = achievementRefreshTask;
    }
}
