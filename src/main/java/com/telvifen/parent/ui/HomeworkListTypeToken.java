/*
 * Gives Gson the Collection<Homework> type through TypeToken subclassing, and holds the
 * HomeworkSyncTask passed in.
 */
package com.telvifen.parent.ui;

import com.telvifen.parent.model.Homework;
import com.google.gson.reflect.TypeToken;

import java.util.Collection;

class HomeworkListTypeToken extends TypeToken<Collection<Homework>> {
    final HomeworkFragment.HomeworkSyncTask owner;

    HomeworkListTypeToken(HomeworkFragment.HomeworkSyncTask homeworkSyncTask) {
        this.owner = homeworkSyncTask;
    }
}
