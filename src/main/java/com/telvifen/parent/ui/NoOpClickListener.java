/*
 * Dialog button listener for StudentProfileFragment whose onClick does nothing, so pressing the
 * button gets only the dialog's default handling.
 */
package com.telvifen.parent.ui;

import android.content.DialogInterface;

class NoOpClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final StudentProfileFragment fragment;

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }

    NoOpClickListener(StudentProfileFragment studentprofilefragment)
    {
        fragment = studentprofilefragment;
    }
}
