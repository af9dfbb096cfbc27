/*
 * Holds a response made of Success, Message and TermLength strings plus a list of cast entries,
 * each an id and a name; Result is a non-static inner class, so each entry is bound to an
 * enclosing Auto_Cast_Data.
 */
package com.telvifen.parent.data;

import java.util.ArrayList;

public class Auto_Cast_Data
{
    public String Success;
    public String Message;
    public String TermLength;

    public ArrayList<Result> Result = new ArrayList<>();

    public class Result
    {
        public String CastId;
        public String Cast;
    }
}
