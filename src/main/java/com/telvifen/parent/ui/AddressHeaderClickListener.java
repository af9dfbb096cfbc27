package com.telvifen.parent.ui;

import android.view.View;

/**
 * Forwards a click on the address details header to the owner's toggleAddressDetailSection; the clicked view is unused.
 */
class AddressHeaderClickListener implements View.OnClickListener {
    final DetailOwner owner;

    AddressHeaderClickListener(DetailOwner owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.toggleAddressDetailSection();
    }
}
