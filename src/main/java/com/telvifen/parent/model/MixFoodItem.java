/*
 * Holds one food item of a date's mix: id, detail id, name and colour as public strings starting
 * empty.
 */
package com.telvifen.parent.model;

public class MixFoodItem {

    /**
     * The public fields let callers read id and detail id directly, since only name and colour
     * have getters.
     */
    public String FoodId="";

    public String getFoodColor() {
        return FoodColor;
    }

    public void setFoodDetailsId(String foodDetailsId) {
        FoodDetailsId = foodDetailsId;
    }

    public void setFoodId(String foodId) {
        FoodId = foodId;
    }

    public void setFoodName(String foodName) {
        FoodName = foodName;
    }

    public void setFoodColor(String foodColor) {
        FoodColor = foodColor;
    }

    public String getFoodName() {
        return FoodName;
    }

    public String FoodDetailsId="";
    public String FoodName="";
    public String FoodColor="";
}
