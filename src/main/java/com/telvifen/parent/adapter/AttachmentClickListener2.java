/*
 * Handles a tap on one attachment row. For the eight types pdf, ppt, pptx, doc, docx, xls, xlsx
 * and txt, it opens a local copy under Parent/Gallery in an outside viewer, or downloads the file
 * there with PRDownloader when no copy exists. Any other type hands the adapter's whole list to
 * GalleryActivity's static fields and opens DetailViewPagerActivity_ at the tapped position. All
 * state comes from the adapter's package-private fields, read at tap time rather than when the
 * listener was made.
 */
package com.telvifen.parent.adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.telvifen.parent.DetailViewPagerActivity_;
import com.telvifen.parent.GalleryActivity;
import com.downloader.PRDownloader;
import com.downloader.request.DownloadRequest;

import java.io.File;
import java.io.IOException;

class AttachmentClickListener2 implements OnClickListener {
    final AttachmentAdapter2 adapter;
    final int position;
    final AttachmentAdapter2.AttachmentViewHolder holder;

    AttachmentClickListener2(AttachmentAdapter2 adapter, int position, AttachmentAdapter2.AttachmentViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Matching ignores case, and a type outside this list, e.g. jpg, goes to the pager branch.
        if(adapter.attachments.get(position).getAttachmentType().equalsIgnoreCase("pdf") || adapter.attachments.get(position).getAttachmentType().equalsIgnoreCase("ppt") || adapter.attachments.get(position).getAttachmentType().equalsIgnoreCase("pptx") ||
                adapter.attachments.get(position).getAttachmentType().equalsIgnoreCase("doc") || adapter.attachments.get(position).getAttachmentType().equalsIgnoreCase("docx") || adapter.attachments.get(position).getAttachmentType().equalsIgnoreCase("xls")|| adapter.attachments.get(position).getAttachmentType().equalsIgnoreCase("xlsx")|| adapter.attachments.get(position).getAttachmentType().equalsIgnoreCase("txt")) {

            File file = Environment.getExternalStorageDirectory().getAbsoluteFile();

            // Documents are looked up under Parent/Gallery on external storage, and downloads are
            // saved there.
            File gallery = new File(file.getAbsolutePath() + "/Parent/Gallery");
            File fileNm = new File(gallery, adapter.attachments.get(position).getAttachmentName());

            // Uses the same canonical-path check as the adapter, so a name that resolves outside
            // the gallery makes the tap do nothing and neither opening nor downloading touches
            // that path.
            if (!isInsideFolder(gallery, fileNm)) {
                return;
            }

            if (fileNm.exists()) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                if (adapter.attachments.get(position).getAttachmentType().equalsIgnoreCase("pdf") || adapter.attachments.get(position).getAttachmentType().equalsIgnoreCase(".pdf")) {
                    intent.setDataAndType(Uri.fromFile(fileNm), "application/pdf");
                } else if (adapter.attachments.get(position).getAttachmentType().equalsIgnoreCase("ppt") || adapter.attachments.get(position).getAttachmentType().equalsIgnoreCase("pptx")) {
                    intent.setDataAndType(Uri.fromFile(fileNm), "application/vnd.ms-powerpoint");
                } else if (adapter.attachments.get(position).getAttachmentType().equalsIgnoreCase("doc") || adapter.attachments.get(position).getAttachmentType().equalsIgnoreCase("docx")) {
                    intent.setDataAndType(Uri.fromFile(fileNm), "application/msword");
                } else if (adapter.attachments.get(position).getAttachmentType().equalsIgnoreCase("xls") || adapter.attachments.get(position).getAttachmentType().equalsIgnoreCase("xlsx") || adapter.attachments.get(position).getAttachmentType().equalsIgnoreCase("xlss")) {
                    intent.setDataAndType(Uri.fromFile(fileNm), "application/vnd.ms-excel");
                }else if (adapter.attachments.get(position).getAttachmentType().equalsIgnoreCase("txt")) {
                    intent.setDataAndType(Uri.fromFile(fileNm), "text/plain");
                }

                // startActivity throws when no app handles the intent, so a match is checked first
                // and a toast is shown instead.
                if (intent.resolveActivity(adapter.context.getPackageManager()) != null) {
                    adapter.context.startActivity(intent);
                } else {
                    Toast.makeText(adapter.context, "No matching app found to open this kind of file.", Toast.LENGTH_LONG).show();
                }
            } else {
                // Saves baseUrl plus the name into the gallery directory under that same name, so
                // a later tap finds it through the exists check above.
                DownloadRequest downloadRequest = PRDownloader.download(adapter.baseUrl + adapter.attachments.get(position).getAttachmentName(), gallery.getAbsolutePath(), adapter.attachments.get(position).getAttachmentName())
                        .build();
                downloadRequest.setOnProgressListener(new DownloadCompleteListener(AttachmentClickListener2.this));
                // FileDownloadCallback receives this listener and the gallery folder, while
                // progress goes to DownloadCompleteListener, which ignores it.
                downloadRequest.start(new FileDownloadCallback(AttachmentClickListener2.this, gallery));
            }
        } else {
            // The static fields are set before startActivity, so they already hold this list and
            // the adapter's baseUrl when the pager is launched, and they stay set afterwards.
            GalleryActivity.galleryTitle = adapter.baseUrl;
            GalleryActivity.galleryAttachments = adapter.attachments;
            adapter.context.startActivity(new Intent(adapter.context, DetailViewPagerActivity_.class).putExtra("position", position));
        }
    }

    /**
     * Same check as the adapter's: true only for a file strictly below the folder after canonical
     * resolution, and an IOException counts as outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            return file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
