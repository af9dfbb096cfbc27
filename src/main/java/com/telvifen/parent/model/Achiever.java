/*
 * Holds an achiever's display text, a name and a sort order as strings that all start empty; only
 * the first two have getters.
 */
package com.telvifen.parent.model;

public class Achiever
{
    private String StartText = "";
    private String AchieverName = "";
    private String SortOrder = "";

    public String getAchieverName() {
        return AchieverName;
    }

    public String getStartText() {
        return StartText;
    }
}
