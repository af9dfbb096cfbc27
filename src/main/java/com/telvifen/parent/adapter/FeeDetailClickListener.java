/*
 * Opens the detail screen for a tapped fee row: OtherFeesDetailActivity_ for an "OTHER FEES" term,
 * PendingFeesDetailActivity_ for any other, both given the same extras.
 */
package com.telvifen.parent.adapter;

import android.content.Intent;
import android.view.View;

import com.telvifen.parent.OtherFeesDetailActivity_;
import com.telvifen.parent.PendingFeesDetailActivity_;
import com.telvifen.parent.model.FeesPending;

class FeeDetailClickListener implements View.OnClickListener {

    private final FeesPendingAdapter adapter;
    private final int position;

    FeeDetailClickListener(FeesPendingAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // The term match ignores case, the same test FeeCheckClickListener uses to exempt rows
        // from the pay order.
        if (this.adapter.fees.get(this.position).getFeesTerm().equalsIgnoreCase("OTHER FEES")) {
            FeesPending item = this.adapter.fees.get(this.position);
            Intent detailIntent = new Intent(this.adapter.activity, OtherFeesDetailActivity_.class);
            detailIntent.putExtra("FeesTermId", item.getFeesTermId());
            // The position travels as a String extra, so the receiver must read it with a string
            // getter; IsEnable carries the adapter's falseMarker as set by setMarkers.
            detailIntent.putExtra("position", "" + this.position);
            detailIntent.putExtra("IsEnable", this.adapter.falseMarker);
            this.adapter.activity.startActivity(detailIntent);
        } else {
            FeesPending item = this.adapter.fees.get(this.position);
            Intent detailIntent = new Intent(this.adapter.activity, PendingFeesDetailActivity_.class);
            detailIntent.putExtra("FeesTermId", item.getFeesTermId());
            detailIntent.putExtra("position", "" + this.position);
            detailIntent.putExtra("IsEnable", this.adapter.falseMarker);
            this.adapter.activity.startActivity(detailIntent);
        }
    }
}
