/*
 * Item-click handler for FeesFragment's paid list: it starts PaidFeesDetailActivity_ with the
 * tapped row's FeesCollectionId as an extra.
 */
package com.telvifen.parent.ui;

import android.content.Intent;
import android.view.View;

import com.telvifen.parent.PaidFeesDetailActivity_;
import com.telvifen.parent.ui.recyclerview.listener.RecyclerItemClickListener;

/**
 * A tap on a paid fee row opens its receipt detail.
 */
class EmptyItemClickListener
	implements RecyclerItemClickListener.OnItemClickListener
{

	final FeesFragment fragment;

	EmptyItemClickListener(FeesFragment feesfragment) {
		super();
		fragment = feesfragment;
	}

	@Override
	public void onItemClick(View view, int position) {
		Intent intent = new Intent(fragment.getActivity(), PaidFeesDetailActivity_.class);
		// position indexes fragment.paidList, so that list must be in the order the adapter shows.
		intent.putExtra("FeesCollectionId", fragment.paidList.get(position).getFeesCollectionId());
		fragment.startActivity(intent);
	}
}
