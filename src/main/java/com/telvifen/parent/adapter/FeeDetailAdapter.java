/*
 * Binds fee entries to RecyclerView rows, each showing the fee type and its amount with two
 * decimals, or a dash when the amount is empty. The due-date label in each row is hidden. Every
 * row gets a FeeItemClickListener that reads and writes the adapter's selectedView, so a click
 * selects its row and unselects the row clicked before.
 */
package com.telvifen.parent.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvifen.parent.common.FontManager;
import com.telvifen.parent.model.OtherResult;
import com.telvifen.prkhatiwala.parent.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FeeDetailAdapter extends RecyclerView.Adapter<FeeDetailAdapter.FeeViewHolder> {
    FontManager prefs;
    private ArrayList<OtherResult> items;
    /**
     * Last row clicked. FeeItemClickListener clears its selected state before it marks the next
     * one.
     */
    View selectedView;
    Activity activity;

    public FeeDetailAdapter(Activity activity,ArrayList<OtherResult> items) {
        this.items = items;
        prefs = new FontManager(activity);
        this.activity=activity;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows no rows instead of failing.
        if(items != null)
            return items.size();
        else
            return 0;
    }

    @Override
    public FeeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        FeeViewHolder vh = null;
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_feesfoodpending_detail, viewGroup, false);
        vh = new FeeViewHolder(view);
        vh.itemView.setClickable(true);
        vh.itemView.setOnClickListener(new FeeItemClickListener(this));


        return vh;
    }

    @Override
    public void onBindViewHolder(FeeViewHolder viewHolder, int i) {
        // String concatenation shows a null fees type as the text null.
        viewHolder.title.setText(""+items.get(i).getFeesType());

        if(!items.get(i).getAmount().isEmpty()) {
            // The amount must be numeric text. For example, "12.5" formats to "12.50" and "7" to
            // "7.00". Text that is not a number makes Float.valueOf throw NumberFormatException.
            Float val=Float.valueOf(items.get(i).getAmount());
            DecimalFormat formatRound = new DecimalFormat("0.00");
            formatRound.setMaximumFractionDigits(2);
            viewHolder.fees.setText("" + formatRound.format(val));
        }
        else {
            viewHolder.fees.setText("-");
        }
            viewHolder.dueDate.setVisibility(View.GONE);

        viewHolder.fees.setTypeface(prefs.getBoldFont());
        viewHolder.title.setTypeface(prefs.getDefaultFont());

        viewHolder.separator.setTypeface(prefs.getDefaultFont());
    }

    public class FeeViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView separator;
        TextView fees;
        TextView dueDate;

        public FeeViewHolder(View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.textViewTermTitle);
            this.separator = (TextView) itemView.findViewById(R.id.textViewTermSeperator);

            this.fees = (TextView) itemView.findViewById(R.id.textViewFeesDetail);
            this.dueDate = (TextView) itemView.findViewById(R.id.lbl_due_date);
        }
    }
}
