/*
 * Gson type token for Collection<Achievement>. Subclassing TypeToken keeps the generic argument at
 * runtime, and the field keeps the AchievementSyncTask that created it.
 */
package com.telvifen.parent.ui;

import com.telvifen.parent.model.Achievement;

import java.util.Collection;

import com.google.gson.reflect.TypeToken;

class AchievementListTypeToken extends TypeToken<Collection<Achievement>> {
    final AchievementFragment.AchievementSyncTask owner;

    AchievementListTypeToken(AchievementFragment.AchievementSyncTask achievementSyncTask) {
        this.owner = achievementSyncTask;
    }
}
