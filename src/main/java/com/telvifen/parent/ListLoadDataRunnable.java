/*
 * Runnable whose run calls loadData on the AchieverListActivity passed in.
 */
package com.telvifen.parent;

class ListLoadDataRunnable implements Runnable {
    final AchieverListActivity list;

    ListLoadDataRunnable(AchieverListActivity list) {
        this.list = list;
    }

    @Override
    public void run() {
        list.loadData();
    }
}
