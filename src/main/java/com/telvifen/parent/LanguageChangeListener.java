/*
 * Handles a language choice in a dialog: stores the locale code, hides the dialog, reapplies the
 * locale on MainActivity and refreshes text in the new language.
 */
package com.telvifen.parent;

import android.app.Dialog;
import android.widget.RadioGroup;

import com.telvifen.prkhatiwala.parent.R;

class LanguageChangeListener implements android.widget.RadioGroup.OnCheckedChangeListener {
    final MainActivity activity;
    final Dialog dialog;
    LanguageChangeListener(MainActivity activity,Dialog dialog){this.activity=activity;this.dialog=dialog;}

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only these three ids save a code; any other id skips saving but still runs the refresh
        // below.
        if (checkedId == R.id.radioButtonEnglish) {
            ((ThemedActivity)activity).preferenceUtility.setLanguage("en");
        } else if (checkedId == R.id.radioButtonHindi) {
            ((ThemedActivity)activity).preferenceUtility.setLanguage("hi");
        } else if (checkedId == R.id.radioButtonGujarati) {
            ((ThemedActivity)activity).preferenceUtility.setLanguage("gu");
        }
        dialog.hide();
        activity.setLocale();

        // Off the main fragment the back stack is popped; on it, the title and offline texts are
        // reloaded from resources so they use the new locale.
        if(!activity.mainFragmentShown) {
            activity.popBackStackFragment();
        }else{
            activity.titleText.setText(activity.getString(R.string.menu_my_school));
            activity.offlineText.setText(activity.getString(R.string.no_network));
        }

        activity.drawerFragment.loadDrawerContent();
    }
}
