/*
 * Holds one navigation row: a language value, label text, an icon Drawable and a count string, set
 * once by the constructor and read through getters.
 */
package com.telvifen.parent.model;

import android.graphics.drawable.Drawable;

public class NavigationItem {

    private String mLan="";
    private String mText="";
    private Drawable mDrawable;
    /**
     * The constructor overwrites these defaults, so each field holds exactly what was passed in,
     * including null.
     */
    private String mCount="0";


    public NavigationItem(String mLan, String mText, Drawable mDrawable, String mCount) {
        this.mLan = mLan;
        this.mText = mText;
        this.mDrawable = mDrawable;
        this.mCount = mCount;
    }


    public String getCount() {
        return mCount;
    }

    public Drawable getDrawable() {
        return mDrawable;
    }

    public String getText() {
        return mText;
    }

    public String getLanguage() {
        return mLan;
    }
}
