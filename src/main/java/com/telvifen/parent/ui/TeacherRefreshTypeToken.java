package com.telvifen.parent.ui;

import com.telvifen.parent.model.Teacher;
import com.google.gson.reflect.TypeToken;

import java.util.Collection;

/**
 * Carries the generic type Collection<Teacher> for Gson; the task reference is unused here.
 */
class TeacherRefreshTypeToken extends TypeToken<Collection<Teacher>> {
    final TeacherListFragment.TeacherRefreshTask owner;
    TeacherRefreshTypeToken(TeacherListFragment.TeacherRefreshTask task){
        owner = task;
    }
}
