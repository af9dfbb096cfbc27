/*
 * Handles taps on the time-slot list of a VideoConfActivity. It flips the tapped slot's selected
 * flag under count and adjacency rules, then derives the activity's startTime and endTime from the
 * first selected slot. It reads and writes the activity's timeSlots, hasLoaded and time fields
 * directly, and ends by refreshing timeSlotAdapter so the list redraws.
 */
package com.telvifen.parent;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class DaySelectionListener implements AdapterView.OnItemClickListener {
    final VideoConfActivity activity;

    DaySelectionListener(VideoConfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Set once the first selected slot has produced the times, so the loop below ignores every
        // later selected slot.
        boolean check = false;
        // When hasLoaded is true, a tap may add or remove a slot; when it is false, only a tap on
        // a selected slot does anything, and that tap removes it.
        if (this.activity.hasLoaded.booleanValue()) {
            if (this.activity.timeSlots.get(position).getIsSelected()) {
                this.activity.timeSlots.get(position).setIsSelected(Boolean.valueOf(false));
                int selectCount = 0;
                for (int j = 0; j < this.activity.timeSlots.size(); j++) {
                    if (this.activity.timeSlots.get(j).getIsSelected()) {
                        selectCount++;
                    }
                }
                if (selectCount < 2) {
                    this.activity.hasLoaded = Boolean.valueOf(true);
                }
            } else {
                int i = 0;
                for (int j = 0; j < this.activity.timeSlots.size(); j++) {
                    if (this.activity.timeSlots.get(j).getIsSelected()) {
                        i++;
                    }
                }
                // A slot is added when none is selected, or when exactly one is selected and the
                // tapped slot is its neighbour; with two or more selected nothing is added and
                // hasLoaded turns false.
                if (i > 1) {
                    this.activity.hasLoaded = Boolean.valueOf(false);
                } else if (i == 1) {
                    if ((position > 0 && this.activity.timeSlots.get(position - 1).getIsSelected())
                            || (position + 1 < this.activity.timeSlots.size() && this.activity.timeSlots.get(position + 1).getIsSelected())) {
                        this.activity.timeSlots.get(position).setIsSelected(Boolean.valueOf(true));
                    }
                } else {
                    this.activity.timeSlots.get(position).setIsSelected(Boolean.valueOf(true));
                }
            }
        } else if (this.activity.timeSlots.get(position).getIsSelected()) {
            this.activity.timeSlots.get(position).setIsSelected(Boolean.valueOf(false));
            int selectCount = 0;
            for (int j = 0; j < this.activity.timeSlots.size(); j++) {
                if (this.activity.timeSlots.get(j).getIsSelected()) {
                    selectCount++;
                }
            }
            // Once fewer than two slots stay selected, hasLoaded becomes true again so slots can
            // be added.
            if (selectCount < 2) {
                this.activity.hasLoaded = Boolean.valueOf(true);
            }
        }
        // Both times go back to empty strings, and they stay empty when no slot is selected.
        this.activity.startTime = "";
        this.activity.endTime = "";
        for (int i = 0; i < this.activity.timeSlots.size(); i++) {
            if (!check && this.activity.timeSlots.get(i).getIsSelected()) {
                this.activity.startTime = this.activity.timeSlots.get(i).getTitle() + ":00";
                // Example: a first selected slot titled 10:00 gives startTime 10:00:00; endTime
                // takes the title of the next slot, or of the slot two ahead when the next one is
                // also selected, and becomes 09:00:00 when the run reaches the last slot.
                if (i == this.activity.timeSlots.size() - 1) {
                    this.activity.endTime = "09:00:00";
                } else if (i + 1 == this.activity.timeSlots.size() - 1 && this.activity.timeSlots.get(i + 1).getIsSelected()) {
                    this.activity.endTime = "09:00:00";
                } else if (this.activity.timeSlots.get(i + 1).getIsSelected()) {
                    this.activity.endTime = this.activity.timeSlots.get(i + 2).getTitle() + ":00";
                } else {
                    this.activity.endTime = this.activity.timeSlots.get(i + 1).getTitle() + ":00";
                }
                check = true;
            }
        }
        Log.w("FromDate", this.activity.startTime);
        Log.w("ToDate", this.activity.endTime);
        this.activity.timeSlotAdapter.notifyDataSetChanged();
    }
}
