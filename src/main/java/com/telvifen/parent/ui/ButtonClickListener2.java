/*
 * Adapts View clicks to a StudentProfileFragment2. The fragment is fixed when the listener is
 * built, and the clicked view is ignored.
 */
package com.telvifen.parent.ui;

import android.view.View;

class ButtonClickListener2 implements View.OnClickListener {
    final StudentProfileFragment2 fragment;

    ButtonClickListener2(StudentProfileFragment2 studentProfileFragment) {
        fragment = studentProfileFragment;
    }

    @Override
    public void onClick(View view) {
        // Forwards every click to the fragment's toggleFabMenu.
        fragment.toggleFabMenu();
    }
}
