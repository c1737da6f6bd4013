/*
 * A plain rank entry: nine String fields and one boolean, each behind a get/set pair that reads or
 * writes the field directly, with no checks or conversion.
 */
package com.sina.licaishicircle.model;

import java.io.Serializable;

public class rankModel implements Serializable {
    private String id;

    private String circle_id;

    private String uid;

    private String name;

    private String image;

    /**
     * s_uid is separate from uid; setting one never changes the other.
     */
    private String s_uid;

    /**
     * The getter is isIs_p, which JavaBeans introspection maps back to a property named is_p,
     * matching the field.
     */
    private boolean is_p;

    /**
     * c_time is kept as an unparsed String.
     */
    private String c_time;

    /**
     * sum and hot are Strings, so sorting them as text puts "10" before "9". Parse them first to
     * get numeric order.
     */
    private String sum;

    private String hot;

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCircle_id() {
        return this.circle_id;
    }

    public void setCircle_id(String circle_id) {
        this.circle_id = circle_id;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getS_uid() {
        return this.s_uid;
    }

    public void setS_uid(String s_uid) {
        this.s_uid = s_uid;
    }

    public boolean isIs_p() {
        return this.is_p;
    }

    public void setIs_p(boolean is_p) {
        this.is_p = is_p;
    }

    public String getC_time() {
        return this.c_time;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public String getSum() {
        return this.sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public String getHot() {
        return this.hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }
}
