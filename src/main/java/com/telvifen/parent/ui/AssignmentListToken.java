/*
 * Gson type token that captures Collection<Assignment> for deserializing JSON lists; it also holds
 * the sync task that created it.
 */
package com.telvifen.parent.ui;

import com.telvifen.parent.model.Assignment;
import com.google.gson.reflect.TypeToken;

import java.util.Collection;

class AssignmentListToken extends TypeToken<Collection<Assignment>> {
    final AssignmentFragment.FullSyncTask task;

    AssignmentListToken(AssignmentFragment.FullSyncTask task) {
        this.task = task;
    }
}
