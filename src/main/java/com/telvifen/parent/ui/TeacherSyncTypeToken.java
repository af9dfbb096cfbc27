/*
 * Subclassing TypeToken gives TeacherSyncTask a runtime Type for Collection<Teacher>, and the task
 * that built it is kept in owner.
 */
package com.telvifen.parent.ui;

import com.telvifen.parent.ui.TeacherListFragment.TeacherSyncTask;

import com.telvifen.parent.model.Teacher;
import com.google.gson.reflect.TypeToken;

import java.util.Collection;

// Captures the generic collection type for Gson deserialization.
class TeacherSyncTypeToken extends TypeToken<Collection<Teacher>> {
   final TeacherSyncTask owner;

   TeacherSyncTypeToken(TeacherSyncTask task) {
      this.owner = task;
   }
}
