/*
 * Click listener that finishes the document detail screen through the activity's close() method.
 */
package com.telvifen.parent;

import android.view.View;

class DocumentDetailCloseListener implements View.OnClickListener {
    final DocumentDetailActivity_ activity;

    DocumentDetailCloseListener(DocumentDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.close();
    }
}
