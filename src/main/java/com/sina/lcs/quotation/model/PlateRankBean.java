/*
 * Holds one plate ranking row together with its top security, filled by Gson from JSON keys that
 * start with a capital letter. Fields annotated with @SerializedName map keys such as PlateRate
 * onto lowercase fields. PlateCode, PlateName, TopSecurityCode and TopSecurityName carry no
 * annotation, so their own names serve as the keys.
 */
package com.sina.lcs.quotation.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PlateRankBean
    implements Serializable
{
    private String PlateCode;

    @SerializedName("PlateEi")
    private int plateEi;

    @SerializedName("PlateRate")
    private float plateRate;

    /**
     * Starts as "--", so a row whose JSON lacks the name still holds a placeholder.
     * TopSecurityName has the same default.
     */
    private String PlateName = "--";
    private String TopSecurityCode;

    @SerializedName("TopEi")
    private int topEi;

    @SerializedName("TopLsPri")
    private float topLsPri;

    @SerializedName("TopRate")
    private float topRate;
    private String TopSecurityName = "--";

    public String getPlateCode()
    {
        return this.PlateCode;
    }

    public int getPlateEi()
    {
        return this.plateEi;
    }

    public String getPlateName()
    {
        return this.PlateName;
    }

    public float getPlateRate()
    {
        return this.plateRate;
    }

    public int getTopEi()
    {
        return this.topEi;
    }

    public float getTopLsPri()
    {
        return this.topLsPri;
    }

    /**
     * getTopName and getTopSecurityName read the same field, and setTopName and setTopSecurityName
     * both write it. A value set through either pair is seen through both.
     */
    public String getTopName()
    {
        return this.TopSecurityName;
    }

    public float getTopRate()
    {
        return this.topRate;
    }

    public String getTopSecurityCode()
    {
        return this.TopSecurityCode;
    }

    public String getTopSecurityName()
    {
        return this.TopSecurityName;
    }

    public void setPlateCode(String plateCode)
    {
        this.PlateCode = plateCode;
    }

    public void setPlateEi(int plateEi)
    {
        this.plateEi = plateEi;
    }

    public void setPlateName(String plateName)
    {
        this.PlateName = plateName;
    }

    public void setPlateRate(float plateRate)
    {
        this.plateRate = plateRate;
    }

    public void setTopEi(int topEi)
    {
        this.topEi = topEi;
    }

    public void setTopLsPri(float topLsPri)
    {
        this.topLsPri = topLsPri;
    }

    public void setTopName(String topName)
    {
        this.TopSecurityName = topName;
    }

    public void setTopRate(float topRate)
    {
        this.topRate = topRate;
    }

    public void setTopSecurityCode(String topSecurityCode)
    {
        this.TopSecurityCode = topSecurityCode;
    }

    public void setTopSecurityName(String topSecurityName)
    {
        this.TopSecurityName = topSecurityName;
    }

    /**
     * Returns only PlateName, so converting the row to a string shows the plate name, or "--" by
     * default, and none of the other fields.
     */
    @Override
    public String toString()
    {
        return this.PlateName;
    }
}
