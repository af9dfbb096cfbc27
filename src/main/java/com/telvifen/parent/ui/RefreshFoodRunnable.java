/*
 * Calls the owning FoodFragment's refreshFood each time it is run.
 */
package com.telvifen.parent.ui;

class RefreshFoodRunnable implements Runnable {
   final FoodFragment owner;

   RefreshFoodRunnable(FoodFragment fragment) {
      this.owner = fragment;
   }

   public void run() {
      this.owner.refreshFood();
   }
}
