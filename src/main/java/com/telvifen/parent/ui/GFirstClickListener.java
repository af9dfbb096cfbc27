/*
 * Click listener that calls openWebsite on the teacher fragment whenever its view is clicked.
 */
package com.telvifen.parent.ui;

import android.view.View;

class GFirstClickListener implements View.OnClickListener{
    final TeacherFragment2 fr;
    GFirstClickListener(TeacherFragment2 fr)
    {
        this.fr=fr;
    }
    @Override
    public void onClick(View v) {
        fr.openWebsite();
    }
}
