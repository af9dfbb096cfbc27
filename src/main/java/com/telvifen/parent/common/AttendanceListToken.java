/*
 * Captures the generic type Collection<Attendance> for Gson and keeps the ParentDatabaseHelper
 * passed in.
 */
package com.telvifen.parent.common;

import com.telvifen.parent.model.Attendance;

import java.util.Collection;

class AttendanceListToken extends com.google.gson.reflect.TypeToken<Collection<Attendance>> {
    final ParentDatabaseHelper owner;

    AttendanceListToken(ParentDatabaseHelper owner) {
        this.owner = owner;
    }
}
