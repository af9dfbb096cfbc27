package com.telvifen.parent;

import com.telvifen.parent.model.Student;

import java.util.Collection;

/**
 * Holds the StudentListLoadTask that created it; declares no overrides here.
 */
class StudentsCallback extends c.c.c.c.a_2<Collection<Student>> {
    final StudentSelectionActivity.StudentListLoadTask listener;

    StudentsCallback(StudentSelectionActivity.StudentListLoadTask task) {
        super();
        this.listener = task;
    }
}
