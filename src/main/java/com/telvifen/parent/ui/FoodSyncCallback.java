package com.telvifen.parent.ui;

import com.telvifen.parent.model.Food;
import com.google.gson.reflect.TypeToken;

import java.util.Collection;

// Captures the generic collection type for Gson deserialization.
class FoodSyncCallback extends TypeToken<Collection<Food>> {
   final FoodFragment.FoodSyncTask task;

   /**
    * A type token for Collection<Food> despite its name; it handles no callbacks.
    */
   FoodSyncCallback(FoodFragment.FoodSyncTask syncTask) {
      this.task = syncTask;
   }
}
