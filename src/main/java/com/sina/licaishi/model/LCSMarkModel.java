/*
 * Carries six text values about one p_uid: portfolio count, portfolio comment count, annualized
 * return, success rate and note count, each as a String. Every field is set and read only through
 * its getter and setter, with no parsing, so callers that need numbers must convert the text
 * themselves. An instance can go through Java serialization because the class declares a fixed
 * version id.
 */
package com.sina.licaishi.model;

import java.io.Serializable;

public class LCSMarkModel implements Serializable {
    
    /**
     * The version id is pinned to 1, so adding a field keeps old serialized instances readable;
     * the new field reads back as null.
     */
    private static final long serialVersionUID = 1L;
    private String p_uid;
    private String pln_num;//投资组合个数
    private String pln_p_comment_num;//投资组合评论数
    private String pln_year_rate;//投资组合年化收益率
    private String pln_success_rate;//投资组合成功率
    private String pln_u_comment_num;//投资笔记数量

    public String getP_uid() {
        return p_uid;
    }

    public String getPln_num() {
        return pln_num;
    }

    public String getPln_p_comment_num() {
        return pln_p_comment_num;
    }

    public String getPln_success_rate() {
        return pln_success_rate;
    }

    public String getPln_u_comment_num() {
        return pln_u_comment_num;
    }

    public String getPln_year_rate() {
        return pln_year_rate;
    }

    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
    }

    public void setPln_num(String pln_num) {
        this.pln_num = pln_num;
    }

    public void setPln_p_comment_num(String pln_p_comment_num) {
        this.pln_p_comment_num = pln_p_comment_num;
    }

    public void setPln_success_rate(String pln_success_rate) {
        this.pln_success_rate = pln_success_rate;
    }

    public void setPln_u_comment_num(String pln_u_comment_num) {
        this.pln_u_comment_num = pln_u_comment_num;
    }

    public void setPln_year_rate(String pln_year_rate) {
        this.pln_year_rate = pln_year_rate;
    }
}
