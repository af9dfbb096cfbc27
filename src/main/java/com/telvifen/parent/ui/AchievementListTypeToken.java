package com.telvifen.parent.ui;

import com.telvifen.parent.model.Achievement;

import java.util.Collection;

import c.c.c.c.a_2;

/**
 * Supplies the Collection<Achievement> list type for AchievementSyncTask's response parsing.
 */
class AchievementListTypeToken extends a_2<Collection<Achievement>> {
    final AchievementFragment.AchievementSyncTask owner;

    AchievementListTypeToken(AchievementFragment.AchievementSyncTask achievementSyncTask) {
        this.owner = achievementSyncTask;
    }
}
