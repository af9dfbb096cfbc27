/*
 * Opens a screen chosen by the name of the tapped row in OtherFragment's menuItems. It matches
 * four exact names to four fragments and replaces the activity's container with the match, with
 * slide animations, on the "SubMenu" back stack.
 */
package com.telvifen.parent.ui;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.telvifen.prkhatiwala.parent.R;

class SubMenuClickListener implements AdapterView.OnItemClickListener {

    final OtherFragment otherFragment;
    SubMenuClickListener(OtherFragment otherFragment) {
        this.otherFragment = otherFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
        FragmentTransaction transaction = otherFragment.getActivity().getSupportFragmentManager().beginTransaction();
        BaseFragment2 fragment = null;
        // Names are compared exactly and are case-sensitive; any other name leaves fragment null.
        if (otherFragment.menuItems.get(index).getName().equals("Admission Request"))
            fragment = new ExamResultFragment();
        else if (otherFragment.menuItems.get(index).getName().equals("Upload Document"))
            fragment = new DocumentFragment();
        else if (otherFragment.menuItems.get(index).getName().equals("Message to School"))
            fragment = new SchoolMessageFragment();
        else if (otherFragment.menuItems.get(index).getName().equals("Admin List"))
            fragment = new TeacherFragment3();
        // When no name matched, the transaction begun above is never committed, so the tap changes
        // nothing. Example: tapping "Upload Document" pushes a DocumentFragment tagged "SubMenu".
        if (fragment != null) {
            transaction.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left);
            transaction.replace(R.id.container, fragment, "SubMenu").addToBackStack("SubMenu").commit();
        }
    }

}
