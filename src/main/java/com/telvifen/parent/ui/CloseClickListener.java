/*
 * Calls resetCalendar on the FoodCalendarFragment passed to its constructor, for any click on any
 * view.
 */
package com.telvifen.parent.ui;

import android.view.View;

    class CloseClickListener implements View.OnClickListener {
        final FoodCalendarFragment fragment;

        CloseClickListener(FoodCalendarFragment fragment) {
            this.fragment = fragment;
        }

        public void onClick(View v) {
            fragment.resetCalendar();
        }
    }
