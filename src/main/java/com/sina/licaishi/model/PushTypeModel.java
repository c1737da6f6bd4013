package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * Where a pushed message leads: t picks the screen, with the id, planner id (pln_id), url or
 * key (k) that screen needs.
 */
public class PushTypeModel implements Serializable {

    private String t;
    private String id;
    private String pln_id;
    private String url;
    private String k;

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPln_id() {
        return pln_id;
    }

    public void setPln_id(String pln_id) {
        this.pln_id = pln_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getK() {
        return k;
    }

    public void setK(String k) {
        this.k = k;
    }
}
