/*
 * Holds one titled list of progress entries, each an NHSAtalasProgressStockModel, together with a
 * total and an update time, all stored as Serializable data. The getters and setters only store
 * and return the references.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;
import java.util.List;

public class NHSAtalasStockModel implements Serializable{

    private List<NHSAtalasProgressStockModel> progress;

    private String title;

    /**
     * Kept as text, so any numeric use needs the caller to parse it. It stays null until set.
     */
    private String total;

    private String update_time;

    public List<NHSAtalasProgressStockModel> getProgress() {
        return progress;
    }

    public String getTitle() {
        return title;
    }

    public String getTotal() {
        return total;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setProgress(List<NHSAtalasProgressStockModel> progress) {
        this.progress = progress;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
