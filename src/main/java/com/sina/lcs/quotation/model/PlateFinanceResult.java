/*
 * Holds three lists of Finance entries. Gson maps the JSON keys IndustryPlate, ConceptPlate and
 * RegionPlate onto fields whose names start in lowercase.
 */
package com.sina.lcs.quotation.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PlateFinanceResult implements Serializable
{
    /**
     * Each list starts as an empty ArrayList. Gson builds the object through the implicit no-arg
     * constructor, so a missing key leaves the getter returning an empty list rather than null. A
     * setter given null still replaces the list with null.
     */
    @SerializedName("IndustryPlate")
    private List<Finance> industryPlate = new ArrayList<>();

    @SerializedName("ConceptPlate")
    private List<Finance> conceptPlate = new ArrayList<>();

    @SerializedName("RegionPlate")
    private List<Finance> regionPlate = new ArrayList<>();

    public List<Finance> getConceptPlate()
    {
        return this.conceptPlate;
    }

    public List<Finance> getIndustryPlate()
    {
        return this.industryPlate;
    }

    public List<Finance> getRegionPlate()
    {
        return this.regionPlate;
    }

    public void setConceptPlate(List<Finance> conceptPlate)
    {
        this.conceptPlate = conceptPlate;
    }

    public void setIndustryPlate(List<Finance> industryPlate)
    {
        this.industryPlate = industryPlate;
    }

    public void setRegionPlate(List<Finance> regionPlate)
    {
        this.regionPlate = regionPlate;
    }
}
