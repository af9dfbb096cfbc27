/*
 * Download callback for a report card fetched by ReportCardClickListener. On completion it
 * refreshes the adapter and opens the PDF saved in the given directory; on error it shows the
 * try-again message.
 */
package com.telvifen.parent.adapter;

import android.content.Intent;
import android.net.Uri;

import com.telvifen.parent.model.ReportCard;
import com.telvifen.prkhatiwala.parent.R;

import java.io.File;

class ReportCardOpenCallback implements com.downloader.OnDownloadListener {
    final ReportCardClickListener owner;
    final File file;

    ReportCardOpenCallback(ReportCardClickListener listener, File directory) {
        super();
        this.owner = listener;
        this.file = directory;
    }

    // Download finished: refresh the list and open the report card.
    @Override
    public void onDownloadComplete() {
        try {
            // The refresh rebinds the adapter's rows first. Any failure here is printed and does
            // not stop the PDF from opening.
            this.owner.holder.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        File pdfFile = new File(this.file, ((ReportCard) this.owner.holder.reportCards.get(this.owner.position)).getPDFName());
        // If the file is absent, nothing is opened and no message is shown.
        if (pdfFile.exists()) {
            intent.setDataAndType(Uri.fromFile(pdfFile), "application/pdf");

            try {
                this.owner.holder.activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Download failed.
    @Override
    public void onError(com.downloader.Error anError) {
        // Without a preferenceHelper, the error passes without any message.
        if (this.owner.holder.preferenceHelper != null) {
            this.owner.holder.preferenceHelper.showMessage(this.owner.holder.activity.getString(R.string.tryAgain));
        }

    }
}
