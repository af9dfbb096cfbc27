/*
 * Opens the report card at position from ReportCardAdapter, looking for its PDF under
 * /Parent/Document on external storage. If the file is present it is opened with a VIEW intent of
 * type application/pdf. Otherwise PRDownloader fetches it there, and ReportCardOpenCallback opens
 * it once the download completes.
 */
package com.telvifen.parent.adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.downloader.PRDownloader;

import com.telvifen.parent.model.ReportCard;

import java.io.File;
import java.io.IOException;

class ReportCardClickListener implements View.OnClickListener {
    final ReportCardAdapter holder;
    final int position;

    ReportCardClickListener(ReportCardAdapter adapter, int i) {
        super();
        this.holder = adapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        try {
            String storagePath = Environment.getExternalStorageDirectory().toString();
            File directory = new File(storagePath + "/Parent/Document");
            // mkdirs also creates "/Parent" when it does not exist yet.
            if (!directory.exists()) {
                directory.mkdirs();
            }

            File pdfFile = new File(directory, ((ReportCard) this.holder.reportCards.get(this.position)).getPDFName());
            // A PDF name that resolves outside the document directory ends the click without
            // opening or downloading anything.
            if (!isInsideDirectory(directory, pdfFile)) {
                return;
            }
            // When the file is missing, the download URL is the report card's PDF path with its
            // PDF name appended. The file is saved under that same name, which
            // ReportCardOpenCallback looks up afterwards.
            if (pdfFile.exists()) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                try {
                    intent.setDataAndType(Uri.fromFile(pdfFile), "application/pdf");
                    this.holder.activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Download the report card first, then open it.
                PRDownloader.download(((ReportCard) this.holder.reportCards.get(this.position)).getPDFPath() + ((ReportCard) this.holder.reportCards.get(this.position)).getPDFName(), directory.getAbsolutePath().toString(), ((ReportCard) this.holder.reportCards.get(this.position)).getPDFName()).build().start(new ReportCardOpenCallback(this, directory));
            }
        } catch (Exception e) {
            // Any failure, such as no report card at position, is only printed.
            e.printStackTrace();
        }

    }

    /**
     * Uses the same canonical-path check as the gallery listener. The trailing separator stops
     * sibling directories from matching, and an IOException counts as outside.
     */
    private static boolean isInsideDirectory(File dir, File file) {
        try {
            return file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
