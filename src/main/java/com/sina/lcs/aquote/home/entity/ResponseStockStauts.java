package com.sina.lcs.aquote.home.entity;

/**
 * Answer of the watchlist's "checkOptionStock": whether the badge of the day's report shows
 * (status "1"), and the links of the morning and the evening report with their type.
 */
public class ResponseStockStauts {

    private String status;
    private String url;
    private String url_nine;
    private String type;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl_nine() {
        return url_nine;
    }

    public void setUrl_nine(String url_nine) {
        this.url_nine = url_nine;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
