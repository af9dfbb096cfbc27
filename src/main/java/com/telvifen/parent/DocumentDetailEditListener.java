/*
 * Click listener that opens the editor for the shown document by calling openEditor() on its
 * activity.
 */
package com.telvifen.parent;

import android.view.View;

class DocumentDetailEditListener implements View.OnClickListener {
    final DocumentDetailActivity_ activity;

    DocumentDetailEditListener(DocumentDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openEditor();
    }
}
