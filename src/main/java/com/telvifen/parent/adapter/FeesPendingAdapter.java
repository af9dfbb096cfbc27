/*
 * Binds pending fee terms into a RecyclerView: each row shows the term name, an amount fixed to
 * two decimals, its due dates reformatted one per line, and a pay checkbox. Tick state lives
 * outside the adapter in the static FeesFragment.checkedStates list, read at each bind by row
 * position, and every bind attaches a fresh FeeCheckClickListener and FeeDetailClickListener for
 * that position. Those listeners reach straight into the package-private fields fees, activity,
 * checkStates and falseMarker, so these are shared state. The marker strings from setMarkers
 * decide whether checkboxes can show at all.
 */
package com.telvifen.parent.adapter;

import android.app.Activity;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvifen.parent.common.AppConstants;
import com.telvifen.parent.common.FontManager;
import com.telvifen.parent.model.FeesPending;
import com.telvifen.parent.ui.FeesFragment;
import com.telvifen.prkhatiwala.parent.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FeesPendingAdapter extends RecyclerView.Adapter<FeesPendingAdapter.FeeViewHolder> {

    /**
     * Uses the same indexing as FeesFragment.checkedStates; both listeners look rows up here by
     * bound position.
     */
    List<FeesPending> fees;
    Activity activity;
    View view;
    /**
     * The fragment told to update or hide its button as ticks change.
     */
    FeesFragment checkStates;
    FontManager fonts;
    /**
     * With these defaults every checkbox is hidden, since onBindViewHolder hides it whenever
     * trueMarker is "true".
     */
    String trueMarker = "true", falseMarker = "false";

    public FeesPendingAdapter(Activity activity, List<FeesPending> fees, FeesFragment checkStates) {
        this.fees = fees;
        this.checkStates = checkStates;
        this.fonts = new FontManager(activity);
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return fees != null ? fees.size() : 0;
    }

    @Override
    public FeeViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        // Inflated with attachToRoot false because RecyclerView adds the row itself.
        final View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_pendingfees, parent, false);

        FeeViewHolder holder = new FeeViewHolder(root);
        holder.itemView.setClickable(true);
        holder.itemView.setOnClickListener(new GroupSelectListener(this));
        return holder;
    }

    /**
     * Note the argument order, with the false marker first. Rows already bound keep their old
     * checkbox visibility until they are bound again.
     */
    public void setMarkers(String falseMarker, String trueMarker) {
        this.falseMarker = falseMarker;
        this.trueMarker = trueMarker;
    }

    @Override
    public void onBindViewHolder(final FeeViewHolder feeViewHolder, final int i) {
        Float amount;
        DecimalFormat amountFormat;
        SimpleDateFormat serverDateFormat;
        SimpleDateFormat displayDateFormat;
        String dueDatesText;
        List<String> due;
        feeViewHolder.termTitle.setText("" + this.fees.get(i).getFeesTerm());
        // getAmount must not be null. An empty amount shows "-"; otherwise "1500.5" shows as
        // "1500.50", and a non-numeric value throws NumberFormatException out of the bind.
        if (!this.fees.get(i).getAmount().isEmpty()) {
            amount = Float.valueOf(this.fees.get(i).getAmount());
            amountFormat = new DecimalFormat("0.00");
            amountFormat.setMaximumFractionDigits(2);
            feeViewHolder.amountDetail.setText(amountFormat.format(amount));
        } else {
            feeViewHolder.amountDetail.setText("-");
        }
        serverDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        displayDateFormat = new SimpleDateFormat("dd/MM/yy", Locale.US);
        dueDatesText = "";
        // getDueDate holds comma-separated "yyyy-MM-dd" entries, each shown again as "dd/MM/yy".
        // Empty entries and ones that fail to parse are skipped, so "A,,B" with two valid dates
        // gives both, joined by a comma and a line break.
        due = Arrays.asList(this.fees.get(i).getDueDate().split(","));
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(due);
        for (int i3 = 0; i3 < arrayList.size(); i3++) {
            if (!((String) arrayList.get(i3)).isEmpty()) {
                try {
                    Date date = serverDateFormat.parse((String) arrayList.get(i3));
                    // The join depends on whether text exists yet, so skipped entries add no
                    // separator.
                    if (dueDatesText.isEmpty()) {
                        dueDatesText = displayDateFormat.format(date);
                    } else {
                        dueDatesText = dueDatesText + ",\n" + displayDateFormat.format(date);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        // Both branches set all three views because holders are recycled and may carry visibility
        // from another row.
        if (!dueDatesText.isEmpty()) {
            feeViewHolder.dueDetail.setText(dueDatesText);
            feeViewHolder.dueTitle.setVisibility(View.VISIBLE);
            feeViewHolder.dueSeparator.setVisibility(View.VISIBLE);
            feeViewHolder.dueDetail.setVisibility(View.VISIBLE);
        } else {
            feeViewHolder.dueTitle.setVisibility(View.GONE);
            feeViewHolder.dueSeparator.setVisibility(View.GONE);
            feeViewHolder.dueDetail.setVisibility(View.GONE);
        }
        // Checks are case-insensitive. The box is hidden if trueMarker is "true" or falseMarker is
        // "false"; only when neither holds does getIsPaid decide, showing it for "false".
        // INVISIBLE keeps the box's space in the layout.
        if (this.trueMarker.equalsIgnoreCase("true") || this.falseMarker.equalsIgnoreCase("False")) {
            feeViewHolder.payCheckBox.setVisibility(View.INVISIBLE);
        } else if (this.fees.get(i).getIsPaid().equalsIgnoreCase("false")) {
            feeViewHolder.payCheckBox.setVisibility(View.VISIBLE);
        } else {
            feeViewHolder.payCheckBox.setVisibility(View.INVISIBLE);
        }
        // checkedStates needs an entry for every position or get throws; the tick is set on each
        // bind since a recycled holder keeps the previous row's state.
        if (FeesFragment.checkedStates.get(i).booleanValue()) {
            feeViewHolder.payCheckBox.setChecked(true);
        } else {
            feeViewHolder.payCheckBox.setChecked(false);
        }
        // New listeners capture this bind's position; notifyDataSetChanged in
        // FeeCheckClickListener rebinds rows so the captured positions stay current.
        feeViewHolder.payCheckBox.setOnClickListener(new FeeCheckClickListener(this, i, feeViewHolder));
        feeViewHolder.layout.setOnClickListener(new FeeDetailClickListener(this, i));
        // Colours cycle through the first five AppConstants.colorResIds by position: row 7 gives 7
        // % 5 = 2, so colorResIds[2] tints the title and divider.
        switch (i % 5) {
            case 0:
                feeViewHolder.termTitle.setTextColor(android.support.v4.content.ContextCompat.getColor(this.activity, AppConstants.colorResIds[0]));
                feeViewHolder.typeDivider.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(this.activity, AppConstants.colorResIds[0]));
                break;
            case 1:
                feeViewHolder.termTitle.setTextColor(android.support.v4.content.ContextCompat.getColor(this.activity, AppConstants.colorResIds[1]));
                feeViewHolder.typeDivider.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(this.activity, AppConstants.colorResIds[1]));
                break;
            case 2:
                feeViewHolder.termTitle.setTextColor(android.support.v4.content.ContextCompat.getColor(this.activity, AppConstants.colorResIds[2]));
                feeViewHolder.typeDivider.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(this.activity, AppConstants.colorResIds[2]));
                break;
            case 3:
                feeViewHolder.termTitle.setTextColor(android.support.v4.content.ContextCompat.getColor(this.activity, AppConstants.colorResIds[3]));
                feeViewHolder.typeDivider.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(this.activity, AppConstants.colorResIds[3]));
                break;
            default:
                feeViewHolder.termTitle.setTextColor(android.support.v4.content.ContextCompat.getColor(this.activity, AppConstants.colorResIds[4]));
                feeViewHolder.typeDivider.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(this.activity, AppConstants.colorResIds[4]));
                break;
        }
        // Titles and amounts take the bold font and labels the default one, reapplied on every
        // bind.
        feeViewHolder.termTitle.setTypeface(this.fonts.getBoldFont());
        feeViewHolder.amountTitle.setTypeface(this.fonts.getDefaultFont());
        feeViewHolder.amountSeparator.setTypeface(this.fonts.getDefaultFont());
        feeViewHolder.amountDetail.setTypeface(this.fonts.getBoldFont());
        feeViewHolder.dueTitle.setTypeface(this.fonts.getDefaultFont());
        feeViewHolder.dueSeparator.setTypeface(this.fonts.getDefaultFont());
        feeViewHolder.dueDetail.setTypeface(this.fonts.getBoldFont());
        feeViewHolder.payCheckBox.setTypeface(this.fonts.getBoldFont());
    }

    /**
     * Looks up each row's views once; FeeCheckClickListener reaches payCheckBox through this
     * holder to reset it.
     */
    public class FeeViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        TextView termTitle;
        TextView amountTitle;
        TextView amountSeparator;
        TextView amountDetail;
        TextView dueTitle;
        TextView dueSeparator;
        TextView dueDetail;
        ImageView typeDivider;
        AppCompatCheckBox payCheckBox;

        public FeeViewHolder(View v) {
            super(v);
            layout = (LinearLayout) v.findViewById(R.id.layout);
            termTitle = (TextView) v.findViewById(R.id.textTERM);
            typeDivider = (ImageView) v.findViewById(R.id.imageViewTypeDivider);
            amountTitle = (TextView) v.findViewById(R.id.textViewAmountTitle);
            amountSeparator = (TextView) v.findViewById(R.id.textViewAmountSeperator);
            amountDetail = (TextView) v.findViewById(R.id.textViewAmountDetail);
            dueTitle = (TextView) v.findViewById(R.id.textViewDueTitle);
            dueSeparator = (TextView) v.findViewById(R.id.textViewDueSeperator);
            dueDetail = (TextView) v.findViewById(R.id.textViewDueDetail);
            payCheckBox = (AppCompatCheckBox) v.findViewById(R.id.chkPayNow);
        }
    }
}
