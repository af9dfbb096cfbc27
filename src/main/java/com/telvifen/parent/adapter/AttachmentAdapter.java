/*
 * Shows a list of attachments in a RecyclerView, each row with a trimmed name and an icon picked
 * from the file type. Binding looks for a downloaded copy in the Parent/Gallery folder of external
 * storage and hides the shared loader when it finds one. Each bound row gets an
 * AttachmentClickListener that keeps this adapter and the row position. That listener reads the
 * adapter's fields at click time to open, download or page through the attachments.
 */
package com.telvifen.parent.adapter;

import android.app.Activity;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvifen.parent.common.DialogHelper;
import com.telvifen.parent.common.FontManager;
import com.telvifen.parent.model.Attachment;
import com.telvifen.prkhatiwala.parent.R;
import com.github.ybq.android.spinkit.SpinKitView;

import java.io.File;
import java.util.ArrayList;

public class AttachmentAdapter extends RecyclerView.Adapter<AttachmentAdapter.AttachmentViewHolder> {
	public class AttachmentViewHolder extends RecyclerView.ViewHolder {
		ImageView icon;
		TextView title;

		public AttachmentViewHolder(View view) {
			super(view);
			this.title = (TextView) view.findViewById(R.id.textViewSyllabusTitle);
			this.icon = (ImageView) view.findViewById(R.id.imageViewDocument);
		}
	}

	Activity activity;
	/**
	 * Shared with AttachmentClickListener, and for non-document types handed to GalleryActivity; a
	 * null list gives zero rows.
	 */
	ArrayList<Attachment> attachments;
	/**
	 * Prefix joined to the encoded attachment name to form the download address; the click
	 * listener also reuses it as the gallery title.
	 */
	String baseUrl;
	FontManager fontHelper;
	/**
	 * Loader view owned by the caller; binding hides it whenever a row's file already exists
	 * locally.
	 */
	SpinKitView loader;
	DialogHelper paymentHelper;
	View placeholderView;

	public AttachmentAdapter(Activity activity, ArrayList<Attachment> attachments, String baseUrl, SpinKitView spinKitView) {
		this.attachments = attachments;
		this.fontHelper = new FontManager(activity);
		this.activity = activity;
		this.baseUrl = baseUrl;
		this.paymentHelper = new DialogHelper(activity);
		this.loader = spinKitView;
	}

	@Override
	public int getItemCount() {
		return this.attachments != null ? this.attachments.size() : 0;
	}

