/*
 * Serializable model holding a title, key, value and the string s, plus four lists of unit models
 * for days, operation style, sort and type. Getters return the stored list references directly,
 * and setters store whatever list is passed. Changes made through either reference therefore show
 * through the other.
 */
package com.sina.licaishi.model;

import java.io.Serializable;
import java.util.List;

public class PlanMainSelectModel implements Serializable{
    private static final long serialVersionUID = 1L;
    
    public String getKey() {
        return key;
    }
    /**
     * Returns null until setDays is called or the field is assigned, because all four list fields
     * start out null.
     */
    public List<PlanMainSelectUnitModel> getDays() {
        return days;
    }
    public List<PlanMainSelectUnitModel> getOpt_style() {
        return opt_style;
    }
    public String getS() {
        return s;
    }
    public List<PlanMainSelectUnitModel> getSort() {
        return sort;
    }
    public String getTitle() {
        return title;
    }
    public List<PlanMainSelectUnitModel> getType() {
        return type;
    }
    public String getValue() {
        return value;
    }
    
    public void setDays(List<PlanMainSelectUnitModel> days) {
        this.days = days;
    }
    public void setKey(String key) {
        this.key = key;
    }
    public void setOpt_style(List<PlanMainSelectUnitModel> opt_style) {
        this.opt_style = opt_style;
    }
    public void setS(String s) {
        this.s = s;
    }
    public void setSort(List<PlanMainSelectUnitModel> sort) {
        this.sort = sort;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setType(List<PlanMainSelectUnitModel> type) {
        this.type = type;
    }
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * These fields are public and declared after the accessors, and both routes reach the same
     * storage.
     */
    public List<PlanMainSelectUnitModel> days;
    
    public String key;
    
    public List<PlanMainSelectUnitModel> opt_style;
    
    public String s;
    
    public List<PlanMainSelectUnitModel> sort;
    
    public String title;
    
    public List<PlanMainSelectUnitModel> type;
    
    public String value;
}
