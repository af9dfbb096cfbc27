/*
 * Binds report cards to RecyclerView rows. Each row shows the exam name, the creator, a
 * reformatted creation date, and a VIEW or DOWNLOAD status that depends on whether the card's PDF
 * exists under Parent/Document in external storage. The constructor builds the font and dialog
 * helpers and initializes the downloader library. Click handling lives in two listener classes:
 * one on each row's item view that gets the adapter, and one on each card layout that also gets
 * the row position.
 */
package com.telvifen.parent.adapter;

import android.app.Activity;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.downloader.PRDownloader;

import com.telvifen.parent.common.DialogHelper;
import com.telvifen.parent.common.FontManager;
import com.telvifen.parent.model.ReportCard;
import com.telvifen.prkhatiwala.parent.R;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ReportCardAdapter extends RecyclerView.Adapter<ReportCardAdapter.ReportCardViewHolder> {


    DialogHelper preferenceHelper;

    List<ReportCard> reportCards;
    FontManager fontHelper;
    Activity activity;
    View rowView;

    public ReportCardAdapter(Activity activity, List<ReportCard> reportCards) {
        this.reportCards = reportCards;
        this.fontHelper = new FontManager(activity);
        this.activity = activity;
        this.preferenceHelper = new DialogHelper(activity);

        // Runs each time an adapter is constructed.
        PRDownloader.initialize(activity);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows rather than throwing.
        return (null != reportCards ? reportCards.size() : 0);
    }

    @Override
    public ReportCardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.listitem_reportcard, viewGroup, false);
        ReportCardViewHolder viewHolder = new ReportCardViewHolder(view);
        viewHolder.itemView.setClickable(true);
        // Set once per holder, so this listener is reused as the holder is rebound to other
        // positions.
        viewHolder.itemView.setOnClickListener(new ReportItemClickListener(this));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ReportCardViewHolder holder, final int position) {
        try {
            // Already downloaded report cards are shown as viewable
            String folder = Environment.getExternalStorageDirectory().toString();
            File myDirectory = new File(folder + "/Parent/Document");
            File myFile = new File(myDirectory, reportCards.get(position).getPDFName());
            // The file is checked on every bind, so a finished download shows as VIEW once the row
            // is bound again.
            if (myFile.exists()) {
                holder.iconView.setImageResource(R.drawable.view_icon);
                holder.statusView.setText("VIEW");
                holder.statusView.setTextColor(ContextCompat.getColor(activity, R.color.leavePending));
            } else {
                holder.iconView.setImageResource(R.drawable.download_icon);
                holder.statusView.setText("DOWNLOAD");
                holder.statusView.setTextColor(ContextCompat.getColor(activity, R.color.min));
            }

        } catch (Exception e) {
            // Any failure here, such as a null PDF name, leaves the icon and status that a
            // recycled holder had for its previous card.
            e.printStackTrace();
        }

        holder.nameView.setText(reportCards.get(position).getExamNames());
        holder.senderView.setText(": " + reportCards.get(position).getCreatedBy());

        // Converts a 24-hour timestamp into day, full month name, year and 12-hour time with
        // AM/PM. Locale.US keeps the month names in English whatever the device locale is.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat format2 = new SimpleDateFormat("dd MMMM yyyy hh:mm a", Locale.US);
        Date d1 = null;
        try {
            d1 = format.parse(reportCards.get(position).getCreatedDateTime());
            holder.publishedDateView.setText(": " + format2.format(d1));
        } catch (ParseException e) {
            e.printStackTrace();
            // Clearing the text keeps a recycled row from showing another card's date.
            holder.publishedDateView.setText("");
        }


        holder.nameView.setTypeface(fontHelper.getDefaultFont());
        holder.senderView.setTypeface(fontHelper.getDefaultFont());
        holder.sendView.setTypeface(fontHelper.getDefaultFont());
        holder.publishedDateView.setTypeface(fontHelper.getDefaultFont());
        holder.dateView.setTypeface(fontHelper.getDefaultFont());
        holder.statusView.setTypeface(fontHelper.getDefaultFont());


        // A new listener is made on each bind so that it captures this row's current position.
        holder.cardLayout.setOnClickListener(new ReportCardClickListener(this, position));

    }

    public class ReportCardViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        TextView nameView;
        TextView senderView;
        TextView dateView;
        TextView sendView;
        TextView statusView;
        TextView publishedDateView;
        LinearLayout cardLayout;

        public ReportCardViewHolder(View view) {
            super(view);
            // Views are looked up once per inflated row and then reused on every bind.
            publishedDateView = (TextView) view.findViewById(R.id.tvViewDate);
            sendView = (TextView) view.findViewById(R.id.textViewSend);
            senderView = (TextView) view.findViewById(R.id.tvViewSned);
            statusView = (TextView) view.findViewById(R.id.tvViewStatus);

            nameView = (TextView) view.findViewById(R.id.textReportName);
            dateView = (TextView) view.findViewById(R.id.textViewDate);
            iconView = (ImageView) view.findViewById(R.id.imageViewDocument);
            cardLayout = (LinearLayout) view.findViewById(R.id.cardView);


        }
    }
}
