/*
 * Shows a card on the main screen only while the list is at its top and the first student listed
 * matches the student id stored in the preferences; otherwise the card is hidden.
 */
package com.telvifen.parent;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ListScrollListener extends RecyclerView.OnScrollListener {
    final MainActivity owner;

    ListScrollListener(final MainActivity mainActivity) {
        owner = mainActivity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Any first visible position above 0 means the top row has scrolled away, so the card
        // hides whatever the students are.
        if (owner.layoutManager.findFirstVisibleItemPosition() > 0) {
            owner.cardFourth.setVisibility(View.GONE);
        } else {
            if (owner.students.size() > 0) {
                // For example, stored id "A" with students[0] id "A" shows the card, and "B" hides
                // it.
                if (((ThemedActivity) owner).preferenceUtility.getStudentId().equals(owner.students.get(0).getStudentId()))
                    owner.cardFourth.setVisibility(View.VISIBLE);
                else
                    owner.cardFourth.setVisibility(View.GONE);
            } else {
                owner.cardFourth.setVisibility(View.GONE);
            }
        }
    }
}
