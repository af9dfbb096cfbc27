package com.telvifen.parent.ui;

import com.telvifen.parent.model.MyBox;

import java.util.Collection;

import c.c.c.c.a_2;

/**
 * Supplies the Collection<MyBox> list type through getType() for RefreshMyBoxTask's response
 * parsing.
 */
class MyBoxListTypeToken extends a_2<Collection<MyBox>> {
    final MyBoxFragment.RefreshMyBoxTask owner;

    MyBoxListTypeToken(MyBoxFragment.RefreshMyBoxTask refreshMyBoxTask) {
        this.owner = refreshMyBoxTask;
    }
}
