/*
 * Gives Gson a captured Collection<Assignment> type so RefreshTask can decode its Result JSON
 * array into Assignment objects.
 */
package com.telvifen.parent.ui;

import com.telvifen.parent.model.Assignment;

import java.util.Collection;

class AssignmentListTypeToken extends com.google.gson.reflect.TypeToken<Collection<Assignment>>
{

    final AssignmentFragment.RefreshTask task;

    AssignmentListTypeToken(AssignmentFragment.RefreshTask refreshtask)
    {
        task = refreshtask;
    }
}