	@Override
	public AttachmentViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_syllabus_details, viewGroup, false);
		AttachmentViewHolder attachmentViewHolder = new AttachmentViewHolder(view);
		attachmentViewHolder.itemView.setClickable(true);
		// onBindViewHolder replaces this listener with an AttachmentClickListener for the bound
		// position.
		attachmentViewHolder.itemView.setOnClickListener(new SelectionClickListener2(this));
		return attachmentViewHolder;
	}

	@Override
	public void onBindViewHolder(AttachmentViewHolder attachmentViewHolder, final int position) {
		String attachmentName = ((Attachment) this.attachments.get(position)).getAttachmentName();
		// Drops everything from the last hyphen on, so "notes-12.pdf" shows as "notes". A name
		// without a hyphen makes lastIndexOf return -1, and substring then throws before the row
		// is filled.
		attachmentName = attachmentName.substring(0, attachmentName.lastIndexOf("-"));
		attachmentViewHolder.title.setText(attachmentName);
		attachmentViewHolder.title.setTypeface(this.fontHelper.getBoldFont());
		try {
			String absolutePath = Environment.getExternalStorageDirectory().toString();
			File file = new File(absolutePath + "/Parent/Gallery");
			if (!file.exists()) {
				file.mkdir();
			}
			// The local copy is looked up by the full attachment name, the same name
			// AttachmentClickListener downloads to, so a finished download changes the row on its
			// next bind.
			File downloadedFile = new File(file, ((Attachment) this.attachments.get(position)).getAttachmentName());
			if (!downloadedFile.exists()) {
				// Matching ignores case, so "PDF" and "pdf" both pick the PDF icon; any type not
				// listed falls through to the image icon.
				if (((Attachment) this.attachments.get(position)).getAttachmentType().equalsIgnoreCase("pdf")) {
					attachmentViewHolder.icon.setImageResource(R.drawable.ic_pdf);
				} else if (((Attachment) this.attachments.get(position)).getAttachmentType().equalsIgnoreCase("docx") || ((Attachment) this.attachments.get(position)).getAttachmentType().equalsIgnoreCase("doc")) {
					attachmentViewHolder.icon.setImageResource(R.drawable.ic_document);
				} else if (((Attachment) this.attachments.get(position)).getAttachmentType().equalsIgnoreCase("xlsx") || ((Attachment) this.attachments.get(position)).getAttachmentType().equalsIgnoreCase("xls") || ((Attachment) this.attachments.get(position)).getAttachmentType().equalsIgnoreCase("xlss")) {
					attachmentViewHolder.icon.setImageResource(R.drawable.ic_xls);
				} else if (((Attachment) this.attachments.get(position)).getAttachmentType().equalsIgnoreCase("pptx") || ((Attachment) this.attachments.get(position)).getAttachmentType().equalsIgnoreCase("ppt")) {
					attachmentViewHolder.icon.setImageResource(R.drawable.ic_ppt);
				} else if (((Attachment) this.attachments.get(position)).getAttachmentType().equalsIgnoreCase("txtx") || ((Attachment) this.attachments.get(position)).getAttachmentType().equalsIgnoreCase("txt")) {
					attachmentViewHolder.icon.setImageResource(R.drawable.ic_txt);
				} else {
					attachmentViewHolder.icon.setImageResource(R.drawable.ic_jpg);
				}
			} else {
				// Both branches pick icons the same way; the only extra step when the file exists
				// is hiding the loader.
				this.loader.setVisibility(View.GONE);
				if (((Attachment) this.attachments.get(position)).getAttachmentType().equalsIgnoreCase("pdf")) {
					attachmentViewHolder.icon.setImageResource(R.drawable.ic_pdf);
				} else if (((Attachment) this.attachments.get(position)).getAttachmentType().equalsIgnoreCase("docx") || ((Attachment) this.attachments.get(position)).getAttachmentType().equalsIgnoreCase("doc")) {
					attachmentViewHolder.icon.setImageResource(R.drawable.ic_document);
				} else if (((Attachment) this.attachments.get(position)).getAttachmentType().equalsIgnoreCase("xlsx") || ((Attachment) this.attachments.get(position)).getAttachmentType().equalsIgnoreCase("xls") || ((Attachment) this.attachments.get(position)).getAttachmentType().equalsIgnoreCase("xlss")) {
					attachmentViewHolder.icon.setImageResource(R.drawable.ic_xls);
				} else if (((Attachment) this.attachments.get(position)).getAttachmentType().equalsIgnoreCase("pptx") || ((Attachment) this.attachments.get(position)).getAttachmentType().equalsIgnoreCase("ppt")) {
					attachmentViewHolder.icon.setImageResource(R.drawable.ic_ppt);
				} else if (((Attachment) this.attachments.get(position)).getAttachmentType().equalsIgnoreCase("txtx") || ((Attachment) this.attachments.get(position)).getAttachmentType().equalsIgnoreCase("txt")) {
					attachmentViewHolder.icon.setImageResource(R.drawable.ic_txt);
				} else {
					attachmentViewHolder.icon.setImageResource(R.drawable.ic_jpg);
				}
			}
		} catch (Exception e) {
			// A failure here is printed, and a recycled row keeps whatever icon it had; the click
			// listener below is still set.
			e.printStackTrace();
		}
		// Set on every bind because recycled holders move between positions; the listener captures
		// the position fixed at this bind.
		attachmentViewHolder.itemView.setOnClickListener(new AttachmentClickListener(this, position));
	}
}
