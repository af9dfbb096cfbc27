/*
 * Gson TypeToken capturing Collection<Student> for NotificationFragment2's BoardSyncTask, so JSON
 * arrays parse into Student objects.
 */
package com.telvifen.parent.ui;

import com.telvifen.parent.model.Student;
import com.google.gson.reflect.TypeToken;

import java.util.Collection;

class StudentTypeTokenAlt extends TypeToken<Collection<Student>> {
    final NotificationFragment2.BoardSyncTask task;

    StudentTypeTokenAlt(NotificationFragment2.BoardSyncTask boardsynctask) {
        task = boardsynctask;
    }
}
