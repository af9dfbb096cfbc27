/*
 * Serves a list of GalleryPhoto items to a sticky-header grid: the grid asks getView for each cell
 * and getHeaderId and getHeaderView for the section headers. Each cell checks local storage for
 * the photo's attachment file and either loads it with Glide or shows a download icon. Headers
 * show the post description in the default font and the configured colour.
 */
package com.telvifen.parent.adapter;

import android.app.Activity;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telvifen.parent.common.FontManager;
import com.telvifen.parent.model.GalleryPhoto;
import com.telvifen.prkhatiwala.parent.R;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.io.File;
import java.util.List;

// Adapter that displays gallery photos in a grid, with one sticky header per gallery post.
public class GalleryAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {
    /**
     * The list is held by reference, not copied, so positions index straight into the caller's
     * list.
     */
    private List<GalleryPhoto> photos;
    private Activity activity;
    FontManager fonts;
    int headerColor;

    public GalleryAdapter(Activity activity, List<GalleryPhoto> photos, int headerColor) {
        this.activity = activity;
        this.photos = photos;
        this.headerColor = headerColor;
        fonts = new FontManager(activity);
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    // A photo already saved under Parent/Gallery is shown; otherwise the cell shows the download
    // icon until it is tapped.
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.listitem_gallery, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.imageViewGallery);
        ImageView downloadView = (ImageView) convertView.findViewById(R.id.imageViewDownload);
        ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.progressBarGallery);
        // The progress bar is reset on every bind, so a recycled cell never keeps a leftover
        // spinner.
        progressBar.setVisibility(View.GONE);

        // The path is external storage plus /Parent/Gallery plus the attachment name; for example,
        // an attachment 'p1.jpg' is looked for at <storage>/Parent/Gallery/p1.jpg.
        File file = new File(Environment.getExternalStorageDirectory().toString() + "/Parent/Gallery", photos.get(position).getAttachment());
        if (file.exists()) {
            downloadView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            // thumbnail(0.1F) shows a tenth-size preview while the full image loads.
            Glide.with(activity).load(file).thumbnail(0.1F).into(imageView);
        } else {
            // Loading null makes Glide drop any request still attached to this recycled view, so
            // an older photo cannot land in it later.
            Glide.with(activity).load((File) null).into(imageView);
            imageView.setImageDrawable(null);
            downloadView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    // Photos of one gallery post share a header, which shows the post's description.
    @Override
    public long getHeaderId(int position) {
        return photos.get(position).getGalleryId();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.listitem_notification_header, parent, false);
        }
        TextView headerText = (TextView) convertView.findViewById(R.id.textViewHeader);
        headerText.setText(photos.get(position).getDescription());
        headerText.setTypeface(fonts.getDefaultFont());
        // Every header uses the background colour passed to the constructor.
        headerText.setBackgroundColor(headerColor);
        return convertView;
    }
}
