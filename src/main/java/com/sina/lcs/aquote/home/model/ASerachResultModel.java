/*
 * Serializable search-result record of string fields, a status int and an isCurrent flag. Its only
 * logic is equals, which compares by name; everything else is a plain accessor.
 */
package com.sina.lcs.aquote.home.model;

import android.text.TextUtils;

import java.io.Serializable;

public class ASerachResultModel implements Serializable {
    /**
     * Fixed id, so Java serialization still accepts stored streams after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 1L;
    private String ExchID;
    private String Inst;
    private String Py;
    private String name;
    private int status;
    private String symbol;
    private String Type;
    private boolean isCurrent;

    /**
     * Two models are equal when the argument has a non-empty name equal to this one's name.
     * Otherwise it falls back to identity, so two models with null or empty names are equal only
     * when they are the same object.
     */
    public boolean equals(Object o){
        if(o instanceof ASerachResultModel){
            ASerachResultModel obj = (ASerachResultModel)o;
            if(!TextUtils.isEmpty(obj.getName())){
                return obj.getName().equals(getName());
            }
        }
        return super.equals(o);
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    public void setCurrent(boolean current) {
        isCurrent = current;
    }

    public String getExchID() {
        return ExchID;
    }

    public void setExchID(String exchID) {
        ExchID = exchID;
    }


    public String getInst() {
        return Inst;
    }

    public void setInst(String inst) {
        Inst = inst;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPy() {
        return Py;
    }

    public void setPy(String py) {
        Py = py;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }
}
