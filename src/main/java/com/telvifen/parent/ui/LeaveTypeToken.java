/*
 * Gson TypeToken capturing Collection<Leave>, so a JSON array can be deserialised into Leave
 * objects.
 */
package com.telvifen.parent.ui;

import com.telvifen.parent.model.Leave;
import com.google.gson.reflect.TypeToken;

import java.util.Collection;

class LeaveTypeToken extends TypeToken<Collection<Leave>> {
    final LeaveFragment.LoadLeavesTask task;

    LeaveTypeToken(LeaveFragment.LoadLeavesTask loadleavestask) {
        task = loadleavestask;
    }
}
