/*
 * Tap handler on a gallery photo's description that switches it between one ellipsized line and
 * the full text in a 300-pixel scroll container. The expanded state is read from and written to
 * the adapter's descriptionExpanded field. instantiateItem resets that field to false whenever a
 * page is built.
 */
package com.telvifen.parent.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

// Listener that toggles gallery image description between single-line and scrollable multi-line view on tap.
class DescriptionToggleListener implements View.OnClickListener {
    final TextView descriptionView;
    final ScrollView scrollContainer;
    final GalleryPagerAdapter adapter;

    DescriptionToggleListener(GalleryPagerAdapter featureequaladapter, TextView textview, ScrollView scrollview) {
        adapter = featureequaladapter;
        descriptionView = textview;
        scrollContainer = scrollview;
    }

    @Override
    public void onClick(View view) {
        if (adapter.descriptionExpanded) {
            descriptionView.setSingleLine(true);
            descriptionView.setEllipsize(TextUtils.TruncateAt.END);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the collapsed container is only as
            // tall as the single line.
            android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(-1, -2);
            scrollContainer.setLayoutParams(layoutparams);
            adapter.descriptionExpanded = false;
        } else {
            descriptionView.setSingleLine(false);
            adapter.descriptionExpanded = true;
            // A fixed height of 300 pixels lets a long description scroll inside the container
            // instead of growing the page layout.
            android.widget.LinearLayout.LayoutParams layoutparams1 = new android.widget.LinearLayout.LayoutParams(-1, 300);
            scrollContainer.setLayoutParams(layoutparams1);
        }
    }
}
