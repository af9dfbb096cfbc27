package com.telvifen.parent.ui;

import com.telvifen.parent.model.Homework;

import java.util.Collection;

import c.c.c.c.a_2;

/**
 * Typed on a collection of Homework; keeps the refresh task that created it.
 */
class HomeworkLoadCallback extends a_2<Collection<Homework>> {
    final HomeworkFragment.HomeworkRefreshTask owner;

    HomeworkLoadCallback(HomeworkFragment.HomeworkRefreshTask view) {
        this.owner = view;
    }
}
