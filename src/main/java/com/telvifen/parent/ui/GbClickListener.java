/*
 * Click listener that asks the document fragment to open a new document on each click.
 */
package com.telvifen.parent.ui;

import android.view.View;

class GbClickListener implements View.OnClickListener{
    final DocumentFragment fr;

    GbClickListener(DocumentFragment fr)
    {
        this.fr=fr;
    }
    @Override
    public void onClick(View v)
    {
        fr.openNewDocument();
    }
}
