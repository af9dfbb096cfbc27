package com.telvifen.parent.ui;

import android.view.View;

/**
 * Forwards a click from any view to toggleDaSection, whichever view it came from.
 */
class ButtonClickListener implements View.OnClickListener {

    final ProfileEditFragment target;

    ButtonClickListener(ProfileEditFragment target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.toggleDaSection();
    }
}
