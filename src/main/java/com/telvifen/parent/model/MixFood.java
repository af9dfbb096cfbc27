/*
 * Groups food items under one date: a public date string and a public list of MixFoodItem.
 */
package com.telvifen.parent.model;

import java.util.List;

public class MixFood {

    public String FoodDate="";

    public String getFoodDate() {
        return FoodDate;
    }

    public List<MixFoodItem> getMixFoodItems() {
        return mixFoodItems;
    }

    public void setFoodDate(String foodDate) {
        FoodDate = foodDate;
    }

    public void setMixFoodItems(List<MixFoodItem> mixFoodItems) {
        this.mixFoodItems = mixFoodItems;
    }

    /**
     * No initializer, so getMixFoodItems returns null until setMixFoodItems runs.
     */
    public List<MixFoodItem> mixFoodItems;
}
