/*
 * Describes a planner's certificate, company, position, industry, summary, image and names through
 * private fields with plain getters and setters. It also has two public int fields with no
 * accessors. No accessor validates or converts anything, so unset fields read as null or 0.
 */
package com.sina.licaishicircle.model;

import java.io.Serializable;

@SuppressWarnings("unused")
public class MPlannerInfoModel extends MBaseModel implements Serializable {


    /**
     * Every id here is a String, whereas MAskModel stores position_id and ind_id as ints, so
     * values moved between the two models need converting.
     */
    private String auth_id;
    private String cert_id;
    private String cert_number;
    private String company_id;
    private String position_id;
    private String ind_id;
    private String cert_name;
    private String company_name;
    private String position_name;
    private String ind_name;
    private String summary;
    private String image;
    private String p_name;
    private String p_uid;
    private String name;

    /**
     * partner_id and is_online are public and have no getters or setters, so they are read and
     * written directly, unlike the private fields above.
     */
    public int partner_id;
    public int is_online;


    public String getAuth_id() {
        return auth_id;
    }

    public void setAuth_id(String auth_id) {
        this.auth_id = auth_id;
    }


    public String getCert_id() {
        return cert_id;
    }

    public void setCert_id(String cert_id) {
        this.cert_id = cert_id;
    }

    public String getCert_number() {
        return cert_number;
    }

    public void setCert_number(String cert_number) {
        this.cert_number = cert_number;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getPosition_id() {
        return position_id;
    }

    public void setPosition_id(String position_id) {
        this.position_id = position_id;
    }

    public String getInd_id() {
        return ind_id;
    }

    public void setInd_id(String ind_id) {
        this.ind_id = ind_id;
    }

    public String getCert_name() {
        return cert_name;
    }

    public void setCert_name(String cert_name) {
        this.cert_name = cert_name;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getPosition_name() {
        return position_name;
    }

    public void setPosition_name(String position_name) {
        this.position_name = position_name;
    }

    public String getInd_name() {
        return ind_name;
    }

    public void setInd_name(String ind_name) {
        this.ind_name = ind_name;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getP_name() {
        return p_name;
    }

    public void setP_name(String p_name) {
        this.p_name = p_name;
    }

    public String getP_uid() {
        return p_uid;
    }

    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
    }

    /**
     * name is held apart from p_name. Nothing here chooses between them, so callers must pick the
     * one they need.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }



}
