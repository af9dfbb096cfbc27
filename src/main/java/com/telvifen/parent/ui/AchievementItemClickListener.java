/*
 * Opens the detail screen for a tapped achievement. The row position picks an item from the owning
 * fragment's achievements list, and that item's id is passed to the detail activity as an intent
 * extra, together with a fixed notification id.
 */
package com.telvifen.parent.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telvifen.parent.AchievementDetailActivity_;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.model.Achievement;

class AchievementItemClickListener implements AdapterView.OnItemClickListener {
    final AchievementFragment owner;

    AchievementItemClickListener(AchievementFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ServiceConfig.debugEnabled = false;
        // The position is used directly as an index, so the achievements list must stay in step
        // with the rows the adapter shows.
        Achievement selectedItem = owner.achievements.get(position);
        Intent intent = new Intent(owner.context, AchievementDetailActivity_.class);
        intent.putExtra("NotificationId", "0");
        intent.putExtra("NotificationDetailId", selectedItem.getAchievementId());
        owner.context.startActivity(intent);
    }
}
