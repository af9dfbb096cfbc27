/*
 * Pairs a cast category id with its label; the fields are public and also have getters and
 * setters, so both routes reach the same values.
 */
package com.telvifen.parent.model;

public class CastCategory_Model
{
    /**
     * Being public, these fields can be set directly, bypassing the setters.
     */
    public String CastCategoryId ="";
    public String CastCategory = "";

    public String getCastCategory()
    {
        return CastCategory;
    }

    public String getCastCategoryId()
    {
        return CastCategoryId;
    }

    public void setCastCategory(String castCategory)
    {
        CastCategory = castCategory;
    }

    public void setCastCategoryId(String castCategoryId)
    {
        CastCategoryId = castCategoryId;
    }
}
