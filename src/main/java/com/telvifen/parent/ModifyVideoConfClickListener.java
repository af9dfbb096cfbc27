/*
 * Click handler that forwards every click to submit on the ModifyVideoConfActivity_ passed to its
 * constructor.
 */
package com.telvifen.parent;

import android.view.View;

class ModifyVideoConfClickListener implements View.OnClickListener {

    final ModifyVideoConfActivity_ activity;

    ModifyVideoConfClickListener(ModifyVideoConfActivity_ ctx) {
        activity = ctx;
    }

    @Override
    public void onClick(View view) {
        activity.submit();
    }

}
