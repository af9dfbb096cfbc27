/*
 * Gson type token whose generic superclass records Collection<Student>, letting Gson deserialize a
 * student list; it also keeps a reference to its load task.
 */
package com.telvifen.parent;

import com.telvifen.parent.model.Student;

import java.util.Collection;

class StudentsCallback extends com.google.gson.reflect.TypeToken<Collection<Student>> {
    final StudentsActivity.StudentListLoadTask listener;

    StudentsCallback(StudentsActivity.StudentListLoadTask task) {
        super();
        this.listener = task;
    }
}
