/*
 * Groups live data: bala_num, view_num, live_state and type as strings, a list of MBarrageModel
 * entries, and two lists of strings. Each private field has a plain getter and setter that store
 * or return the reference unchanged.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;
import java.util.List;

public class MTradeTimeBaseModel implements Serializable {
    private String bala_num;
    private List<MBarrageModel> barrage_list;
    /**
     * The lists are kept by reference. A caller that changes a list after passing it in changes
     * what the matching getter returns.
     */
    private List<String> lastest_ask_list;
    private List<String> lastest_view_list;
    private String live_state;
    /**
     * The fixed value keeps earlier serialized instances readable after compatible changes such as
     * new fields. Changing this number makes them fail to read with InvalidClassException.
     */
    private static final long serialVersionUID = 6732131242325L;
    private String type;
    private String view_num;

    public String getBala_num() {
        return this.bala_num;
    }

    public List<MBarrageModel> getBarrage_list() {
        return this.barrage_list;
    }

    public List<String> getLastest_ask_list() {
        return this.lastest_ask_list;
    }

    public List<String> getLastest_view_list() {
        return this.lastest_view_list;
    }

    public String getLive_state() {
        return this.live_state;
    }

    public String getType() {
        return this.type;
    }

    public String getView_num() {
        return this.view_num;
    }

    public void setBala_num(String bala_num) {
        this.bala_num = bala_num;
    }

    public void setBarrage_list(List<MBarrageModel> barrage_list) {
        this.barrage_list = barrage_list;
    }

    public void setLastest_ask_list(List<String> lastest_ask_list) {
        this.lastest_ask_list = lastest_ask_list;
    }

    public void setLastest_view_list(List<String> lastest_view_list) {
        this.lastest_view_list = lastest_view_list;
    }

    public void setLive_state(String live_state) {
        this.live_state = live_state;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setView_num(String view_num) {
        this.view_num = view_num;
    }
}
