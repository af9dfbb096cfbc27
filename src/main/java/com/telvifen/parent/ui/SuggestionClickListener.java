/*
 * Item-click listener for the cast suggestions. It reads the clicked adapter item, copies its Cast
 * text into the owner's castInput and its CastId into unusedValue, and sets pincodeEnabled on the
 * owner.
 */
package com.telvifen.parent.ui;

import android.view.View;
import android.widget.AdapterView;

class SuggestionClickListener
implements AdapterView.OnItemClickListener
{
    final StudentProfileEditFragment owner;
    final StudentProfileEditFragment.CastAutoCompleteAdapter adapter;

    SuggestionClickListener(StudentProfileEditFragment owner, StudentProfileEditFragment.CastAutoCompleteAdapter adapter)
    {
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long l)
    {
        this.owner.pincodeEnabled = true;
        // Both getItem calls use the clicked position i, so the text and the id come from the same
        // suggestion.
        this.owner.castInput.setText(this.adapter.getItem(i).Cast);
        this.owner.unusedValue = this.adapter.getItem(i).CastId;
    }
}
