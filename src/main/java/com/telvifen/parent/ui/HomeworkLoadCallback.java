package com.telvifen.parent.ui;

import com.telvifen.parent.model.Homework;

import java.util.Collection;

import com.google.gson.reflect.TypeToken;

class HomeworkLoadCallback extends TypeToken<Collection<Homework>> {
    /**
     * Kept for its enclosing task; it plays no part in the captured type.
     */
    final HomeworkFragment.HomeworkRefreshTask owner;

    HomeworkLoadCallback(HomeworkFragment.HomeworkRefreshTask view) {
        this.owner = view;
    }
}
