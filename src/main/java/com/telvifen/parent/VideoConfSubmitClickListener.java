/*
 * Click listener that calls goBack on the ModifyVideoConfActivity_ it holds, whichever view was
 * clicked.
 */
package com.telvifen.parent;

import android.view.View;

class VideoConfSubmitClickListener implements View.OnClickListener {
    final ModifyVideoConfActivity_ activity;

    VideoConfSubmitClickListener(ModifyVideoConfActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView)
    {
        activity.goBack();
    }
}
