/*
 * Holds one announcement in public fields with no accessors. AnnounmtID is a long, and every date,
 * time and link is a String.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;

public class ProductAnnouncement implements Serializable
{

    public long AnnounmtID;
    public String Entrydate;
    public String Entrytime;
    public String Link;
    public String Publishdate;
    public String Symbol;
    public String Title;
    public String Type;
    public String Url;
}
