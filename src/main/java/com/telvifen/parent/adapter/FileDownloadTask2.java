/*
 * Downloads one gallery attachment on a background thread and then opens it. onPreExecute hides
 * the page's icon and shows its progress bar. doInBackground reads the whole response from url
 * into memory, writes it to path, and returns "ok" on success or an empty string on any
 * IOException. onPostExecute hides the progress bar and either opens the saved file with a VIEW
 * intent typed by extension or shows the try-again message through the adapter's dialog.
 * GalleryPagerAdapter2.downloadFile builds and starts the task without parameters.
 */
package com.telvifen.parent.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.telvifen.prkhatiwala.parent.R;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

class FileDownloadTask2 extends AsyncTask<String, String, String> {
    final GalleryPagerAdapter2 owner;
    final ImageView image;
    final ProgressBar progress;
    final String url;
    final String path;
    final String extension;

    FileDownloadTask2(GalleryPagerAdapter2 adapter, ImageView image, ProgressBar progress, String url, String path, String extension) {
        super();
        this.owner = adapter;
        this.image = image;
        this.progress = progress;
        this.url = url;
        this.path = path;
        this.extension = extension;
    }

    @Override
    protected String doInBackground(String... params) {
        // This empty default is what every failure returns. onPostExecute treats anything other
        // than "ok" as failure.
        String result = "";

        try {
            URL fileUrl = new URL(this.url);
            // Content-Length comes from a separate connection and sizes the whole in-memory
            // buffer. readFully then waits for exactly that many bytes or throws EOFException.
            // With no reported length (-1) the body is read to its end.
            int contentLength = fileUrl.openConnection().getContentLength();
            DataInputStream input = new DataInputStream(fileUrl.openStream());
            byte[] buffer;
            try {
                if (contentLength >= 0) {
                    buffer = new byte[contentLength];
                    input.readFully(buffer);
                } else {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] chunk = new byte[1024];
                    int read;
                    while ((read = input.read(chunk)) != -1) {
                        bytes.write(chunk, 0, read);
                    }
                    buffer = bytes.toByteArray();
                }
            } finally {
                input.close();
            }
            // Writing starts only after the full body is in memory, so a failed read never creates
            // or truncates the file at path.
            DataOutputStream output = new DataOutputStream(new FileOutputStream(this.path));
            try {
                output.write(buffer);
                output.flush();
            } finally {
                output.close();
            }
            result = "ok";
            return result;
        } catch (IOException e) {
            // Covers connection and read errors and a malformed url, since MalformedURLException
            // is an IOException. It also catches the EOFException readFully throws when fewer
            // bytes arrive than announced.
            return result;
        }
    }

    @Override
    protected void onPreExecute() {

        this.image.setVisibility(View.GONE);
        this.progress.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPostExecute(String result) {

        this.progress.setVisibility(View.GONE);
        // Only "ok" counts as success. An "ok" result with no file at path opens nothing and shows
        // no message.
        if (result.equalsIgnoreCase("ok")) {
            File file = new File(this.path);
            if (file.exists()) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Matching ignores case: PDF/.PDF, PPT/PPTX, DOC/DOCX, XLS/XLSX/xlss and TXT each
                // get a MIME type. Any other extension leaves the intent without data or type.
                if (!this.extension.equalsIgnoreCase("PDF") && !this.extension.equalsIgnoreCase(".PDF")) {
                    if (this.extension.equalsIgnoreCase("PPT") || this.extension.equalsIgnoreCase("PPTX")) {
                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.ms-powerpoint");
                    } else if (!this.extension.equalsIgnoreCase("DOC") && !this.extension.equalsIgnoreCase("DOCX")) {
                        if (!this.extension.equalsIgnoreCase("XLS") && !this.extension.equalsIgnoreCase("XLSX") && !this.extension.equalsIgnoreCase("xlss")) {
                            if (this.extension.equalsIgnoreCase("TXT")) {
                                intent.setDataAndType(Uri.fromFile(file), "text/plain");
                            }
                        } else {
                            intent.setDataAndType(Uri.fromFile(file), "application/vnd.ms-excel");
                        }
                    } else {
                        intent.setDataAndType(Uri.fromFile(file), "application/msword");
                    }
                } else {
                    intent.setDataAndType(Uri.fromFile(file), "application/pdf");
                }

                try {
                    this.owner.context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // With no app to handle the intent, the exception is only printed and the user
                    // sees nothing.
                    e.printStackTrace();
                }
            }
        } else {
            this.owner.dialog.showMessage(this.owner.context.getString(R.string.tryAgain));
        }

    }
}
