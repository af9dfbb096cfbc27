/*
 * Click listener that reacts to any click by calling openSubMenu on the owning ExamResultFragment.
 */
package com.telvifen.parent.ui;

import android.view.View;

class RetryClickListener  implements View.OnClickListener {
    final ExamResultFragment owner;

    RetryClickListener(ExamResultFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.openSubMenu();
    }
}
