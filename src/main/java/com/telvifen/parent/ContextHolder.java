/*
 * Keeps the Context given at construction in a package-visible field.
 */
package com.telvifen.parent;

import android.content.Context;

public class ContextHolder {
    Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
