/*
 * Click handler that closes a NewDocumentActivity dialog by hiding it, with no other effect.
 */
package com.telvifen.parent;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final NewDocumentActivity owner;
    final Dialog dialog;

    DismissClickListener(NewDocumentActivity component, Dialog dialog) {
        this.owner = component;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.hide();
    }
}
