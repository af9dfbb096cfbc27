/*
 * Holds one food entry for a day: id, detail id, name, date and colour, all public strings
 * starting empty, also reachable through getters and setters.
 */
package com.telvifen.parent.model;

public class Food {

    public String getFoodColor() {
        return FoodColor;
    }

    /**
     * The fields are public, so code can bypass the setters and assign them directly, including to
     * null.
     */
    public String FoodId = "";

    public String getFoodDate() {
        return FoodDate;
    }

    public String getFoodDetailsId() {
        return FoodDetailsId;
    }

    public String getFoodId() {
        return FoodId;
    }

    public String getFoodName() {
        return FoodName;
    }

    public void setFoodColor(String foodColor) {
        FoodColor = foodColor;
    }

    public void setFoodDate(String foodDate) {
        FoodDate = foodDate;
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

    public String FoodDetailsId="";
    public String FoodName = "";
    public String FoodDate = "";
    public String FoodColor = "";

}
