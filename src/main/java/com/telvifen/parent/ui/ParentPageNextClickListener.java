/*
 * Click listener that advances the owner with showNext on each click, whichever view fired it.
 */
package com.telvifen.parent.ui;

import android.view.View;

class ParentPageNextClickListener implements View.OnClickListener {
    final ParentPageOwner owner;
    ParentPageNextClickListener(ParentPageOwner owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.showNext();
    }
}
