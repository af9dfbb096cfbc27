/*
 * Click listener that forwards every click on its view to the teacher fragment's animateIn method.
 */
package com.telvifen.parent.ui;

import android.view.View;

class FragmentClickListener implements View.OnClickListener{
    final TeacherFragment2 fr;
    FragmentClickListener(TeacherFragment2 fr)
    {
        this.fr=fr;
    }
    @Override
    public void onClick(View v) {
        fr.animateIn();
    }
}
