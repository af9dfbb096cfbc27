/*
 * Pairs a title with a selected flag. Title has no setter, so only the two-argument constructor
 * gives it a value; the no-argument form leaves "" and false.
 */
package com.telvifen.parent.model;

/**
 * TimeSlot entity.
 */
public class TimeSlot {

    private String Title = "";
    /**
     * Boxed Boolean: setIsSelected(null) is accepted, and a caller unboxing the result would then
     * throw.
     */
    private Boolean IsSelected = false;

    public TimeSlot() {

    }

    public Boolean getIsSelected() {
        return IsSelected;
    }

    public String getTitle() {
        return Title;
    }

    public void setIsSelected(Boolean isSelected) {
        IsSelected = isSelected;
    }

    public TimeSlot(String title, Boolean isSelected) {
        this.Title = title;
        this.IsSelected = isSelected;
    }

}
