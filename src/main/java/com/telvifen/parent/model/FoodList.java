/*
 * Holds a food date and name as package-private strings, both starting empty.
 */
package com.telvifen.parent.model;

public class FoodList {
    String foodDate = "";
    String foodName = "";
}
