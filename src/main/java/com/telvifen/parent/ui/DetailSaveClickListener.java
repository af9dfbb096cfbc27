/*
 * Click listener that calls the owner's submitProfile on any click, whichever view fired it.
 */
package com.telvifen.parent.ui;

import android.view.View;

class DetailSaveClickListener implements View.OnClickListener {
    final DetailOwner owner;
    DetailSaveClickListener(DetailOwner owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.submitProfile();
    }
}
