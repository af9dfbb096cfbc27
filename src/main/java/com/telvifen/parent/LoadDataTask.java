/*
 * Runnable that calls loadData on the given ConsentDetailActivity whenever it runs.
 */
package com.telvifen.parent;

class LoadDataTask implements Runnable {

  final ConsentDetailActivity host;

  LoadDataTask(ConsentDetailActivity host) {
    this.host = host;
  }

  @Override
  public void run() {
    host.loadData();
  }
}
