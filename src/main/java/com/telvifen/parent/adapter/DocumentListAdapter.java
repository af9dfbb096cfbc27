/*
 * RecyclerView adapter that shows each document's type as its title, its added-on date
 * reformatted, and a thumbnail. The thumbnail comes from a local copy under external storage in
 * Parent/Document, named after the last path segment of the attachment. If there is no local copy,
 * it comes from the attachment address through Glide, while pdf and doc names get fixed icons
 * instead. For remote images, a second full-size load goes to a DocumentThumbnailTarget, which
 * calls saveDocument so later binds find the local copy. The shared LATEST_REQUEST map lets a
 * rebound row ignore results meant for its previous document.
 */
package com.telvifen.parent.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvifen.parent.common.FontManager;
import com.telvifen.parent.model.Document;
import com.telvifen.prkhatiwala.parent.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DocumentListAdapter
  extends RecyclerView.Adapter<DocumentListAdapter.DocumentViewHolder>
{
  Activity activity;
  FontManager fonts;
  /**
   * The one row view currently marked selected, or null before the first click;
   * DocumentSelectListener updates it.
   */
  View selectedView;
  List<Document> documents;
  
  public DocumentListAdapter(Activity activity, List<Document> documents)
  {
    this.documents = documents;
    this.fonts = new FontManager(activity);
    this.activity = activity;
  }
  
  @Override
  public int getItemCount()
  {
    // A null list is shown as an empty list.
    if (this.documents != null) {
      return this.documents.size();
    }
    return 0;
  }
  
  @Override
  public DocumentViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    DocumentViewHolder holder = new DocumentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_document, parent, false));
    holder.itemView.setClickable(true);
    // One listener per holder; it works from the clicked view, not a position, so it needs no
    // rebinding.
    holder.itemView.setOnClickListener(new DocumentSelectListener(this));
    return holder;
  }
  
  @Override
  public void onBindViewHolder(DocumentViewHolder holder, int position)
  {
    holder.titleText.setText(this.documents.get(position).getDocumentType());
    try
    {
      // A recycled row drops the loads of the document it showed before.
      Glide.clear(holder.thumbnail);
      // Removing the entry makes any DocumentThumbnailTarget still loading for this view stale: it
      // will still save its bitmap, but it will no longer set it here.
      DocumentThumbnailTarget.LATEST_REQUEST.remove(holder.thumbnail);
      String storageRoot = Environment.getExternalStorageDirectory().toString();
      File documentDir = new File(storageRoot + "/Parent/Document");
      String attachment = this.documents.get(position).getAttachment();
      // lastIndexOf keeps the slash, so "docs/scan.jpg" gives "/scan.jpg", which File still places
      // inside documentDir. A name with no slash makes substring(-1) throw, and the exception is
      // caught below.
      File documentFile = new File(documentDir, attachment.substring(attachment.lastIndexOf("/")));
      // Locale.US keeps the lower-casing independent of the device language.
      String lowerName = attachment.toLowerCase(Locale.US);
      if (documentFile.exists())
      {
        // The name is compared in lower case but with no dot, so any name ending in "doc" gets
        // the document icon.
        if (lowerName.endsWith("pdf")) {
          holder.thumbnail.setImageResource(R.drawable.ic_pdf);
        } else if ((lowerName.endsWith("docx")) || (lowerName.endsWith("doc"))) {
          holder.thumbnail.setImageResource(R.drawable.ic_document);
        } else {
          Bitmap bitmap = BitmapFactory.decodeFile(documentFile.getAbsoluteFile().toString());
          holder.thumbnail.setImageBitmap(bitmap);
        }
      }
      else if (lowerName.endsWith("pdf"))
      {
        holder.thumbnail.setImageResource(R.drawable.ic_pdf);
      }
      else if ((lowerName.endsWith("docx")) || (lowerName.endsWith("doc")))
      {
        holder.thumbnail.setImageResource(R.drawable.ic_document);
      }
      else
      {
        Glide.with(this.activity).load(this.documents.get(position).getAttachment()).thumbnail(0.1F).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.thumbnail);
        // This second, full-size request saves the bitmap to Parent/Document through
        // DocumentThumbnailTarget.
        loadThumbnail(position, holder.thumbnail);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    holder.titleText.setTypeface(this.fonts.getBoldFont());
    holder.dateText.setTypeface(this.fonts.getDefaultFont());
    // Input is the date-time form "yyyy-MM-dd HH:mm:ss"; output keeps only the day, the full
    // English month name and the year, dropping the time.
    SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.US);
    try
    {
      // If parsing fails, the date view is cleared. A null date is not caught here.
      Date date = inputFormat.parse(this.documents.get(position).getAddedOn());
      holder.dateText.setText(outputFormat.format(date));
    }
    catch (ParseException e)
    {
      holder.dateText.setText("");
      e.printStackTrace();
    }
  }
  
  public void loadThumbnail(int position, ImageView imageView)
  {
    // Integer.MIN_VALUE for both sides is Glide's SIZE_ORIGINAL, so the bitmap is decoded at full
    // size. The position is read again when the load finishes, to name the saved file.
    Glide.with(this.activity).load(this.documents.get(position).getAttachment()).asBitmap().into(new DocumentThumbnailTarget(this, Integer.MIN_VALUE, Integer.MIN_VALUE, imageView, position));
  }
  
  /**
   * Writes the bitmap as JPEG at quality 100 whatever the extension of fileName, replacing any
   * file of that name; errors are only logged. Callers pass a name that starts with "/", which
   * File resolves inside the folder.
   */
  void saveDocument(Bitmap bitmap, String fileName)
  {
    String storageRoot = Environment.getExternalStorageDirectory().toString();
    File documentDir = new File(storageRoot + "/Parent/Document");
    // mkdirs also creates a missing Parent folder.
    documentDir.mkdirs();
    File documentFile = new File(documentDir, fileName);
    if (documentFile.exists()) {
      documentFile.delete();
    }
    try
    {
      FileOutputStream stream = new FileOutputStream(documentFile);
      try
      {
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        stream.flush();
      }
      finally
      {
        // Closing in finally releases the file even when compress or flush throws.
        stream.close();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Non-static inner class; the three views are looked up once per holder, not on each bind.
   */
  public class DocumentViewHolder
    extends RecyclerView.ViewHolder
  {
    TextView dateText;
    ImageView thumbnail;
    TextView titleText;
    
    public DocumentViewHolder(View view)
    {
      super(view);
      this.titleText = ((TextView)view.findViewById(R.id.textViewCertificateName));
      this.dateText = ((TextView)view.findViewById(R.id.textViewDate));
      this.thumbnail = ((ImageView)view.findViewById(R.id.imageViewDocument));
    }
  }
}
