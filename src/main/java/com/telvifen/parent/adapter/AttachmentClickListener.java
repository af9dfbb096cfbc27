/*
 * Handles a tap on an attachment row. For the document types pdf, ppt, pptx, doc, docx, xls, xlsx,
 * xlss and txt, a local copy in Parent/Gallery is opened with an external viewer, and a missing
 * copy is downloaded there with PRDownloader. Any other type hands the whole attachment list to
 * GalleryActivity's static fields and opens the pager activity at the tapped position. All data is
 * read from the adapter's fields when the tap happens, not when the listener is built.
 */
package com.telvifen.parent.adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.downloader.PRDownloader;
import com.downloader.request.DownloadRequest;

import com.telvifen.parent.DetailViewPagerActivity_;
import com.telvifen.parent.GalleryActivity;
import com.telvifen.parent.model.Attachment;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class AttachmentClickListener implements View.OnClickListener {
	final AttachmentAdapter adapter;
	final int position;

	AttachmentClickListener(AttachmentAdapter attachmentAdapter, int i) {
		this.adapter = attachmentAdapter;
		this.position = i;
	}

	@Override
	public void onClick(View view) {
		File absoluteFile;
		if (adapter.attachments.get(position).getAttachmentType().equalsIgnoreCase("pdf") || adapter.attachments.get(position).getAttachmentType().equalsIgnoreCase("ppt") || adapter.attachments.get(position).getAttachmentType().equalsIgnoreCase("pptx") || adapter.attachments.get(position).getAttachmentType().equalsIgnoreCase("doc") || adapter.attachments.get(position).getAttachmentType().equalsIgnoreCase("docx") || adapter.attachments.get(position).getAttachmentType().equalsIgnoreCase("xls") || adapter.attachments.get(position).getAttachmentType().equalsIgnoreCase("xlsx") || adapter.attachments.get(position).getAttachmentType().equalsIgnoreCase("xlss") || adapter.attachments.get(position).getAttachmentType().equalsIgnoreCase("txt")) {
			absoluteFile = Environment.getExternalStorageDirectory().getAbsoluteFile();
			File file = new File(absoluteFile.getAbsolutePath() + "/Parent/Gallery");
			File file2 = new File(file, adapter.attachments.get(position).getAttachmentName());
			// Refuses names that resolve outside the gallery folder, for example "../x.pdf",
			// before either opening or downloading.
			if (!isInsideDirectory(file, file2)) {
				return;
			}
			if (file2.exists()) {
				Intent intent = new Intent("android.intent.action.VIEW");
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Newer formats share the older family MIME type, so "docx" is sent as
				// application/msword.
				if (adapter.attachments.get(position).getAttachmentType().equalsIgnoreCase("pdf") || adapter.attachments.get(position).getAttachmentType().equalsIgnoreCase(".pdf")) {
					intent.setDataAndType(Uri.fromFile(file2), "application/pdf");
				} else if (adapter.attachments.get(position).getAttachmentType().equalsIgnoreCase("ppt") || adapter.attachments.get(position).getAttachmentType().equalsIgnoreCase("pptx")) {
					intent.setDataAndType(Uri.fromFile(file2), "application/vnd.ms-powerpoint");
				} else if (adapter.attachments.get(position).getAttachmentType().equalsIgnoreCase("doc") || adapter.attachments.get(position).getAttachmentType().equalsIgnoreCase("docx")) {
					intent.setDataAndType(Uri.fromFile(file2), "application/msword");
				} else if (adapter.attachments.get(position).getAttachmentType().equalsIgnoreCase("xls") || adapter.attachments.get(position).getAttachmentType().equalsIgnoreCase("xlss") || adapter.attachments.get(position).getAttachmentType().equalsIgnoreCase("xlsx")) {
					intent.setDataAndType(Uri.fromFile(file2), "application/vnd.ms-excel");
				} else if (adapter.attachments.get(position).getAttachmentType().equalsIgnoreCase("txt")) {
					intent.setDataAndType(Uri.fromFile(file2), "text/plain");
				}
				// Checks for a handler first because startActivity throws when no activity matches
				// the intent.
				if (intent.resolveActivity(this.adapter.activity.getPackageManager()) != null) {
					this.adapter.activity.startActivity(intent);
					return;
				} else {
					Toast.makeText(this.adapter.activity, "No matching app found to open this kind of file.", Toast.LENGTH_LONG).show();
					return;
				}
			}

			String encodedUrl = adapter.attachments.get(position).getAttachmentName();
			try {
				// Turns the plus signs that form encoding uses for spaces into %20, so "my
				// notes.pdf" becomes "my%20notes.pdf"; if encoding fails, the raw name is used.
				encodedUrl = URLEncoder.encode(encodedUrl, "UTF-8").replace("+", "%20");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// The file is saved under its unencoded name in the gallery folder, the same path the
			// existence check above uses.
			DownloadRequest builder = PRDownloader.download(this.adapter.baseUrl + encodedUrl, file.getAbsolutePath(), adapter.attachments.get(position).getAttachmentName()).build();
			builder.setOnProgressListener(new DownloadStartListener(this));
			builder.start(new AttachmentDownloadCallback(this, file));
			return;
		}
		// The list and title go through static fields rather than the intent, so they must be set
		// before startActivity.
		GalleryActivity.galleryTitle = this.adapter.baseUrl;
		GalleryActivity.galleryAttachments = this.adapter.attachments;
		Intent intent = new Intent(this.adapter.activity, DetailViewPagerActivity_.class);
		intent.putExtra("position", position);
		this.adapter.activity.startActivity(intent);
	}

	/**
	 * Compares canonical paths, which resolve ".." and symbolic links. The appended separator
	 * keeps a sibling such as Gallery2 from passing as inside Gallery, and an IOException counts
	 * as outside.
	 */
	private static boolean isInsideDirectory(File directory, File child) {
		try {
			String base = directory.getCanonicalPath() + File.separator;
			return child.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}
}
