package com.sina.lcs.quotation.model;

import java.io.Serializable;

/**
 * Holds one news item in public fields. Oid is a long and every other value, Updatetime included,
 * is a String, so ordering by time needs parsing or a fixed-width format.
 */
public class ProductNews
    implements Serializable
{

    public String Content;


    public long Oid;


    public String Stitle;


    public String SinaUrl;


    public String Title;


    public String Summary;


    public String Url;


    public String Author;


    public String Mediasource;


    public String Intro;


    public String Wapurl;


    public String Symbol;


    public String Keywords;


    public String Updatetime;


    public String Wapsummary;


    public String Medianame;
}
