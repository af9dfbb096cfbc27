/*
 * A Runnable that calls startLoad on the MyBoxFragment it was built with.
 */
package com.telvifen.parent.ui;

class MyBoxLoadRunnable implements Runnable {
    final MyBoxFragment owner;

    MyBoxLoadRunnable(MyBoxFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.startLoad();
    }
}
