/*
 * Click handler that hides the dialog and opens the FileChooser activity for a result under the
 * activity's filePickRequestCode.
 */
package com.telvifen.parent;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.kbeanie.imagechooser.filechooser.FileChooser;

import java.util.ArrayList;

class FileChooseClickListener implements View.OnClickListener {
    final NewDocumentActivity owner;
    final Dialog dialog;

    FileChooseClickListener(NewDocumentActivity component, Dialog dialog) {
        this.owner = component;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.hide();
        Intent intent1 = new Intent(owner.context, FileChooser.class);
        ArrayList<String> list = new ArrayList<>();
        // The filter list holds only ".pdf" and is passed as the filterFileExtension extra, so the
        // chooser is limited to that extension.
        list.add(".pdf");
        intent1.putStringArrayListExtra("filterFileExtension", list);
        owner.startActivityForResult(intent1, owner.filePickRequestCode);
        dialog.dismiss();
    }
}
