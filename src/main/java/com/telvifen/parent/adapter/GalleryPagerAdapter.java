/*
 * Builds one full-screen page per gallery photo for a ViewPager and keeps a local copy of each
 * image on external storage under Parent/Gallery. When a page is built, the photo is marked read.
 * The image is then shown from the local file if it exists; otherwise loadPhoto fetches it with
 * Glide into a GalleryImageTarget, which calls saveToGallery so that later visits read the file.
 * The description toggle and the download button get listeners that hold this adapter, and the
 * toggle's state lives in the adapter-wide descriptionExpanded field. isWithin confines every read
 * and write of an attachment name to the gallery folder.
 */
package com.telvifen.parent.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telvifen.parent.common.FontManager;
import com.telvifen.parent.common.ParentDatabaseHelper;
import com.telvifen.parent.common.TouchImageView;
import com.telvifen.parent.model.GalleryPhoto;
import com.telvifen.prkhatiwala.parent.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

// PagerAdapter that displays gallery photos one per page with download-to-local caching support.
public class GalleryPagerAdapter extends PagerAdapter {
    public GalleryPagerAdapter(Context context1, ArrayList<GalleryPhoto> arraylist) {
        photos = new ArrayList();
        // This starting value of true is replaced by false each time instantiateItem builds a
        // page.
        descriptionExpanded = Boolean.valueOf(true);
        context = context1;
        photos = arraylist;
        fonts = new FontManager(context1);
        prefs = new ParentDatabaseHelper(context1);
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // Pages are keyed by their root view, which is what instantiateItem returns; the root of
        // the item layout must be a RelativeLayout for this cast, and the one in destroyItem, to
        // hold.
        return view == (RelativeLayout) obj;
    }

    @Override
    public Object instantiateItem(ViewGroup viewgroup, int i) {

        inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.listitem_gallery_fullscreen, viewgroup, false);
        TextView descriptionView = (TextView) itemView.findViewById(R.id.textViewDescription);
        TouchImageView newsImage = (TouchImageView) itemView.findViewById(R.id.imageViewGallery);
        descriptionView.setText(photos.get(i).getDescription());
        descriptionView.setTypeface(fonts.getDefaultFont());

        final ImageView downloadButton = (ImageView) itemView.findViewById(R.id.imageViewDownload);
        final ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progressBarGallery);
        final ScrollView scrollContainer = (ScrollView) itemView.findViewById(R.id.scrollView);
        // Tints the loading spinner with the primary colour using MULTIPLY.
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        // Each new page starts collapsed, with one ellipsized line and a wrap-content container.
        // The flag belongs to the adapter, not to a page, so building any page sets it to false.
        descriptionExpanded = false;
        descriptionView.setSingleLine(true);
        descriptionView.setEllipsize(TextUtils.TruncateAt.END);
        android.widget.LinearLayout.LayoutParams layoutparams1 = new android.widget.LinearLayout.LayoutParams(-1, -2);
        scrollContainer.setLayoutParams(layoutparams1);
        // The gallery ID is passed as text on every build of the page, including repeat visits.
        prefs.markGalleryRead("" + photos.get(i).getGalleryId());
        descriptionView.setOnClickListener(new DescriptionToggleListener(this, descriptionView, scrollContainer));

        try {
            File file2;
            String path = Environment.getExternalStorageDirectory().toString();
            // Local path is the external storage root, then /Parent/Gallery, then the attachment
            // name; saveToGallery writes to the same place.
            file2 = new File(path + "/Parent/Gallery");
            File file = new File(file2, photos.get(i).getAttachment());
            // A local file is used only if it resolves inside the gallery folder and exists; in
            // any other case the image is downloaded.
            if (isWithin(file2, file) && file.exists()) {
                progressBar.setVisibility(View.GONE);
                downloadButton.setVisibility(View.GONE);
                newsImage.setImageURI(Uri.fromFile(file));

            } else {
                loadPhoto(i, newsImage, downloadButton, progressBar);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The download button runs loadPhoto again for this position; it was hidden above when the
        // file already exists locally.
        downloadButton.setOnClickListener(new GalleryDownloadListener(this, i, newsImage, downloadButton, progressBar));

        ((ViewPager) viewgroup).addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup viewgroup, int i, Object obj) {
        ((ViewPager) viewgroup).removeView((RelativeLayout) obj);
    }

    // Loads the photo at its original size.
    public void loadPhoto(final int position, ImageView imageView, ImageView errorView, ProgressBar progressBar) {
        // The URL is the attachment path followed directly by the attachment name, so the path has
        // to end with a separator.
        Glide.with(context).load(photos.get(position).getAttachmentPath() + photos.get(position).getAttachment()).asBitmap().into(new GalleryImageTarget(this, Integer.MIN_VALUE, Integer.MIN_VALUE, imageView, errorView, progressBar, position));
    }

    void saveToGallery(Bitmap bitmap, String s) {
        File file2;
        String path = Environment.getExternalStorageDirectory().toString();
        file2 = new File(path + "/Parent/Gallery");
        // mkdirs creates the folder on the first save; its result is not checked, so a failure
        // only shows when the stream is opened.
        file2.mkdirs();
        File newFile = new File(file2, s);
        // Names that resolve outside the folder, such as "../x.jpg", are not written.
        if (!isWithin(file2, newFile))
            return;

         // An existing file with the same name is removed and written again.
         if (newFile.exists())
         newFile.delete();

        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(newFile);
            // The image is written as JPEG at quality 100 whatever its source format, with the
            // attachment name used unchanged as the file name.
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed even when compress or flush fails.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static boolean isWithin(File folder, File file) {
        try {
            // Canonical paths resolve ".." and symbolic links before the comparison. The trailing
            // separator stops a sibling folder such as "Gallery2" from matching the prefix
            // "Gallery". An IOException counts as outside the folder.
            String folderPath = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(folderPath);
        } catch (IOException e) {
            return false;
        }
    }

    private LayoutInflater inflater;
    ArrayList<GalleryPhoto> photos;
    /**
     * Expanded state of the description, read and flipped by DescriptionToggleListener.
     */
    Boolean descriptionExpanded;
    Context context;
    FontManager fonts;
    /**
     * Database helper, used here only to mark photos as read.
     */
    ParentDatabaseHelper prefs;

}
