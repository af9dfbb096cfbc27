package com.telvifen.parent.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telvifen.prkhatiwala.parent.R;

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
     * A new row is inflated on every call and convertView is never reused. A file that cannot be
     * decoded leaves the thumbnail empty, since decodeFile returns null for it.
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
          // Any path that does not end in ".pdf" is decoded as a full-size bitmap.
          Bitmap bitmap = BitmapFactory.decodeFile(paths.get(position));
          attachmentViewHolder.thumbnail.setImageBitmap(bitmap);

      }


        return convertView;
    }

    public class AttachmentViewHolder {


        ImageView thumbnail;
    }
}
