/*
 * Downloads the file at url into filePath off the main thread. Back on the main thread, it opens
 * the file in a viewer chosen from extension and starts the owner's SessionRetryTask with
 * recordId. doInBackground returns "ok" only after the whole body is read and written. Any
 * IOException leaves "", and the try-again message is then shown if owner is still active. The
 * loader is shown and hidden only while owner.isActive is set.
 */
package com.telvifen.parent;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import com.telvifen.prkhatiwala.parent.R;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

class DownloadFileTask extends AsyncTask<String, String, String> {
	final PaidFeesDetailActivity owner;
	final String url;
	final String filePath;
	final String extension;
	final String recordId;

	DownloadFileTask(PaidFeesDetailActivity owner, String url, String filePath, String extension, String recordId) {
		this.owner = owner;
		this.url = url;
		this.filePath = filePath;
		this.extension = extension;
		this.recordId = recordId;
	}

	@Override
	protected String doInBackground(String... strings) {
		String result = "";
		byte[] data;
		try {
			URL u = new URL(url);
			URLConnection connection = u.openConnection();
			// getContentLength returns -1 when the server sends no length; readAll is then used
			// instead of a fixed-size buffer.
			int contentLength = connection.getContentLength();
			DataInputStream stream = new DataInputStream(u.openStream());
			try {
				if (contentLength >= 0) {
					data = new byte[contentLength];
					// readFully throws EOFException, which is an IOException, if the stream ends
					// before contentLength bytes, so a truncated body counts as a failure.
					stream.readFully(data);
				} else {
					data = readAll(stream);
				}
			} finally {
				stream.close();
			}

			DataOutputStream fos = new DataOutputStream(new FileOutputStream(filePath));
			try {
				fos.write(data);
				fos.flush();
			} finally {
				fos.close();
			}

			result = "ok";

		} catch (IOException ignored) {

		}
		return result;
	}

	private static byte[] readAll(DataInputStream stream) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Copies chunks of up to 8192 bytes until read returns -1; for example, a 20000-byte body
		// needs at least three reads (8192, 8192, 3616).
		byte[] chunk = new byte[8192];
		int count;
		while ((count = stream.read(chunk)) != -1) {
			buffer.write(chunk, 0, count);
		}
		return buffer.toByteArray();
	}

	@Override
	protected void onPreExecute() {
		if (owner.isActive) {
			owner.loader.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (owner.isActive) {
			owner.loader.setVisibility(View.GONE);
		}
		if (result.equals("ok")) {
			File sdcard = new File(filePath);
			if (sdcard.exists()) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Extensions match case-insensitively, and only the PDF branch accepts a leading
				// dot; any other extension leaves the intent without data or type.
				if (extension.equalsIgnoreCase("PDF") ||
						extension.equalsIgnoreCase(".PDF")) {
					intent.setDataAndType(Uri.fromFile(sdcard), "application/pdf");
				} else if (extension.equalsIgnoreCase("PPT") ||
						extension.equalsIgnoreCase("PPTX")) {
					intent.setDataAndType(Uri.fromFile(sdcard), "application/vnd.ms-powerpoint");
				} else if (extension.equalsIgnoreCase("DOC") ||
						extension.equalsIgnoreCase("DOCX")) {
					intent.setDataAndType(Uri.fromFile(sdcard), "application/msword");
				} else if (extension.equalsIgnoreCase("XLS") ||
						extension.equalsIgnoreCase("XLSX")) {
					intent.setDataAndType(Uri.fromFile(sdcard), "application/vnd.ms-excel");
				} else if (extension.equalsIgnoreCase("TXT")) {
					intent.setDataAndType(Uri.fromFile(sdcard), "text/plain");
				}
				try {
					owner.context.startActivity(intent);
				} catch (ActivityNotFoundException ex) {
					ex.printStackTrace();
				}
			}
			try {
				// Started after every successful download, whether or not the file was found or a
				// viewer opened.
				owner.new SessionRetryTask().execute(recordId);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else if (owner.isActive) {
			owner.dialogUtility.showMessage(((ThemedActivity) owner).context.getString(R.string.tryAgain));
		}
	}
}
