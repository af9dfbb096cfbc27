/*
 * Wraps a package-private list of Food entries, starting empty, with no methods declared.
 */
package com.telvifen.parent.model;

import java.util.ArrayList;

public class FoodCalender {
    ArrayList<Food> ResultFood = new ArrayList<>();
}
