/*
 * Lists FeesSummary.Result items, showing each fee type, its amount fixed to two decimals and its
 * due date, read straight from the result's public fields. Tapping a row hands it to
 * FeesSummarySelectListener, which keeps at most one row view marked selected at a time through
 * the shared selectedView field.
 */
package com.telvifen.parent.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvifen.parent.common.FontManager;
import com.telvifen.parent.model.FeesSummary;
import com.telvifen.prkhatiwala.parent.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class FeesSummaryAdapter extends RecyclerView.Adapter<FeesSummaryAdapter.SummaryViewHolder> {


    /**
     * The last tapped row view, written by FeesSummarySelectListener; null until the first tap.
     */
    View selectedView;
    private ArrayList<FeesSummary.Result> items;
    FontManager fonts;
    Activity activity;

    public FeesSummaryAdapter(Activity activity, ArrayList<FeesSummary.Result> items) {
        this.items = items;
        this.fonts = new FontManager(activity);
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public SummaryViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Shares its row layout with FeesTypeAdapter.
        final View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_feesfoodpending_detail, parent, false);
        SummaryViewHolder holder = new SummaryViewHolder(root);
        holder.itemView.setClickable(true);
        holder.itemView.setOnClickListener(new FeesSummarySelectListener(this));
        return holder;
    }

    @Override
    public void onBindViewHolder(SummaryViewHolder holder, int position) {
        holder.termTitle.setText("" + items.get(position).FeesType);
        // FeesTypeAmount must not be null. Empty shows "-"; "250" shows "250.00"; a non-numeric
        // value throws NumberFormatException.
        if (!items.get(position).FeesTypeAmount.isEmpty()) {
            Float amount = Float.valueOf(items.get(position).FeesTypeAmount);
            DecimalFormat amountFormat = new DecimalFormat("0.00");
            amountFormat.setMaximumFractionDigits(2);
            holder.feesDetail.setText(amountFormat.format(amount));
        } else {
            holder.feesDetail.setText("-");
        }
        // The due date goes from "yyyy-MM-dd" to "dd MMM yy". A null date leaves the view blank,
        // an empty one hides it, and a parse failure leaves it blank.
        SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd MMM yy", Locale.US);
        // Text is cleared first since holders are recycled. Visibility is set to VISIBLE only
        // after a successful parse, so a holder hidden for an empty date stays hidden if rebound
        // with a null or unparseable one.
        holder.dueDate.setText("");
        try {
            if (items.get(position).DueDate != null) {
                if (!items.get(position).DueDate.isEmpty()) {
                    Date date = serverDateFormat.parse(items.get(position).DueDate);
                    holder.dueDate.setText(displayDateFormat.format(date));
                    holder.dueDate.setVisibility(View.VISIBLE);
                } else {
                    holder.dueDate.setVisibility(View.GONE);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The title and separator use the default font and the amount the bold one; dueDate keeps
        // the layout's typeface.
        holder.feesDetail.setTypeface(this.fonts.getBoldFont());
        holder.termTitle.setTypeface(this.fonts.getDefaultFont());
        holder.termSeparator.setTypeface(this.fonts.getDefaultFont());
    }

    /**
     * Holds the four row views, found once per inflated row.
     */
    public class SummaryViewHolder extends RecyclerView.ViewHolder {
        TextView termTitle;
        TextView feesDetail;
        TextView dueDate;
        TextView termSeparator;

        public SummaryViewHolder(View v) {
            super(v);
            termTitle = (TextView) v.findViewById(R.id.textViewTermTitle);
            termSeparator = (TextView) v.findViewById(R.id.textViewTermSeperator);
            feesDetail = (TextView) v.findViewById(R.id.textViewFeesDetail);
            dueDate = (TextView) v.findViewById(R.id.lbl_due_date);
        }
    }
}
