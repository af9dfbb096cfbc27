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
        FragmentTransaction ft = this.fragment.getActivity().getSupportFragmentManager().beginTransaction();
        BaseFragment2 fragment = null;
        if (this.fragment.menus.get(position).getTitle().equals("Teacher")) {
            fragment = new TeacherFragment();
        } else if (this.fragment.menus.get(position).getTitle().equals("Homework")) {
            fragment = new HomeworkFragment2();
        } else if (this.fragment.menus.get(position).getTitle().equals("Syllabus")) {
            fragment = new SyllabusFragment2();
        } else if (this.fragment.menus.get(position).getTitle().equals("Assignment")) {
            fragment = new AssignmentFragment2();
        } else if (this.fragment.menus.get(position).getTitle().equals("Achievement")) {
            fragment = new AchievementFragment2();
        } else if (this.fragment.menus.get(position).getTitle().equals("Consent")) {
            fragment = new ConsentFragment2();
        }else if (this.fragment.menus.get(position).getTitle().equals("Leave Application")) {
            fragment = new LeaveApplicationFragment();
        }else if (this.fragment.menus.get(position).getTitle().equals("Exam Schedule")) {
            fragment = new ExamScheduleFragment2();
        }else if (this.fragment.menus.get(position).getTitle().equals("Result")) {
            fragment = new ExamResultFragment3();
        }else if (this.fragment.menus.get(position).getTitle().equals("Transport")) {
            fragment = new TransportFragment2();
        }else if (this.fragment.menus.get(position).getTitle().equals("Messages")) {
            fragment = new MessagesFragment2();
        }
        else if (this.fragment.menus.get(position).getTitle().equals("Fees")) {
            fragment = new FeesFragment2();
        }
        else if (this.fragment.menus.get(position).getTitle().equals("Attendance")) {
            fragment = new CalendarFragment3();
        }
        else if (this.fragment.menus.get(position).getTitle().equals("Time Table")) {
            Intent intent = new Intent(this.fragment.getActivity(), TimeTableActivity_.class);
            this.fragment.startActivity(intent);
        }
        else if (this.fragment.menus.get(position).getTitle().equals("Food Calendar")) {
            fragment = new FoodCalendarFragment();
        }
        else if (this.fragment.menus.get(position).getTitle().equals("eLecture")) {
            Intent intent = new Intent(this.fragment.getActivity(), VideoDemoActivity.class);
            this.fragment.startActivity(intent);
        }

        if (fragment != null) {
            ft.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left);
            ft.replace(R.id.container, fragment, "SubMenu");
            ft.addToBackStack("SubMenu");
            ft.commit();
        }

    }
}
