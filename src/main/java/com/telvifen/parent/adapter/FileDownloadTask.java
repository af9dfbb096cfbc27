/*
 * Downloads one file into memory on a background thread and writes it to a given path. Then, on
 * the UI thread, it records the file name in the local database, opens the file in a viewer and
 * sends a delete request for it. It works through its owning FeesAdapter, reading that adapter's
 * progress dialog, database helper, session, termId and activity. onPreExecute shows loading and
 * onPostExecute dismisses it first. The result is "ok" only when both reading and writing
 * finished; anything else counts as failure and shows a try-again message.
 */
package com.telvifen.parent.adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.telvifen.parent.ui.FeesFragment;
import com.telvifen.prkhatiwala.parent.R;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

class FileDownloadTask extends AsyncTask<String, String, String> {
    final FeesAdapter owner;
    final String url;
    final String filePath;
    /**
     * Used twice after a successful save: as the receipt name written to the database and as the
     * argument to DeleteFeesTask.
     */
    final String fileId;
    final String extension;

    FileDownloadTask(FeesAdapter owner, String url, String filePath, String fileId, String extention) {
        super();
        this.owner = owner;
        this.url = url;
        this.filePath = filePath;
        this.fileId = fileId;
        this.extension = extention;
    }

    @Override
    protected String doInBackground(String... args) {
        // Stays empty if any IOException is thrown below, which onPostExecute treats as failure.
        String result = "";
        try {

            URL downloadUrl = new URL(url);
            URLConnection urlConnection = downloadUrl.openConnection();
            // getContentLength returns -1 when the server sends no length, which selects the
            // chunked read below.
            int fileLength = urlConnection.getContentLength();

            // Downloading data:
            DataInputStream dataInputStream = new DataInputStream(downloadUrl.openStream());
            // The whole body is held in memory, sized by the reported content length. readFully
            // blocks until that many bytes arrive, or throws EOFException (an IOException) if the
            // stream ends first. With no reported length (-1) the body is read to its end.
            byte[] buffer;
            try {
                if (fileLength >= 0) {
                    buffer = new byte[fileLength];
                    dataInputStream.readFully(buffer);
                } else {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] chunk = new byte[1024];
                    int read;
                    while ((read = dataInputStream.read(chunk)) != -1) {
                        bytes.write(chunk, 0, read);
                    }
                    buffer = bytes.toByteArray();
                }
            } finally {
                // The finally blocks close each stream even when a read or write throws.
                dataInputStream.close();
            }

            // Saving data in a file:
            DataOutputStream dataOutputStream = new DataOutputStream(new FileOutputStream(filePath));
            try {
                dataOutputStream.write(buffer);
                dataOutputStream.flush();
            } finally {
                dataOutputStream.close();
            }
            result = "ok";

        } catch (IOException ex) {
        }
        return result;
    }

    @Override
    protected void onPreExecute() {
        if (owner.progress != null) {
            owner.progress.showLoading();
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (owner.progress != null) {
            owner.progress.dismissLoading();
        }
        if (result.equals("ok")) {
            File file = new File(filePath);
            if (file.exists()) {
                // The receipt name is stored against the owner's termId and the session's board,
                // student and parent ids.
                owner.alerts.updateFeesReceiptName(owner.termId, owner.session.getBoardId(), owner.session.getStudentId(), owner.session.getParentId(), fileId + "");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                FeesFragment.paymentResult = "PaidVisit";
                // Pick the MIME type from the file extension so Android
                // can choose an application that opens the file.

                if (extension.equalsIgnoreCase("pdf") || extension.equalsIgnoreCase(".pdf")) {
                    intent.setDataAndType(Uri.fromFile(file), "application/pdf");
                } else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.ms-powerpoint");
                } else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
                    intent.setDataAndType(Uri.fromFile(file), "application/msword");
                } else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.ms-excel");
                } else if (extension.equalsIgnoreCase("txt")) {
                    intent.setDataAndType(Uri.fromFile(file), "text/plain");
                }
                // If no extension matched, the intent carries no data; any failure to start a
                // viewer is only logged, so the delete request below still runs.
                try {
                    owner.activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The delete request is sent whenever the download reported ok, even if the saved file
            // was not found.
            try {
                // owner.new is needed because DeleteFeesTask is an inner class tied to that
                // adapter instance.
                FeesAdapter.DeleteFeesTask deleteTask = owner.new DeleteFeesTask();
                deleteTask.execute(fileId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (owner.progress != null) {
                owner.progress.showMessage(owner.activity.getString(R.string.tryAgain));
            }
        }
    }
}
