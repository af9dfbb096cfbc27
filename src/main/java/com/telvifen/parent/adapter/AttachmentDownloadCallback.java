/*
 * Handles the end of an attachment download by hiding the shared loader and opening the saved file
 * in another app, or saying no app can open it; on failure it shows a retry message. All state
 * comes through the AttachmentClickListener it is built with: its position picks the attachment
 * from its adapter's list, and its adapter supplies the loader, activity and paymentHelper. The
 * file opened is the folder joined with that attachment's name, so the download must have written
 * it under that name.
 */
package com.telvifen.parent.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.telvifen.parent.common.AppLogger;
import com.telvifen.parent.model.Attachment;
import com.telvifen.prkhatiwala.parent.R;

import java.io.File;

class AttachmentDownloadCallback implements com.downloader.OnDownloadListener {
    final AttachmentClickListener container;
    final File folder;

    AttachmentDownloadCallback(AttachmentClickListener container, File folder) {
        this.container = container;
        this.folder = folder;
    }

    @Override
    public void onDownloadComplete() {
        AppLogger.logDebug("file_download", "complete");

        // The loader is hidden on both completion and error, undoing what DownloadStartListener
        // shows while bytes arrive.
        this.container.adapter.loader.setVisibility(View.GONE);

        File file = new File(this.folder,
                ((Attachment) this.container.adapter.attachments.get(this.container.position)).getAttachmentName());

        // If no file exists at that path, nothing opens and no message is shown.
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            String fileType = ((Attachment) this.container.adapter.attachments.get(this.container.position)).getAttachmentType();
            // Types match case-insensitively and only PDF accepts a leading dot: "pdf" and ".Pdf"
            // both give application/pdf, while ".docx" or "PNG" match no branch and leave the
            // intent with no data or type.
            if (fileType.equalsIgnoreCase("PDF") || fileType.equalsIgnoreCase(".PDF")) {
                intent.setDataAndType(Uri.fromFile(file), "application/pdf");
            } else if (fileType.equalsIgnoreCase("PPT") || fileType.equalsIgnoreCase("PPTX")) {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.ms-powerpoint");
            } else if (fileType.equalsIgnoreCase("DOC") || fileType.equalsIgnoreCase("DOCX")) {
                intent.setDataAndType(Uri.fromFile(file), "application/msword");
            } else if (fileType.equalsIgnoreCase("XLS") || fileType.equalsIgnoreCase("XLSX")) {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.ms-excel");
            } else if (fileType.equalsIgnoreCase("TXT")) {
                intent.setDataAndType(Uri.fromFile(file), "text/plain");
            }


            // resolveActivity returns null when no installed activity handles the intent; checking
            // first avoids the ActivityNotFoundException that startActivity would throw.
            if (intent.resolveActivity(this.container.adapter.activity.getPackageManager()) != null) {
                this.container.adapter.activity.startActivity(intent);
            } else {
                Toast.makeText(this.container.adapter.activity, "No matching app found to open this kind of file.", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onError(com.downloader.Error error) {
        AppLogger.logError("file_download", "error : isServerError : " + error.isServerError());
        this.container.adapter.loader.setVisibility(View.GONE);
        // The log line records only whether the error came from the server.
        this.container.adapter.paymentHelper.showMessage(this.container.adapter.activity.getString(R.string.tryAgain));
    }
}
