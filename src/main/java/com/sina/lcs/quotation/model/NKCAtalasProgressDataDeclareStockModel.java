package com.sina.lcs.quotation.model;

import java.io.Serializable;

/**
 * One filing of a STAR market listing application: its title, date and the address of the
 * document.
 */
public class NKCAtalasProgressDataDeclareStockModel implements Serializable {
    private String title;
    private String date;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getUrl() {
        return url;
    }
}
