/*
 * Turns a tap on a student menu entry into navigation. The entry's name, compared exactly and
 * case-sensitively, picks the fragment to show. The chosen fragment replaces the one in
 * R.id.container, with slide animations and a "SubMenu" back-stack entry. "Time Table" and
 * "eLecture" start activities instead, and an unrecognized name does nothing.
 */
package com.telvifen.parent.ui;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.telvifen.parent.TimeTableActivity_;
import com.telvifen.prkhatiwala.parent.R;
import com.telvaria.VideoDemoActivity;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final StudentMenuFragment fragment;

    MenuItemClickListener(StudentMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The transaction is begun up front but committed only when a fragment was chosen.
        FragmentTransaction ft = this.fragment.getActivity().getSupportFragmentManager().beginTransaction();
        // This local shadows the field, so the menu owner is reached through this.fragment.
        BaseFragment2 fragment = null;
        if (this.fragment.menus.get(position).getName().equals("Teacher")) {
            fragment = new TeacherFragment();
        } else if (this.fragment.menus.get(position).getName().equals("Homework")) {
            fragment = new HomeworkFragment2();
        } else if (this.fragment.menus.get(position).getName().equals("Syllabus")) {
            fragment = new SyllabusFragment2();
        } else if (this.fragment.menus.get(position).getName().equals("Assignment")) {
            fragment = new AssignmentFragment2();
        } else if (this.fragment.menus.get(position).getName().equals("Achievement")) {
            fragment = new AchievementFragment2();
        } else if (this.fragment.menus.get(position).getName().equals("Consent")) {
            fragment = new ConsentFragment2();
        }else if (this.fragment.menus.get(position).getName().equals("Leave Application")) {
            fragment = new LeaveApplicationFragment();
        }else if (this.fragment.menus.get(position).getName().equals("Exam Schedule")) {
            fragment = new ExamScheduleFragment2();
        }else if (this.fragment.menus.get(position).getName().equals("Result")) {
            // The "Result" entry opens ExamResultFragment3.
            fragment = new ExamResultFragment3();
        }else if (this.fragment.menus.get(position).getName().equals("Transport")) {
            fragment = new TransportFragment2();
        }else if (this.fragment.menus.get(position).getName().equals("Messages")) {
            fragment = new MessagesFragment2();
        }
        else if (this.fragment.menus.get(position).getName().equals("Fees")) {
            fragment = new FeesFragment_();
        }
        else if (this.fragment.menus.get(position).getName().equals("Attendance")) {
            fragment = new CalendarFragment3();
        }
        else if (this.fragment.menus.get(position).getName().equals("Time Table")) {
            // Starting an activity leaves fragment null, so no transaction is committed for this
            // entry.
            Intent intent = new Intent(this.fragment.getActivity(), TimeTableActivity_.class);
            this.fragment.startActivity(intent);
        }
        else if (this.fragment.menus.get(position).getName().equals("Food Calendar")) {
            fragment = new FoodCalendarFragment();
        }
        else if (this.fragment.menus.get(position).getName().equals("eLecture")) {
            Intent intent = new Intent(this.fragment.getActivity(), VideoDemoActivity.class);
            this.fragment.startActivity(intent);
        }

        // Replacing the fragment and adding it to the back stack lets the back button restore the
        // menu.
        if (fragment != null) {
            ft.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left);
            ft.replace(R.id.container, fragment, "SubMenu");
            ft.addToBackStack("SubMenu");
            ft.commit();
        }

    }
}
