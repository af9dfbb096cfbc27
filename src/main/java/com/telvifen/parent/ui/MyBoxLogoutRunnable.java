/*
 * Logs the user out for a RefreshMyBoxTask by reaching its fragment. It then opens LoginActivity_
 * and finishes the host activity.
 */
package com.telvifen.parent.ui;

import android.content.Intent;

import com.telvifen.parent.LoginActivity_;

class MyBoxLogoutRunnable implements java.lang.Runnable {
    final MyBoxFragment.RefreshMyBoxTask owner;

    MyBoxLogoutRunnable(MyBoxFragment.RefreshMyBoxTask refreshMyBoxTask) {
        this.owner = refreshMyBoxTask;
    }

    @Override
    public void run() {
        this.owner.fragment.preferenceUtility.logout();
        this.owner.fragment.startActivity(new Intent(this.owner.fragment.getActivity(), LoginActivity_.class));
        this.owner.fragment.getActivity().finish();
    }
}
