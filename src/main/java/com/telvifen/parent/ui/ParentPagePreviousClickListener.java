/*
 * Click listener that steps the owner back with showPrevious on each click, whichever view fired
 * it.
 */
package com.telvifen.parent.ui;

import android.view.View;

class ParentPagePreviousClickListener implements View.OnClickListener {
    final ParentPageOwner owner;
    ParentPagePreviousClickListener(ParentPageOwner owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.showPrevious();
    }
}
