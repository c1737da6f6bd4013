/*
 * Holds per-user figures stored next to p_uid: pln_num, two comment counts, two float rates, and
 * pln_max_ror as a String. All fields are private behind plain accessors that do no checks.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MUserExtModel implements Serializable {
    private static final long serialVersionUID = 1;
    private String p_uid;
    /**
     * This figure is text, while pln_success_rate and pln_year_rate are floats. Parse it before
     * comparing it with them.
     */
    private String pln_max_ror;
    private int pln_num;
    private int pln_p_comment_num;
    /**
     * A float keeps about seven significant digits, so 0.1f is stored as about 0.10000000149.
     * Numeric fields never set read as 0, which looks the same as a real zero.
     */
    private float pln_success_rate;
    /**
     * Kept separate from pln_p_comment_num, and no total of the two is stored or checked here.
     */
    private int pln_u_comment_num;
    private float pln_year_rate;

    public String getP_uid() {
        return this.p_uid;
    }

    public String getPln_max_ror() {
        return this.pln_max_ror;
    }

    public int getPln_num() {
        return this.pln_num;
    }

    public int getPln_p_comment_num() {
        return this.pln_p_comment_num;
    }

    public float getPln_success_rate() {
        return this.pln_success_rate;
    }

    public int getPln_u_comment_num() {
        return this.pln_u_comment_num;
    }

    public float getPln_year_rate() {
        return this.pln_year_rate;
    }

    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
    }

    public void setPln_max_ror(String pln_max_ror) {
        this.pln_max_ror = pln_max_ror;
    }

    public void setPln_num(int pln_num) {
        this.pln_num = pln_num;
    }

    public void setPln_p_comment_num(int pln_p_comment_num) {
        this.pln_p_comment_num = pln_p_comment_num;
    }

    public void setPln_success_rate(float pln_success_rate) {
        this.pln_success_rate = pln_success_rate;
    }

    public void setPln_u_comment_num(int pln_u_comment_num) {
        this.pln_u_comment_num = pln_u_comment_num;
    }

    public void setPln_year_rate(float pln_year_rate) {
        this.pln_year_rate = pln_year_rate;
    }
}
