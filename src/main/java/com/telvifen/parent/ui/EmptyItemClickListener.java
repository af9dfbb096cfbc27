package com.telvifen.parent.ui;

import android.view.View;

import com.telvifen.parent.ui.recyclerview.listener.RecyclerItemClickListener;

/**
 * Taps on fee list items do nothing; the callback body is empty.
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
	}
}
