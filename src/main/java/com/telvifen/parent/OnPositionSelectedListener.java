/*
 * Callback that receives the adapter position of the item the user selected.
 */
package com.telvifen.parent;

public interface OnPositionSelectedListener {
   void onPositionSelected(int position);
}
