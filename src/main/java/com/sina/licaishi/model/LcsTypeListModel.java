/*
 * Holds one entry's summary, name, image, department and status strings plus a reply count and an
 * earning figure, with plain getters and setters only.
 */
package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * Serializable without a serialVersionUID, so the JVM derives one from the class shape. Adding or
 * removing a field changes it, and older serialized copies then fail with InvalidClassException.
 */
public class LcsTypeListModel implements Serializable {

    private String summary;
    private String name;
    private String image;
    private String department;
    private String is_fan;
    private String s_uid;
    private String attention;
    /**
     * Primitives: responseLength reads 0 and currentEarn reads 0.0 when never set, while the
     * string fields stay null.
     */
    private int responseLength;
    private double currentEarn;

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getIs_fan() {
        return is_fan;
    }

    public void setIs_fan(String is_fan) {
        this.is_fan = is_fan;
    }

    public String getS_uid() {
        return s_uid;
    }

    public void setS_uid(String s_uid) {
        this.s_uid = s_uid;
    }

    public String getAttention() {
        return attention;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }

    public int getResponseLength() {
        return responseLength;
    }

    public void setResponseLength(int responseLength) {
        this.responseLength = responseLength;
    }

    public double getCurrentEarn() {
        return currentEarn;
    }

    public void setCurrentEarn(double currentEarn) {
        this.currentEarn = currentEarn;
    }
}
