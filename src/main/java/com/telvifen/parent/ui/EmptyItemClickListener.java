package com.telvifen.parent.ui;

import android.view.View;

import com.recyclerview.listener.RecyclerItemClickListener;

/**
 * Taps on fee list items do nothing; the callback body is empty.
 */
class EmptyItemClickListener
	implements RecyclerItemClickListener.ItemClickCallback
{

	final FeesFragment fragment;

	EmptyItemClickListener(FeesFragment feesfragment) {
		super();
		fragment = feesfragment;
	}

	@Override
	public void onItemClick(View view, int position) {
	}
}
