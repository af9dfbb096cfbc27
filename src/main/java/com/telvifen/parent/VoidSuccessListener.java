package com.telvifen.parent;

class VoidSuccessListener implements c.c.a.b.h.e_2<Void> {
    final LoginActivity task;

    VoidSuccessListener(LoginActivity task) {
        this.task = task;
    }

    /**
     * The success result is ignored; the LoginActivity is only held.
     */
    @Override
    public void a(Void aVoid) {

    }
}
