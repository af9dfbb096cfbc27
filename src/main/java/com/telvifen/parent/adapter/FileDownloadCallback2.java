/*
 * Completion callback for a document download whose views and attachment position come from the
 * DocumentClickListener it is given. On success it hides that listener's progress bar and icon and
 * finds the downloaded file by the attachment name at the listener's position. It then sends a
 * VIEW intent whose MIME type is chosen from the attachment type. On failure it logs the error,
 * shows the icon again and shows a try-again message.
 */
package com.telvifen.parent.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.telvifen.parent.common.AppLogger;
import com.telvifen.prkhatiwala.parent.R;

import java.io.File;

class FileDownloadCallback2 implements com.downloader.OnDownloadListener {
    final DocumentClickListener owner;
    final File file;

    FileDownloadCallback2(DocumentClickListener listener, File directory) {
        super();
        this.owner = listener;
        this.file = directory;
    }

    // Download finished: open the file with a matching app.
    @Override
    public void onDownloadComplete() {
        AppLogger.logDebug("file_download", "complete");
        this.owner.progressBar.setVisibility(View.GONE);
        this.owner.imageView.setVisibility(View.GONE);
        // The name must match the one the file was saved under in the directory passed to the
        // constructor. If that file is absent, nothing is opened and no message is shown.
        String fileName = this.owner.owner.attachments.get(this.owner.position).getAttachmentName();
        File downloaded = new File(this.file, fileName);
        if (downloaded.exists()) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            String type = this.owner.owner.attachments.get(this.owner.position).getAttachmentType();
            // Type matching ignores case: "pdf" or ".pdf" gives application/pdf, PPT/PPTX gives
            // PowerPoint, DOC/DOCX gives Word, XLS/XLSX gives Excel and TXT gives text/plain. Any
            // other type leaves the intent without data or type.
            if (!type.equalsIgnoreCase("PDF") && !type.equalsIgnoreCase(".PDF")) {
                if (type.equalsIgnoreCase("PPT") || type.equalsIgnoreCase("PPTX")) {
                    intent.setDataAndType(Uri.fromFile(downloaded), "application/vnd.ms-powerpoint");
                } else if (!type.equalsIgnoreCase("DOC") && !type.equalsIgnoreCase("DOCX")) {
                    if (!type.equalsIgnoreCase("XLS") && !type.equalsIgnoreCase("XLSX")) {
                        if (type.equalsIgnoreCase("TXT")) {
                            intent.setDataAndType(Uri.fromFile(downloaded), "text/plain");
                        }
                    } else {
                        intent.setDataAndType(Uri.fromFile(downloaded), "application/vnd.ms-excel");
                    }
                } else {
                    // The Word type is set together with the URI, and
                    // the MIME_TYPES extra offers both Word formats.
                    intent.putExtra("android.intent.extra.MIME_TYPES", new String[]{"application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/msword"});
                    intent.setDataAndType(Uri.fromFile(downloaded), "application/msword");
                }
            } else {
                intent.setDataAndType(Uri.fromFile(downloaded), "application/pdf");
            }

            // resolveActivity returns null when no installed app handles the intent, so the toast
            // replaces a call that would throw ActivityNotFoundException.
            if (intent.resolveActivity(this.owner.owner.context.getPackageManager()) != null) {
                this.owner.owner.context.startActivity(intent);
            } else {
                Toast.makeText(this.owner.owner.context, "No matching app found to open this kind of file.", Toast.LENGTH_LONG).show();
            }
        }

    }

    // Download failed.
    @Override
    public void onError(com.downloader.Error anError) {
        AppLogger.logError("file_download", "error : " + anError.toString());
        this.owner.progressBar.setVisibility(View.GONE);
        // Showing the icon while hiding the bar undoes the swap made in DownloadStartListener2.
        this.owner.imageView.setVisibility(View.VISIBLE);
        this.owner.owner.prefs.showMessage(this.owner.owner.context.getString(R.string.tryAgain));
    }
}
