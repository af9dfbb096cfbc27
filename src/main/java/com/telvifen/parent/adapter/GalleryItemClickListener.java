/*
 * Handles a tap on a gallery page's image by resolving the attachment at position to a file under
 * /Parent/Gallery on external storage. An existing file is opened with a VIEW intent typed by the
 * attachment type. A missing one is downloaded through GalleryPagerAdapter2.downloadFile, which
 * hands the stored icon and progress bar to FileDownloadTask2.
 */
package com.telvifen.parent.adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

class GalleryItemClickListener implements View.OnClickListener {
    final GalleryPagerAdapter2 owner;
    final int position;
    /**
     * The adapter passes the page's download icon here, and FileDownloadTask2 hides it while the
     * download runs.
     */
    final ImageView thumbnail;
    final ProgressBar progress;

    GalleryItemClickListener(GalleryPagerAdapter2 adapter, int position, ImageView thumbnail, ProgressBar progress) {
        super();
        this.owner = adapter;
        this.position = position;
        this.thumbnail = thumbnail;
        this.progress = progress;
    }

    @Override
    public void onClick(View view) {

        File dir = Environment.getExternalStorageDirectory().getAbsoluteFile();
        File appDirectory = new File(dir.getAbsolutePath() + "/Parent/Gallery");
        File destFile = new File(appDirectory, this.owner.attachments.get(this.position).getAttachmentName());
        // A name that resolves outside the gallery directory, such as "../x.pdf", ends the click
        // with no action.
        if (!isInsideDirectory(appDirectory, destFile)) {
            return;
        }

        if (destFile.exists()) {

            Intent viewIntent = new Intent("android.intent.action.VIEW");
            viewIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Any type outside these branches, image types included, leaves the intent without
            // data or type before resolveActivity.
            if (this.owner.attachments.get(this.position).getAttachmentType().equalsIgnoreCase("pdf") || this.owner.attachments.get(this.position).getAttachmentType().equalsIgnoreCase(".pdf")) {
                viewIntent.setDataAndType(Uri.fromFile(destFile), "application/pdf");
            } else if (this.owner.attachments.get(this.position).getAttachmentType().equalsIgnoreCase("ppt") || this.owner.attachments.get(this.position).getAttachmentType().equalsIgnoreCase("pptx")) {
                viewIntent.setDataAndType(Uri.fromFile(destFile), "application/vnd.ms-powerpoint");
            } else if (this.owner.attachments.get(this.position).getAttachmentType().equalsIgnoreCase("doc") || this.owner.attachments.get(this.position).getAttachmentType().equalsIgnoreCase("docx")) {
                viewIntent.setDataAndType(Uri.fromFile(destFile), "application/msword");
            } else if (this.owner.attachments.get(this.position).getAttachmentType().equalsIgnoreCase("xls") || this.owner.attachments.get(this.position).getAttachmentType().equalsIgnoreCase("xlss") || this.owner.attachments.get(this.position).getAttachmentType().equalsIgnoreCase("xlsx")) {
                viewIntent.setDataAndType(Uri.fromFile(destFile), "application/vnd.ms-excel");
            } else if (this.owner.attachments.get(this.position).getAttachmentType().equalsIgnoreCase("txt")) {
                viewIntent.setDataAndType(Uri.fromFile(destFile), "text/plain");
            }


            if (viewIntent.resolveActivity(this.owner.context.getPackageManager()) != null)
                this.owner.context.startActivity(viewIntent);
            else
                Toast.makeText(this.owner.context, "No matching app found to open this kind of file.", Toast.LENGTH_LONG).show();

        } else {

            // The download URL is baseUrl with the attachment name appended. The file is written
            // to the same destFile checked above.
            this.owner.downloadFile(this.owner.baseUrl + this.owner.attachments.get(this.position).getAttachmentName(),
                    destFile.getAbsolutePath().toString(), this.owner.attachments.get(this.position).getAttachmentType(), thumbnail, progress);

        }

    }

    /**
     * Compares canonical paths, so "." and ".." segments and symbolic links are resolved first.
     * The appended separator stops a sibling such as /Parent/GalleryOld from passing as inside
     * /Parent/Gallery, and an IOException counts as outside.
     */
    private static boolean isInsideDirectory(File dir, File file) {
        try {
            return file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
