/*
 * Runnable that calls loadMessagesIfNeeded on its MessagesFragment owner when run.
 */
package com.telvifen.parent.ui;

class DelayedRefreshTask implements Runnable {
    final MessagesFragment owner;
    DelayedRefreshTask(MessagesFragment owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadMessagesIfNeeded();

    }
}
