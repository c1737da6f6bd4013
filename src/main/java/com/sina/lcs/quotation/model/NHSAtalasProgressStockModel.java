/*
 * Holds four strings, not_pass, num, dclr_state and dclr_text, with one getter and one setter each
 * and no logic. Every field stays null until its setter runs. Even num is kept as text, so any
 * numeric parsing or null handling falls to the code that reads it.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;

public class NHSAtalasProgressStockModel implements Serializable {
    private String not_pass;
    private String num;
    private String dclr_state;
    private String dclr_text;

    public String getDclr_state() {
        return dclr_state;
    }

    public String getDclr_text() {
        return dclr_text;
    }

    public String getNot_pass() {
        return not_pass;
    }

    public String getNum() {
        return num;
    }

    public void setDclr_state(String dclr_state) {
        this.dclr_state = dclr_state;
    }

    public void setDclr_text(String dclr_text) {
        this.dclr_text = dclr_text;
    }

    public void setNot_pass(String not_pass) {
        this.not_pass = not_pass;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
