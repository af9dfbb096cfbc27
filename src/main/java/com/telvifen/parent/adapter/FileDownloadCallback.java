/*
 * Handles download events from the com.downloader library for one attachment row, reaching the
 * row, its adapter and its position through an AttachmentClickListener2. On completion it hides
 * the row's download button and looks for the file named after the attachment inside the target
 * directory. If the file is there, it picks a MIME type from the attachment type and opens the
 * file in a viewer app, or shows a toast when no app resolves. On error it logs and shows a retry
 * toast.
 */
package com.telvifen.parent.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.telvifen.parent.common.AppLogger;

import java.io.File;

class FileDownloadCallback implements com.downloader.OnDownloadListener {

    /**
     * Used as the parent directory that the attachment name is resolved against.
     */
    final File targetFile;
    final AttachmentClickListener2 holder;

    FileDownloadCallback(AttachmentClickListener2 holder, File targetFile) {

        this.holder = holder;
        this.targetFile = targetFile;
    }

    @Override
    public void onDownloadComplete() {

        AppLogger.logDebug("file_download", "complete");
        holder.holder.downloadButton.setVisibility(View.GONE);

        // The position is read when the download finishes, so the adapter's list must still hold
        // the same attachment at that index.
        File mainFile = new File(targetFile, holder.adapter.attachments.get(holder.position).getAttachmentName());


        // If the file is missing, nothing happens beyond hiding the button.
        if (mainFile.exists()) {
            Intent intent1 = new Intent(Intent.ACTION_VIEW);
            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            String extension = holder.adapter.attachments.get(holder.position).getAttachmentType();

            // Any type matching none of these branches leaves the intent with no data or type set.
            if (extension.equalsIgnoreCase("PDF") || extension.equalsIgnoreCase(".PDF")) {
                intent1.setDataAndType(Uri.fromFile(mainFile), "application/pdf");
            } else if (extension.equalsIgnoreCase("PPT") || extension.equalsIgnoreCase("PPTX")) {
                intent1.setDataAndType(Uri.fromFile(mainFile), "application/vnd.ms-powerpoint");
            } else if (extension.equalsIgnoreCase("DOC") || extension.equalsIgnoreCase("DOCX")) {
                // The DOC branch sets the Word MIME type matching the extension and also offers
                // both Word types through EXTRA_MIME_TYPES.
                Uri uri = Uri.fromFile(mainFile);
                intent1.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/msword"});
                intent1.setDataAndType(uri, extension.equalsIgnoreCase("DOCX") ? "application/vnd.openxmlformats-officedocument.wordprocessingml.document" : "application/msword");
            } else if (extension.equalsIgnoreCase("XLS") || extension.equalsIgnoreCase("XLSX") || extension.equalsIgnoreCase("XLSS")) {
                intent1.setDataAndType(Uri.fromFile(mainFile), "application/vnd.ms-excel");
            } else if (extension.equalsIgnoreCase("TXT")) {
                intent1.setDataAndType(Uri.fromFile(mainFile), "text/plain");
            }


            // Checking resolveActivity first avoids the ActivityNotFoundException that
            // startActivity throws when no app can handle the intent.
            if (intent1.resolveActivity(holder.adapter.context.getPackageManager()) != null) {
                holder.adapter.context.startActivity(intent1);
            } else {

                Toast.makeText(holder.adapter.context, "No matching app found to open this kind of file.", Toast.LENGTH_LONG).show();
            }
        }


    }

    @Override
    public void onError(com.downloader.Error error) {

        AppLogger.logError("file_download", "error : " + error.toString());
        Toast.makeText(holder.adapter.context, "please try again", Toast.LENGTH_SHORT).show();
    }


}
