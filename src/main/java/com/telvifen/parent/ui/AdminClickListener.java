package com.telvifen.parent.ui;

import android.content.Intent;
import android.view.View;

import com.telvifen.parent.AdminProfileActivity_;
import com.telvifen.parent.model.Admin;

class AdminClickListener implements com.telvifen.parent.ui.recyclerview.listener.RecyclerItemClickListener.OnItemClickListener {
    final AdminListFragment owner;

    AdminClickListener(AdminListFragment adminListFragment) {
        this.owner = adminListFragment;
    }

    @Override
    public void onItemClick(View view, int i) {
        // Position i indexes owner.admins directly, so the list must stay in the same order as the
        // adapter rows. A stale list gives the wrong admin or an IndexOutOfBoundsException.
        Admin admin = this.owner.admins.get(i);
        Intent intent = new Intent(this.owner.getActivity(), AdminProfileActivity_.class);
        // The receiving activity reads these exact string keys, so a renamed key silently yields a
        // missing extra.
        intent.putExtra("EmployeeId", admin.getEmployeeId());
        intent.putExtra("Name", admin.getName());
        intent.putExtra("EmailId", admin.getEmailId());
        intent.putExtra("ContactNumber", admin.getContactNumber());
        intent.putExtra("Designation", admin.getDesignation());
        this.owner.startActivity(intent);
    }
}
