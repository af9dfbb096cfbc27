/*
 * Pager adapter that builds one page per attachment. It chooses between a copy already saved under
 * external storage in Parent/Gallery and the server copy at baseUrl plus the attachment name.
 * Known document types (the pdf, doc, xls, ppt and txt families, matched ignoring case) show a
 * fixed icon. Any other type is treated as an image and drawn by Glide, from the local file if it
 * exists, otherwise from the server while AppUtils.downloadFile is asked to save it. The inflated
 * page is itself the key object that destroyItem removes and isViewFromObject compares.
 */
package com.telvifen.parent.adapter;

import android.content.Context;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.downloader.PRDownloader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvifen.parent.common.AppUtils;
import com.telvifen.parent.common.DialogHelper;
import com.telvifen.parent.model.Attachment;
import com.telvifen.prkhatiwala.parent.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class AttachmentSliderAdapter
  extends PagerAdapter
{
  /**
   * Prefix joined to each attachment name with no separator added, forming the address that Glide
   * and the download use.
   */
  String baseUrl = "";
  ArrayList<Attachment> attachments = new ArrayList<>();
  Context context;
  LayoutInflater inflater;
  DialogHelper prefs;
  
  public AttachmentSliderAdapter(Context context, String baseUrl, ArrayList<Attachment> attachments)
  {
    this.context = context;
    this.baseUrl = baseUrl;
    this.attachments = attachments;
    // The string is the value of Context.LAYOUT_INFLATER_SERVICE.
    this.inflater = ((LayoutInflater)context.getSystemService("layout_inflater"));
    this.prefs = new DialogHelper(context);
    // Initialises the PRDownloader library with this context on every construction of the adapter.
    PRDownloader.initialize(context);
  }
  
  @Override
  public void destroyItem(ViewGroup container, int position, Object object)
  {
    // The cast requires the root of listitem_slider to be a RelativeLayout; any other root throws
    // ClassCastException here and in isViewFromObject.
    container.removeView((RelativeLayout)object);
  }
  
  @Override
  public int getCount()
  {
    return this.attachments.size();
  }
  
  @Override
  public Object instantiateItem(ViewGroup container, int position)
  {
    View itemView = inflater.inflate(R.layout.listitem_slider, container, false);
    ImageView imageView = (ImageView)itemView.findViewById(R.id.imageViewSlider);
    ImageView downloadView = (ImageView)itemView.findViewById(R.id.imageViewDownload);
    ProgressBar progressBar = (ProgressBar)itemView.findViewById(R.id.progressBarGallery);
    try
    {
      String storageRoot = Environment.getExternalStorageDirectory().toString();
      File galleryDir = new File(storageRoot + "/Parent/Gallery");
      if (!galleryDir.exists()) {
        galleryDir.mkdir();
      }
      File attachmentFile = new File(galleryDir, this.attachments.get(position).getAttachmentName());
      // A name such as "../notes.txt" resolves outside the gallery folder. The exception is caught
      // below, so the page keeps its layout defaults but is still added with its listeners.
      if (!isInsideDirectory(galleryDir, attachmentFile)) {
        throw new IOException("Attachment name leaves the gallery folder");
      }
      // Already saved locally, so neither the progress bar nor the download button is shown.
      if (attachmentFile.exists())
      {
        progressBar.setVisibility(View.GONE);
        downloadView.setVisibility(View.GONE);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        if (this.attachments.get(position).getAttachmentType().equalsIgnoreCase("pdf")) {
          imageView.setImageResource(R.drawable.ic_pdf);
        } else if (this.attachments.get(position).getAttachmentType().equalsIgnoreCase("docx") || this.attachments.get(position).getAttachmentType().equalsIgnoreCase("doc")) {
          imageView.setImageResource(R.drawable.ic_document);
        } else if (this.attachments.get(position).getAttachmentType().equalsIgnoreCase("xlsx") || this.attachments.get(position).getAttachmentType().equalsIgnoreCase("xls") || this.attachments.get(position).getAttachmentType().equalsIgnoreCase("xlss")) {
          imageView.setImageResource(R.drawable.ic_xls);
        } else if (this.attachments.get(position).getAttachmentType().equalsIgnoreCase("pptx") || this.attachments.get(position).getAttachmentType().equalsIgnoreCase("ppt")) {
          imageView.setImageResource(R.drawable.ic_ppt);
        } else if (this.attachments.get(position).getAttachmentType().equalsIgnoreCase("txtx") || this.attachments.get(position).getAttachmentType().equalsIgnoreCase("txt")) {
          imageView.setImageResource(R.drawable.ic_txt);
        } else {
          // Any type not listed above counts as an image and fills the view from the saved file.
          imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
          Glide.with(this.context).load(attachmentFile.getAbsoluteFile().toString()).into(imageView);
        }
      }
      else
      {
        // Not saved yet: the download button stays visible for the document types below, and only
        // the image branch hides it again.
        downloadView.setVisibility(View.VISIBLE);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        if (this.attachments.get(position).getAttachmentType().equalsIgnoreCase("pdf")) {
          imageView.setImageResource(R.drawable.ic_pdf);
        } else if (this.attachments.get(position).getAttachmentType().equalsIgnoreCase("docx") || this.attachments.get(position).getAttachmentType().equalsIgnoreCase("doc")) {
          imageView.setImageResource(R.drawable.ic_document);
        } else if (this.attachments.get(position).getAttachmentType().equalsIgnoreCase("xlsx") || this.attachments.get(position).getAttachmentType().equalsIgnoreCase("xls") || this.attachments.get(position).getAttachmentType().equalsIgnoreCase("xlss")) {
          imageView.setImageResource(R.drawable.ic_xls);
        } else if (this.attachments.get(position).getAttachmentType().equalsIgnoreCase("pptx") || this.attachments.get(position).getAttachmentType().equalsIgnoreCase("ppt")) {
          imageView.setImageResource(R.drawable.ic_ppt);
        } else if (this.attachments.get(position).getAttachmentType().equalsIgnoreCase("txtx") || this.attachments.get(position).getAttachmentType().equalsIgnoreCase("txt")) {
          imageView.setImageResource(R.drawable.ic_txt);
        } else {
          imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
          downloadView.setVisibility(View.GONE);
          // thumbnail(0.1F) first shows a copy at a tenth of the size while the full image loads;
          // DiskCacheStrategy.ALL keeps both the source and the resized result in Glide's disk
          // cache.
          Glide.with(this.context).load(this.baseUrl + this.attachments.get(position).getAttachmentName()).thumbnail(0.1F).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
          // Passes the same address with the attachment name and the Parent/Gallery folder, the
          // folder and name that the local-copy check above looks for.
          AppUtils.downloadFile(this.context, this.baseUrl + this.attachments.get(position).getAttachmentName(), this.attachments.get(position).getAttachmentName(), "/Parent/Gallery");
        }
      }
    }
    catch (Exception e)
    {
      // Any failure, including the path check, is only logged; the page is still built below.
      e.printStackTrace();
    }
    // Listeners are set even when the try block failed, and each one receives only this page's
    // views.
    imageView.setOnClickListener(new DocumentClickListener(this, position, downloadView, progressBar));
    downloadView.setOnClickListener(new ImageClickListener(this, imageView));
    container.addView(itemView);
    // The page view is returned as the key object for destroyItem and isViewFromObject.
    return itemView;
  }
  
  @Override
  public boolean isViewFromObject(View view, Object object)
  {
    return view == (RelativeLayout)object;
  }
  
  private static boolean isInsideDirectory(File dir, File file)
    throws IOException
  {
    // The trailing separator stops a sibling prefix from matching: "/sd/Parent/Gallery2/a.jpg"
    // starts with "/sd/Parent/Gallery" but not with "/sd/Parent/Gallery/". Canonical paths have
    // "." and ".." segments and symbolic links resolved before the comparison.
    String base = dir.getCanonicalPath() + File.separator;
    return file.getCanonicalPath().startsWith(base);
  }
}
