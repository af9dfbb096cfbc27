/*
 * Lists fee entries with an amount and an optional pay checkbox per row. setCheckboxVisible sets a
 * flag that is read on every bind, so it takes effect for rows bound after the call. Each bind
 * attaches a new CheckBoxClickListener carrying that row's holder and position, which writes the
 * choice to OtherFeesPendingActivity.selectedStates. Row taps go to an OtherResultClickListener
 * attached once when the row is created.
 */
package com.telvifen.parent.adapter;

import android.app.Activity;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvifen.parent.common.AppUtils;
import com.telvifen.parent.common.FontManager;
import com.telvifen.parent.model.OtherResult;
import com.telvifen.prkhatiwala.parent.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class OtherFeesAdapter extends
		RecyclerView.Adapter<OtherFeesAdapter.OtherFeesViewHolder> {

	// Member variables.
	ArrayList<OtherResult> items;
	FontManager fontHelper;
	Activity activity;
	/**
	 * Last selected row, kept by OtherResultClickListener.
	 */
	View rootView;
	private boolean checkboxVisible;


	/**
	 * Constructor that takes the activity and the fee items.
	 * 
	 * @param items
	 *            Data that populates the RecyclerView.
	 */
	public OtherFeesAdapter(Activity a, ArrayList<OtherResult> items) {
		this.items = items;
		this.fontHelper = new FontManager(a);
		this.activity = a;
	}

	@Override
	public int getItemCount() {
		if (items != null)
			return items.size();
		return 0;
	}

	@Override
	public OtherFeesViewHolder onCreateViewHolder(ViewGroup parent, int viewTypes) {
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.listitem_otherfees_detail, parent, false);
		OtherFeesViewHolder sportsViewHolder = new OtherFeesViewHolder(view);

		sportsViewHolder.itemView.setClickable(true);
		sportsViewHolder.itemView
				.setOnClickListener(new OtherResultClickListener(
						OtherFeesAdapter.this));
		return sportsViewHolder;
	}

	public void setCheckboxVisible(boolean checkboxVisible) {
		this.checkboxVisible = checkboxVisible;
	}

	@Override
	public void onBindViewHolder(final OtherFeesViewHolder holder, final int position) {
		holder.termTitle.setText(AppUtils.toTitleCase(items.get(position).getFeesType()));
		// Empty amounts show a dash. Other amounts are parsed as a float and printed with two
		// decimals, so "1500" becomes "1500.00" and "12.5" becomes "12.50".
		if (!items.get(position).getAmount().isEmpty()) {
			Float sd = Float.valueOf(items.get(position).getAmount());
			DecimalFormat df = new DecimalFormat("0.00");
			df.setMaximumFractionDigits(2);
			holder.feesDetail.setText(df.format(sd));

		} else {
			holder.feesDetail.setText("-");
		}
		holder.dueDate.setVisibility(View.GONE);
		// Visibility is set on both branches because recycled holders keep whatever a previous row
		// left.
		if (this.checkboxVisible) {
			holder.payCheckBox.setVisibility(View.VISIBLE);
		}
		else{
			holder.payCheckBox.setVisibility(View.GONE);
		}

		// A Total row hides its checkbox with INVISIBLE, not GONE, so its layout stays aligned
		// with payable rows. This runs after the flag check and overrides it.
		if(items.get(position).getFeesType().equalsIgnoreCase("Total")){
			holder.payCheckBox.setVisibility(View.INVISIBLE);

		}

		// Replaced on every bind so the listener always holds the position this holder now shows.
		holder.payCheckBox.setOnClickListener(new CheckBoxClickListener(OtherFeesAdapter.this, holder, position));

		holder.termTitle.setTypeface(fontHelper.getDefaultFont());
		holder.feesDetail.setTypeface(fontHelper.getBoldFont());
		holder.dueDate.setTypeface(fontHelper.getBoldFont());
		holder.termSeparator.setTypeface(fontHelper.getDefaultFont());
	}

	public class OtherFeesViewHolder extends RecyclerView.ViewHolder {
		TextView termTitle, termSeparator, feesDetail, dueDate;
		AppCompatCheckBox payCheckBox;

		public OtherFeesViewHolder(View itemView) {
			super(itemView);
			termTitle = (TextView) itemView.findViewById(R.id.textViewTermTitle);
			termSeparator = (TextView) itemView
					.findViewById(R.id.textViewTermSeperator);
			feesDetail = (TextView) itemView.findViewById(R.id.textViewFeesDetail);
			dueDate = (TextView) itemView.findViewById(R.id.lbl_due_date);
			payCheckBox = (AppCompatCheckBox) itemView.findViewById(R.id.chkPayNow);
		}
	}
}
