/*
 * Wraps the message detail activity's loadData call as a Runnable; running it does nothing else.
 */
package com.telvifen.parent;

class DataLoadingRunnable
    implements Runnable
{

    DataLoadingRunnable(MessageDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadData();
    }

    final MessageDetailActivity owner;
}
