/*
 * Carries two independent lists in one response, religions and cast categories, each entry an id
 * and a label, alongside Success and Message strings.
 */
package com.telvifen.parent.data;

import java.util.ArrayList;

public class Religion_Category_Data
{
    public String Success;
    public String Message;

    /**
     * Both lists start empty rather than null; the two lists are filled separately and need not be
     * the same length.
     */
    public ArrayList<ResultReligion> ResultReligion = new ArrayList<>();
    public ArrayList<ResultCastCategory> ResultCastCategory = new ArrayList<>();

    public class ResultReligion
    {
        public String ReligionId;
        public String Religion;
    }

    public class ResultCastCategory
    {
        public String CastCategoryId;
        public String CastCategory;
    }
}
