/*
 * Serializable news item with its creation time as a number and as text, a title and links.
 */
package com.sina.lcs.lcs_quote_service.model;

import java.io.Serializable;

public class GmgNewsModel implements Serializable {

    public long ctime;
    public int news_id;
    public String media;
    public String ctime_str;
    public String title;
    public String url;
    public String waptitle;
    public String wapurl;

}
