/*
 * Pager adapter that shows one full-screen page per entry in attachments. Each page checks whether
 * its attachment is already stored under /Parent/Gallery on external storage. Stored files show a
 * PDF or document icon or the decoded bitmap; others show the icon with a download button, or are
 * fetched from baseUrl with Glide. Taps on the image go to GalleryItemClickListener, which opens a
 * stored file or calls downloadFile. Bitmaps fetched through loadThumbnail are written back to the
 * same directory by saveBitmap, so later pages find them locally.
 */
package com.telvifen.parent.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvifen.parent.common.DialogHelper;
import com.telvifen.parent.common.FontManager;
import com.telvifen.parent.common.TouchImageView;
import com.telvifen.parent.model.Attachment;
import com.telvifen.prkhatiwala.parent.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class GalleryPagerAdapter2 extends PagerAdapter {
    /**
     * Prefix joined directly to each attachment name to form its URL, with no separator added. It
     * must therefore end with whatever separator the server paths need.
     */
    String baseUrl = "";
    Context context;
    /**
     * Used by FileDownloadTask2 to show the try-again message.
     */
    DialogHelper dialog;
    private LayoutInflater inflater;
    FontManager prefs;

    ArrayList<Attachment> attachments = new ArrayList();

    public GalleryPagerAdapter2(Context context, String baseUrl, ArrayList<Attachment> attachments) {
        this.context = context;
        this.attachments = attachments;
        this.baseUrl = baseUrl;
        this.prefs = new FontManager(context);
        this.dialog = new DialogHelper(context);
    }

    // Number of pages.
    @Override
    public int getCount() {
        return this.attachments.size();
    }

    // Whether the page view belongs to the given page object.
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The cast requires the page object returned by instantiateItem, the inflated root, to be
        // a RelativeLayout. destroyItem relies on the same cast.
        return view == (RelativeLayout) object;
    }

    // Builds and attaches the page for the given position.
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = this.inflater.inflate(R.layout.listitem_gallery_fullscreen, container, false);
        TextView description = (TextView) view.findViewById(R.id.textViewDescription);
        TouchImageView galleryImage = (TouchImageView) view.findViewById(R.id.imageViewGallery);
        description.setVisibility(View.GONE);
        ImageView downloadIcon = (ImageView) view.findViewById(R.id.imageViewDownload);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBarGallery);
        progressBar.getIndeterminateDrawable().setColorFilter(android.support.v4.content.ContextCompat.getColor(this.context, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);

        // Any exception while choosing the page content, such as a null attachment type, is
        // printed. The page still gets its listeners and is added to the pager.
        try {
            String storagePath = Environment.getExternalStorageDirectory().toString();
            File galleryDir = new File(storagePath + "/Parent/Gallery");
            File file = new File(galleryDir, this.attachments.get(position).getAttachmentName());
            // A stored file hides both the progress bar and the download icon. Only the pdf, doc
            // and docx types get fixed icons; every other type is decoded as a bitmap.
            if (file.exists()) {
                progressBar.setVisibility(View.GONE);
                downloadIcon.setVisibility(View.GONE);
                if (this.attachments.get(position).getAttachmentType().equalsIgnoreCase("pdf")) {
                    galleryImage.setImageResource(R.drawable.ic_pdf);
                } else if (this.attachments.get(position).getAttachmentType().equalsIgnoreCase("docx") || this.attachments.get(position).getAttachmentType().equalsIgnoreCase("doc")) {
                    galleryImage.setImageResource(R.drawable.ic_document);
                } else {
                    galleryImage.setImageBitmap(BitmapFactory.decodeFile(file.getAbsoluteFile().toString()));
                }
            } else {
                downloadIcon.setVisibility(View.VISIBLE);

                if (this.attachments.get(position).getAttachmentType().equalsIgnoreCase("pdf")) {
                    galleryImage.setImageResource(R.drawable.ic_pdf);
                } else if (this.attachments.get(position).getAttachmentType().equalsIgnoreCase("docx") || this.attachments.get(position).getAttachmentType().equalsIgnoreCase("doc")) {
                    galleryImage.setImageResource(R.drawable.ic_document);
                } else {
                    // For image types the download icon stays hidden and two Glide loads run on
                    // the same URL. One goes straight into the view, with a 10% thumbnail first
                    // and full disk caching. The other goes through loadThumbnail, which also
                    // saves the bitmap.
                    downloadIcon.setVisibility(View.GONE);
                    Glide.with(this.context)
                            .load(baseUrl + attachments.get(position).getAttachmentName())
                            .thumbnail(0.1f)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(galleryImage);

                    this.loadThumbnail(position, galleryImage, downloadIcon, progressBar);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The download icon forwards its click to the image, so both views lead to the same
        // GalleryItemClickListener.
        downloadIcon.setOnClickListener(new DownloadIconClickListener(this, galleryImage));
        galleryImage.setOnClickListener(new GalleryItemClickListener(this, position, downloadIcon, progressBar));
        ((ViewPager) container).addView(view);
        return view;
    }

    // Removes the page view from the pager.
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);
    }

    public void loadThumbnail(int position, ImageView image, ImageView icon, ProgressBar progress) {
        // GalleryBitmapTarget toggles the icon and progress bar during the load, then saves and
        // displays the bitmap.
        Glide.with(this.context).load(this.baseUrl + this.attachments.get(position).getAttachmentName()).asBitmap().into(new GalleryBitmapTarget(this, Integer.MIN_VALUE, Integer.MIN_VALUE, image, icon, progress, position));
    }

    void saveBitmap(Bitmap image, String fileName) {
        String path = Environment.getExternalStorageDirectory().toString();
        File dir = new File(path + "/Parent/Gallery");
        dir.mkdirs();
        File file = new File(dir, fileName);
        // A name resolving outside the directory saves nothing. An existing file is deleted so the
        // JPEG written below replaces it.
        if (!isInsideDirectory(dir, file)) return;
        if (file.exists()) file.delete();

        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // The image is always encoded as JPEG at quality 100, whatever extension the file
                // name carries; write errors are only printed.
                image.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static boolean isInsideDirectory(File dir, File file) {
        try {
            return file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public void downloadFile(String url, String path, String extension, ImageView icon, ProgressBar progress) {
        // The task receives everything through its constructor, so execute gets an empty argument
        // array.
        FileDownloadTask2 task = new FileDownloadTask2(this, icon, progress, url, path, extension);
        task.execute(new String[0]);
    }
}
