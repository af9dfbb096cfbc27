package com.telvifen.parent.ui;

/**
 * Runnable that calls refreshProfile on the StudentProfileFragment given at construction.
 */
class MemberRunnable implements Runnable {
    final StudentProfileFragment owner;

    MemberRunnable(StudentProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refreshProfile();
    }
}
