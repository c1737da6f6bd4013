/*
 * Serializable record of one app version entry: name, numeric code, update time, size, summary,
 * download url and a must-update flag. It is read and written through plain getters and setters,
 * with no checks or conversions.
 */
package com.sina.licaishi.model;

import java.io.Serializable;

public class VersionModel implements Serializable {
    /**
     * A fixed serial id keeps earlier serialized instances readable as long as the field set stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private String u_time;
    private String app_code;
    private String version;
    /**
     * The numeric build code is kept apart from the version string, and no comparison between the
     * two is made here.
     */
    private int version_code;
    private String terminal;
    private String summary;
    private int id;
    private String url;
    /**
     * Held as an int flag rather than a boolean; this class gives its values no meaning and never
     * reads it itself.
     */
    private int is_mustup;
    private String size;


    public String getApp_code() {
        return app_code;
    }

    public int getId() {
        return id;
    }

    public int getIs_mustup() {
        return is_mustup;
    }

    public String getSize() {
        return size;
    }

    public String getSummary() {
        return summary;
    }

    public String getTerminal() {
        return terminal;
    }

    public String getU_time() {
        return u_time;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public int getVersion_code() {
        return version_code;
    }

    public void setApp_code(String app_code) {
        this.app_code = app_code;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_mustup(int is_mustup) {
        this.is_mustup = is_mustup;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public void setU_time(String u_time) {
        this.u_time = u_time;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }


}
