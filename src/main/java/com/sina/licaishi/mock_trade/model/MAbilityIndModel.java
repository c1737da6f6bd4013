/*
 * Serializable data holder for an entry with an id, ind_id, name, ask and view counts and a tag,
 * each reached through a plain getter and setter.
 */
package com.sina.licaishi.mock_trade.model;

import java.io.Serializable;

public class MAbilityIndModel implements Serializable {

    private int id;
    private int ind_id;
    private String name;
    private int ask_num;
    private int view_num;
    /**
     * Public, unlike the other fields, so it can be read or written directly as well as through
     * getTag and setTag.
     */
    public String tag;

    /**
     * This fixed id keeps Java serialization of stored instances compatible across class edits for
     * as long as it stays unchanged.
     */
    private static final long serialVersionUID = 1465217605084825709L;

    public MAbilityIndModel() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getInd_id() {
        return ind_id;
    }

    public void setInd_id(int ind_id) {
        this.ind_id = ind_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAsk_num() {
        return ask_num;
    }

    public void setAsk_num(int ask_num) {
        this.ask_num = ask_num;
    }

    public int getView_num() {
        return view_num;
    }

    public void setView_num(int view_num) {
        this.view_num = view_num;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Sets only ind_id and name; id and both counts stay 0 and tag stays null.
     */
    public MAbilityIndModel(int ind_id, String name) {
        this.ind_id = ind_id;
        this.name = name;
    }
}
