package com.telvifen.parent.ui;

import android.view.View;

/**
 * Forwards a click on the bank details header to the owner's toggleBankDetailSection; the clicked view is unused.
 */
class BankHeaderClickListener implements View.OnClickListener {
    final DetailOwner owner;

    BankHeaderClickListener(DetailOwner owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.toggleBankDetailSection();
    }
}
