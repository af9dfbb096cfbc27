/*
 * Lists FeesTypeandAmount items with a title-cased fee type, an amount fixed to two decimals and a
 * due date, using the same row layout as FeesSummaryAdapter. Tapping a row goes to
 * FeesTypeSelectListener, which tracks the single selected row view in selectedView. Unlike the
 * summary adapter, the amount is parsed as a Double and the due date view's visibility is reset at
 * every bind.
 */
package com.telvifen.parent.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvifen.parent.common.AppUtils;
import com.telvifen.parent.common.FontManager;
import com.telvifen.parent.model.FeesTypeandAmount;
import com.telvifen.prkhatiwala.parent.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class FeesTypeAdapter extends RecyclerView.Adapter<FeesTypeAdapter.FeeTypeViewHolder> {

    /**
     * Written by FeesTypeSelectListener; null until a row is tapped.
     */
    View selectedView;
    private ArrayList<FeesTypeandAmount> items;
    FontManager fonts;
    Activity activity;

    public FeesTypeAdapter(Activity activity, ArrayList<FeesTypeandAmount> items) {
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
    public FeeTypeViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        final View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_feesfoodpending_detail, parent, false);
        FeeTypeViewHolder holder = new FeeTypeViewHolder(root);
        holder.itemView.setClickable(true);
        holder.itemView.setOnClickListener(new FeesTypeSelectListener(this));
        return holder;
    }

    @Override
    public void onBindViewHolder(FeeTypeViewHolder holder, int position) {
        // The title text passes through AppUtils.toTitleCase before display.
        holder.termTitle.setText(AppUtils.toTitleCase(items.get(position).getFeesType()));
        // getFeesTypeAmount must not be null. Empty shows "-"; "99.5" shows "99.50"; a non-numeric
        // value throws NumberFormatException.
        if (!items.get(position).getFeesTypeAmount().isEmpty()) {
            Double amount = Double.valueOf(items.get(position).getFeesTypeAmount());
            DecimalFormat amountFormat = new DecimalFormat("0.00");
            amountFormat.setMaximumFractionDigits(2);
            holder.feesDetail.setText(amountFormat.format(amount));
        } else {
            holder.feesDetail.setText("-");
        }
        // The due date goes from "yyyy-MM-dd" to "dd MMM yy" with US English month abbreviations.
        // A null date leaves the view blank and an empty one hides it. A parse failure leaves
        // the view blank.
        SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd MMM yy", Locale.US);
        holder.dueDate.setText("");
        // Reset before the checks so that a recycled holder hidden for an empty date shows again
        // for the next row.
        holder.dueDate.setVisibility(View.VISIBLE);
        try {
            if (items.get(position).getDueDate() != null) {
                if (!items.get(position).getDueDate().isEmpty()) {
                    Date date = serverDateFormat.parse(items.get(position).getDueDate());
                    holder.dueDate.setText(displayDateFormat.format(date));
                } else {
                    holder.dueDate.setVisibility(View.GONE);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Here the due date uses the bold font, as the amount does.
        holder.termTitle.setTypeface(this.fonts.getDefaultFont());
        holder.feesDetail.setTypeface(this.fonts.getBoldFont());
        holder.dueDate.setTypeface(this.fonts.getBoldFont());
        holder.termSeparator.setTypeface(this.fonts.getDefaultFont());

    }

    /**
     * Holds the four row views, found once per inflated row; the ids match FeesSummaryAdapter's
     * holder.
     */
    public class FeeTypeViewHolder extends RecyclerView.ViewHolder {
        TextView termTitle;
        TextView feesDetail;
        TextView dueDate;
        TextView termSeparator;

        public FeeTypeViewHolder(View v) {
            super(v);
            termTitle = (TextView) v.findViewById(R.id.textViewTermTitle);
            termSeparator = (TextView) v.findViewById(R.id.textViewTermSeperator);
            feesDetail = (TextView) v.findViewById(R.id.textViewFeesDetail);
            dueDate = (TextView) v.findViewById(R.id.lbl_due_date);
        }
    }
}
