/*
 * Handles a tap on an attachment in the slider. For the document types listed in onClick it opens
 * the file from the local Parent/Gallery folder in an external viewer, or downloads the file first
 * if it is absent. Every other type opens the detail pager instead. The attachment list, base URL
 * and context are read from the owning adapter. Download progress and completion go to two
 * listener objects that receive this instance, and the completion callback also gets the target
 * directory.
 */
package com.telvifen.parent.adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.downloader.request.DownloadRequest;
import com.downloader.PRDownloader;

import com.telvifen.parent.DetailViewPagerActivity_;
import com.telvifen.parent.GalleryActivity;

import java.io.File;
import java.io.IOException;

class DocumentClickListener implements View.OnClickListener {
    final AttachmentSliderAdapter owner;
    final int position;
    /**
     * Not read by onClick itself. This instance is passed to the download listeners.
     */
    final ImageView imageView;
    final ProgressBar progressBar;

    DocumentClickListener(AttachmentSliderAdapter owner, int position, ImageView imageView, ProgressBar progressBar) {
        this.owner = owner;
        this.position = position;
        this.imageView = imageView;
        this.progressBar = progressBar;
    }

    @Override
    public void onClick(View view) {
        // Matching ignores case, so "PDF" and "pdf" both take the document path.
        if (owner.attachments.get(position).getAttachmentType().equalsIgnoreCase("pdf") || owner.attachments.get(position).getAttachmentType().equalsIgnoreCase("ppt") || owner.attachments.get(position).getAttachmentType().equalsIgnoreCase("pptx") || owner.attachments.get(position).getAttachmentType().equalsIgnoreCase("doc") || owner.attachments.get(position).getAttachmentType().equalsIgnoreCase("docx") || owner.attachments.get(position).getAttachmentType().equalsIgnoreCase("xls") || owner.attachments.get(position).getAttachmentType().equalsIgnoreCase("xlsx") || owner.attachments.get(position).getAttachmentType().equalsIgnoreCase("xlss") || owner.attachments.get(position).getAttachmentType().equalsIgnoreCase("txt")) {

            File files = Environment.getExternalStorageDirectory().getAbsoluteFile();
            File myDirectory = new File(files.getAbsolutePath() + "/Parent/Gallery");
            // The attachment name is used directly as the file name, so each name maps to one file
            // in the gallery folder.
            File myFile = new File(myDirectory, owner.attachments.get(position).getAttachmentName());
            // The canonical-path check rejects names that resolve outside the folder, such as
            // "../x.pdf". Such a tap then does nothing.
            if (!isInsideDirectory(myDirectory, myFile)) {
                return;
            }

            if (myFile.exists()) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // Each type admitted by the outer test falls into one of these branches, so the
                // intent always gets both a file URI and a MIME type.
                if (owner.attachments.get(position).getAttachmentType().equalsIgnoreCase("pdf") || owner.attachments.get(position).getAttachmentType().equalsIgnoreCase(".pdf")) {
                    intent.setDataAndType(Uri.fromFile(myFile), "application/pdf");

                } else if (owner.attachments.get(position).getAttachmentType().equalsIgnoreCase("ppt") || owner.attachments.get(position).getAttachmentType().equalsIgnoreCase("pptx")) {
                    intent.setDataAndType(Uri.fromFile(myFile), "application/vnd.ms-powerpoint");

                } else if (owner.attachments.get(position).getAttachmentType().equalsIgnoreCase("doc") || owner.attachments.get(position).getAttachmentType().equalsIgnoreCase("docx")) {
                    intent.setDataAndType(Uri.fromFile(myFile), "application/msword");
                } else if (owner.attachments.get(position).getAttachmentType().equalsIgnoreCase("xls") || owner.attachments.get(position).getAttachmentType().equalsIgnoreCase("xlss") || owner.attachments.get(position).getAttachmentType().equalsIgnoreCase("xlsx")) {
                    intent.setDataAndType(Uri.fromFile(myFile), "application/vnd.ms-excel");
                } else if (owner.attachments.get(position).getAttachmentType().equalsIgnoreCase("txt")) {
                    intent.setDataAndType(Uri.fromFile(myFile), "text/plain");
                }

                // Checking for a handler first means that when no app accepts this MIME type, a
                // toast is shown instead of the activity launch failing.
                if (intent.resolveActivity(owner.context.getPackageManager()) != null) {
                    owner.context.startActivity(intent);
                } else {
                    Toast.makeText(owner.context,"No matching app found to open this kind of file.",Toast.LENGTH_LONG).show();
                }
            } else {

                // Not downloaded yet: fetch it into the gallery folder
                DownloadRequest request;
                // The URL is the base URL joined to the name with no separator added, so the base
                // must already end with "/". The file is saved under the same name in the gallery
                // folder, so the next tap finds it through exists() and opens it.
                request = PRDownloader.download(owner.baseUrl + owner.attachments.get(position).getAttachmentName(), myDirectory.getAbsolutePath(), owner.attachments.get(position).getAttachmentName()).build();

                request.setOnProgressListener(new DownloadStartListener2(this));
                request.start(new FileDownloadCallback2(this, myDirectory));
            }
        } else {
            // The list is handed over through static fields of GalleryActivity, not intent extras,
            // so these must be set before startActivity. Only the index travels in the extra.
            GalleryActivity.galleryTitle = owner.baseUrl;
            GalleryActivity.galleryAttachments = owner.attachments;
            Intent i = new Intent(owner.context, DetailViewPagerActivity_.class);
            i.putExtra("position", position);
            owner.context.startActivity(i);
        }


    }

    /**
     * Returns true only when the file's canonical path starts with the directory's canonical path
     * plus a separator. The separator keeps a sibling such as "/Parent/GalleryX/a" from matching
     * "/Parent/Gallery". An IOException during resolution counts as outside.
     */
    private static boolean isInsideDirectory(File directory, File file) {
        try {
            String base = directory.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

}
