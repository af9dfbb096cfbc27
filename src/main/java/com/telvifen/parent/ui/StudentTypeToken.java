/*
 * Gson TypeToken capturing Collection<Student> for NotificationFragment2's StudentSyncTask, so
 * JSON arrays parse into Student objects.
 */
package com.telvifen.parent.ui;

import com.telvifen.parent.model.Student;
import com.google.gson.reflect.TypeToken;

import java.util.Collection;

class StudentTypeToken extends TypeToken<Collection<Student>> {
    final NotificationFragment2.StudentSyncTask task;

    StudentTypeToken(NotificationFragment2.StudentSyncTask task) {
        this.task = task;
    }
}
