/*
 * Holds a response made of Success, Message and TermLength strings plus a list of city entries,
 * each carrying city, state and country values side by side.
 */
package com.telvifen.parent.data;

import java.util.ArrayList;

public class Auto_City_Data
{
    public String Success;
    public String Message;
    public String TermLength;

    /**
     * The list starts empty rather than null, so it can be iterated before anything is added;
     * Result is an inner, non-static class, so each entry needs an enclosing Auto_City_Data.
     */
    public ArrayList<Result> Result = new ArrayList<>();

    public class Result
    {
        public String CityId;
        public String City;
        public String StateId;
        public String State;
        public String Country;
    }
}
