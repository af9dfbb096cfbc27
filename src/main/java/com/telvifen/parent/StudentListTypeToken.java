/*
 * Gson TypeToken subclass capturing the generic type Collection<Student>, so Gson can turn a JSON
 * array into Student objects.
 */
package com.telvifen.parent;

import com.telvifen.parent.model.Student;

import java.util.Collection;

class StudentListTypeToken extends com.google.gson.reflect.TypeToken<Collection<Student>> {

    final StudentsActivity.StudentLoadTask owner;

    StudentListTypeToken(StudentsActivity.StudentLoadTask task) {
        owner = task;
    }

}
