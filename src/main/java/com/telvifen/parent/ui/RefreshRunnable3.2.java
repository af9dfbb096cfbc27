package com.telvifen.parent.ui;

class RefreshRunnable3 implements Runnable {
    final MyBoxFragment owner;

    RefreshRunnable3(MyBoxFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.startLoad();
    }
}
