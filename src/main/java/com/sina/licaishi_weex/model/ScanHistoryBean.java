/*
 * Holds a name and URL pair in public, mutable fields.
 */
package com.sina.licaishi_weex.model;

public class ScanHistoryBean{

    public ScanHistoryBean(String name, String url) {
        this.name = name;
        this.url = url;
    }
    public ScanHistoryBean() {
    }
    public String name;
    public String url;
}
