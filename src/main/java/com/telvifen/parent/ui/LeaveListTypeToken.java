/*
 * Gson type token for a Collection of Leave that also keeps a reference to the RefreshLeavesTask
 * that created it.
 */
package com.telvifen.parent.ui;

import com.telvifen.parent.model.Leave;
import com.google.gson.reflect.TypeToken;

import java.util.Collection;

class LeaveListTypeToken extends TypeToken<Collection<Leave>> {
    final LeaveFragment.RefreshLeavesTask owner;

    LeaveListTypeToken(LeaveFragment.RefreshLeavesTask task) {
        owner = task;
    }
}
