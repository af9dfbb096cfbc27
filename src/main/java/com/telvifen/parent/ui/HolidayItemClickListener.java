/*
 * Opens HolidayDetailActivity_ for a tapped row of HolidayFragment's list and passes that
 * holiday's id as the "HolidayId" extra.
 */
package com.telvifen.parent.ui;

import android.content.Intent;
import android.view.View;

import com.telvifen.parent.HolidayDetailActivity_;
import com.telvifen.parent.model.Holiday;

class HolidayItemClickListener implements com.telvifen.parent.ui.recyclerview.listener.RecyclerItemClickListener.OnItemClickListener {
    final HolidayFragment owner;

    HolidayItemClickListener(HolidayFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes owner.holidays directly, so the list must match the adapter's order; a
        // position out of range throws IndexOutOfBoundsException.
        Holiday holiday = owner.holidays.get(position);
        Intent intent = new Intent(owner.context, HolidayDetailActivity_.class);
        intent.putExtra("HolidayId", holiday.getHolidayId());
        owner.context.startActivity(intent);
    }
}
