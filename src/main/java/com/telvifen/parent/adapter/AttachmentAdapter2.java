/*
 * Builds the rows of an attachment list, where each row shows either a fixed icon for a document
 * type or an image thumbnail. The thumbnail comes from a local copy under Parent/Gallery on
 * external storage when one exists, and otherwise from baseUrl plus the attachment name. Every
 * row's thumbnail gets an AttachmentClickListener2, which reads this adapter's package-private
 * context, baseUrl and attachments fields to open, download or page through the same list. Each
 * attachment name is resolved against the gallery folder and checked by isInsideFolder before any
 * file access, so a name that climbs out of that folder skips the loading step for its row.
 */
package com.telvifen.parent.adapter;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvifen.parent.common.AppUtils;
import com.telvifen.parent.model.Attachment;
import com.telvifen.prkhatiwala.parent.R;
import com.downloader.PRDownloader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class AttachmentAdapter2 extends BaseAdapter {
    Context context;
    /**
     * Read directly by AttachmentClickListener2 as well as by getView, both indexing it by the
     * same row position.
     */
    ArrayList<Attachment> attachments;
    LayoutInflater inflater = null;
    /**
     * Prefix joined directly to each attachment name to form its remote URL, with no separator
     * added, so any slash between them must already be in one of the two strings.
     */
    String baseUrl;

    public AttachmentAdapter2(Context context, String baseUrl, ArrayList<Attachment> attachments) {
        super();
        this.context = context;
        this.baseUrl = baseUrl;
        this.attachments = attachments;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The click listener builds PRDownloader requests, so the library is initialized with this
        // context when the adapter is created.
        PRDownloader.initialize(context);
    }

    @Override
    public int getCount() {
        return attachments.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the row position itself as the item, rather than the Attachment at that
        // position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final AttachmentViewHolder holder = new AttachmentViewHolder();

        // A fresh row is inflated on every call with no parent, so a recycled convertView is never
        // reused and each row gets its own new holder.
        convertView = inflater.inflate(R.layout.listitem_attachment_detail, null);
        holder.thumbnail = (ImageView) convertView.findViewById(R.id.imageViewAttachment);
        holder.downloadButton = (ImageView) convertView.findViewById(R.id.imageViewDownload);

        try {
            File file = Environment.getExternalStorageDirectory();

            String path = file.toString();
            File gallery = new File(path + "/Parent/Gallery");

            // The attachment name is taken as a path relative to the gallery folder, and the same
            // name, placed after baseUrl, also forms the remote URL.
            File fileNm = new File(gallery, attachments.get(position).getAttachmentName());

            // Throwing here jumps to the catch below, so nothing is loaded for a name that
            // resolves outside the gallery, but the click listener is still attached.
            if (!isInsideFolder(gallery, fileNm)) {
                throw new IllegalArgumentException("Attachment name points outside the gallery folder");
            }
            // Cancels a load started for the row this view showed before.
            Glide.clear(holder.thumbnail);

            if (fileNm.exists()) {
                holder.downloadButton.setVisibility(View.GONE);
                holder.thumbnail.setScaleType(ScaleType.CENTER_INSIDE);

                // Types are matched ignoring case, so "PDF" and "pdf" both get the PDF icon.
                // Document types get a centered static icon, and every other type is treated as an
                // image and loaded from the local path.
                if (attachments.get(position).getAttachmentType().equalsIgnoreCase("pdf")) {
                    holder.thumbnail.setImageResource(R.drawable.ic_pdf);
                } else if ((attachments.get(position).getAttachmentType().equalsIgnoreCase("docx")) || (attachments.get(position).getAttachmentType().equalsIgnoreCase("doc"))) {
                    holder.thumbnail.setImageResource(R.drawable.ic_document);
                } else if ((attachments.get(position).getAttachmentType().equalsIgnoreCase("xlsx")) || (attachments.get(position).getAttachmentType().equalsIgnoreCase("xls")) || (attachments.get(position).getAttachmentType().equalsIgnoreCase("xlss"))) {
                    holder.thumbnail.setImageResource(R.drawable.ic_xls);
                } else if ((attachments.get(position).getAttachmentType().equalsIgnoreCase("pptx")) || (attachments.get(position).getAttachmentType().equalsIgnoreCase("ppt"))) {
                    holder.thumbnail.setImageResource(R.drawable.ic_ppt);
                } else if ((attachments.get(position).getAttachmentType().equalsIgnoreCase("txtx")) || (attachments.get(position).getAttachmentType().equalsIgnoreCase("txt"))) {
                    holder.thumbnail.setImageResource(R.drawable.ic_txt);
                } else {
                    // Only the image fallback switches to CENTER_CROP so the picture fills the
                    // row, while icons stay CENTER_INSIDE.
                    holder.thumbnail.setScaleType(ScaleType.CENTER_CROP);
                    Glide.with(context)
                            .load(fileNm.getAbsoluteFile().toString())
                            .into(holder.thumbnail);
                }
            } else {
                // No local copy exists: document types show their icon and leave the download
                // button as inflated, and only the image branch hides it.
                holder.thumbnail.setScaleType(ScaleType.CENTER_INSIDE);

                if (attachments.get(position).getAttachmentType().equalsIgnoreCase("pdf")) {
                    holder.thumbnail.setImageResource(R.drawable.ic_pdf);
                } else if ((attachments.get(position).getAttachmentType().equalsIgnoreCase("docx")) || (attachments.get(position).getAttachmentType().equalsIgnoreCase("doc"))) {
                    holder.thumbnail.setImageResource(R.drawable.ic_document);
                } else if ((attachments.get(position).getAttachmentType().equalsIgnoreCase("xlsx")) || (attachments.get(position).getAttachmentType().equalsIgnoreCase("xls")) || (attachments.get(position).getAttachmentType().equalsIgnoreCase("xlss"))) {
                    holder.thumbnail.setImageResource(R.drawable.ic_xls);
                } else if ((attachments.get(position).getAttachmentType().equalsIgnoreCase("pptx")) || (attachments.get(position).getAttachmentType().equalsIgnoreCase("ppt"))) {
                    holder.thumbnail.setImageResource(R.drawable.ic_ppt);
                } else if ((attachments.get(position).getAttachmentType().equalsIgnoreCase("txtx")) || (attachments.get(position).getAttachmentType().equalsIgnoreCase("txt"))) {
                    holder.thumbnail.setImageResource(R.drawable.ic_txt);
                } else {
                    holder.thumbnail.setScaleType(ScaleType.CENTER_CROP);
                    holder.downloadButton.setVisibility(View.GONE);

                    // Requests a one-tenth-size thumbnail shown while the full image loads, and
                    // caches both source and result on disk through DiskCacheStrategy.ALL.
                    Glide.with(context)
                            .load(baseUrl + attachments.get(position).getAttachmentName())
                            .thumbnail(0.1f)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(holder.thumbnail);

                    // Runs on each bind while no local copy exists, handing the same URL, the name
                    // and the "/Parent/Gallery" folder to AppUtils.downloadFile. Once the file
                    // appears, later binds take the local branch instead.
                    AppUtils.downloadFile(context, baseUrl + attachments.get(position).getAttachmentName(), attachments.get(position).getAttachmentName(), "/Parent/Gallery");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The listener captures this position and holder, so it acts on the attachment this row
        // was built for.
        holder.thumbnail.setOnClickListener(new AttachmentClickListener2(AttachmentAdapter2.this, position, holder));

        return convertView;
    }

    /**
     * Both paths are canonicalized, which resolves "..", and the file must lie strictly below the
     * folder. Appending the separator stops a sibling such as Gallery2 from matching Gallery, and
     * the folder itself does not count. Any IOException while resolving counts as outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            return file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Created per row in getView and handed to that row's click listener, and never stored as a
     * view tag.
     */
    public class AttachmentViewHolder {
        ImageView thumbnail, downloadButton;
    }
}
