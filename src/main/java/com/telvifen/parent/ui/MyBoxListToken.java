/*
 * Gson type token for Collection<MyBox>; it also holds the LoadMyBoxTask that created it.
 */
package com.telvifen.parent.ui;

import com.telvifen.parent.model.MyBox;
import com.google.gson.reflect.TypeToken;

import java.util.Collection;

class MyBoxListToken extends TypeToken<Collection<MyBox>> {
    final MyBoxFragment.LoadMyBoxTask task;

    MyBoxListToken(MyBoxFragment.LoadMyBoxTask task) {
        this.task = task;
    }
}
