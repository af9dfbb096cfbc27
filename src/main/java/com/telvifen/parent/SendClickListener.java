/*
 * Click listener that starts document submission on the NewDocumentActivity_ it was built with.
 */
package com.telvifen.parent;

import android.view.View;

class SendClickListener implements android.view.View.OnClickListener {
    final NewDocumentActivity_ activity;

    SendClickListener(NewDocumentActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.submitDocument();
    }
}
