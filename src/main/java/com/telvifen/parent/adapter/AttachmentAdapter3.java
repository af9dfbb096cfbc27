package com.telvifen.parent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telvifen.prkhatiwala.parent.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class AttachmentAdapter3 extends BaseAdapter {
    Context context;
    ArrayList<String> paths;
    LayoutInflater inflater = null;

    public AttachmentAdapter3(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public int getCount() {
        return paths.size();
    }

    /**
     * Returns the position, not the path.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * A new row is inflated on every call and convertView is never reused.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {

        final AttachmentViewHolder attachmentViewHolder = new AttachmentViewHolder();
        convertView = inflater.inflate(
                R.layout.listitem_attachment_selection, null);

        attachmentViewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.imageViewAttachment);
      // The check ignores case, so a ".PDF" path also gets the PDF icon.
      if(paths.get(position).toLowerCase(Locale.US).endsWith(".pdf")){
          attachmentViewHolder.thumbnail.setImageResource(R.drawable.ic_pdf);

      }
        else{
          // Any path that does not end in ".pdf" is loaded as an image file, scaled to the thumbnail.
          Glide.with(context).load(new File(paths.get(position))).into(attachmentViewHolder.thumbnail);

      }


        return convertView;
    }

    public class AttachmentViewHolder {


        ImageView thumbnail;
    }
}
