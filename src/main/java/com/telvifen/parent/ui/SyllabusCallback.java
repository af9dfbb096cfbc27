/*
 * A TypeToken subclass fixing the type Collection<Syllabus> so Gson can read a JSON array into
 * that collection.
 */
package com.telvifen.parent.ui;

import com.telvifen.parent.model.Syllabus;

import java.util.Collection;

class SyllabusCallback extends com.google.gson.reflect.TypeToken<Collection<Syllabus>> {
    final SyllabusFragment.SyllabusFetchTask owner;

    SyllabusCallback(SyllabusFragment.SyllabusFetchTask owner) {
        this.owner = owner;
    }
}
