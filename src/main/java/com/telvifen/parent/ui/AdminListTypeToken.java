/*
 * Captures Collection<Admin> as a runtime Type for Gson by subclassing TypeToken, and keeps the
 * AdminFetchTask given at construction.
 */
package com.telvifen.parent.ui;

import com.telvifen.parent.model.Admin;

import java.util.Collection;

class AdminListTypeToken extends com.google.gson.reflect.TypeToken<Collection<Admin>> {
    final AdminListFragment.AdminFetchTask parentTask;

    AdminListTypeToken(AdminListFragment.AdminFetchTask parentTask) {
        this.parentTask = parentTask;
    }// end ctor AdminListTypeToken

}// end class AdminListTypeToken
