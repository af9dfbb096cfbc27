/*
 * Forwards every click, whatever the view, to showDatePicker on the DetailOwner given to its
 * constructor.
 */
package com.telvifen.parent.ui;

import android.view.View;

    class ConfirmClickListener implements View.OnClickListener {
        final DetailOwner fragment;

        ConfirmClickListener(DetailOwner fragment) {
            this.fragment = fragment;
        }

        public void onClick(View v) {
            fragment.showDatePicker();
        }
    }
