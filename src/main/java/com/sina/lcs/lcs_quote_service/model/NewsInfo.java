/*
 * News list reply read by Gson: the JSON "list" array becomes news. Each item carries counts,
 * times, text and links, plus ex-prefixed fields for a linked security. The highlight colour
 * arrives as the string "1" or "0" and maps onto HighLight through its SerializedName values.
 */
package com.sina.lcs.lcs_quote_service.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewsInfo implements Serializable {

    @SerializedName("list")
    public ArrayList<News> news;
    public int totalNumber;

    public static class News {
        public int id;
        public boolean isBroadcast;

        @SerializedName("color")
        public HighLight highLight;
        public int isTop;
        public long publishTime;
        public long commentTime;
        public long setTopTime;
        /**
         * Declared as Object, so Gson keeps whatever JSON shape arrives, such as a string, a
         * number as Double, or a map.
         */
        public Object sourceType;
        public int videoView;
        public int likeNum;
        public int status;
        public int clickNum;
        public int fakeClickNum;
        public String title;
        public String content;
        public String link;
        public String authorId;
        public List<String> tags;
        public String cover;
        public String contentCover;
        public String videoUrl;
        public List<Integer> categoryIds;
        public String description;
        public String comment;
        public String extra;

        public String exMarket; //外部的市场
        public String exCode; // 外部的code
        public String exName; // 外面的股票名称
        public String exSymbol;//外部的code
        public String exExchange; // 外部SecurityExchange值
        public String exEi;
        public boolean exIsFromSina;

    }

    public enum HighLight {

        @SerializedName("1")
        HIGH_LIGHT,

        @SerializedName("0")
        NORMAL

    }

}
