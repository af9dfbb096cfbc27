/*
 * Holds a response made of Success, Message and TermLength strings plus a list of pincode entries,
 * each repeating the city, state and country that the pincode belongs to.
 */
package com.telvifen.parent.data;

import java.util.ArrayList;

public class Auto_Pincode_Data
{
    public String Success;
    public String Message;
    public String TermLength;

    /**
     * Starts as an empty list; entries are inner, non-static Result objects, so creating one
     * requires an Auto_Pincode_Data instance to attach to.
     */
    public ArrayList<Result> Result = new ArrayList<>();

    public class Result
    {
        public String PincodeId;
        public String Pincode;
        public String CityId;
        public String City;
        public String StateId;
        public String State;
        public String Country;
    }
}
