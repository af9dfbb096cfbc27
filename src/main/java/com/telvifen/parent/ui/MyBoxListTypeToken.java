/*
 * Gson type token for Collection<MyBox>. The field holds the RefreshMyBoxTask that created it.
 */
package com.telvifen.parent.ui;

import com.telvifen.parent.model.MyBox;

import java.util.Collection;

import com.google.gson.reflect.TypeToken;

class MyBoxListTypeToken extends TypeToken<Collection<MyBox>> {
    final MyBoxFragment.RefreshMyBoxTask owner;

    MyBoxListTypeToken(MyBoxFragment.RefreshMyBoxTask refreshMyBoxTask) {
        this.owner = refreshMyBoxTask;
    }
}
