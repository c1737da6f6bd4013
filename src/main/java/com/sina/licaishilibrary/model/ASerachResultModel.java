/*
 * Serializable holder for one search result row, with plain getters and setters over its fields.
 * equals and hashCode are overridden so that two results with the same non-empty name count as the
 * same entry. Any result without a name falls back to Object identity.
 */
package com.sina.licaishilibrary.model;

import android.text.TextUtils;

import java.io.Serializable;

public class ASerachResultModel implements Serializable {

    private static final long serialVersionUID = 1L;
    private String name;
    private String Py;
    private String ExchID;
    private String Inst;
    private String Type;
    private String symbol;
    private int status;
    private boolean isCurrent;
    public String getSymbol() {
        return symbol;
    }


    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }


    public String getName() {
        return name;
    }


    public void setName(String name) {
        this.name = name;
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


    public int getStatus() {
        return status;
    }


    public void setStatus(int status) {
        this.status = status;
    }


    public String getType() {
        return Type;
    }


    public void setType(String type) {
        Type = type;
    }


    public boolean isCurrent() {
        return isCurrent;
    }


    public void setCurrent(boolean isCurrent) {
        this.isCurrent = isCurrent;
    }

    public String getPy() {
        return Py;
    }

    public void setPy(String py) {
        Py = py;
    }





    /**
     * Two results are equal when the other one has a non-null, non-empty name equal to this one's
     * name, whatever their symbol, type or status. For example, two instances both named "A" with
     * different symbols are equal. Otherwise it falls back to super.equals, which is Object
     * identity here.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ASerachResultModel) {
            ASerachResultModel model = (ASerachResultModel) obj;
            if (!TextUtils.isEmpty(model.getName())) {
                return model.getName().equals(getName());
            }
        }
        return super.equals(obj);
    }

    /**
     * Kept in step with equals: a named model hashes by its name, so equal names give equal
     * hashes. A model whose name is null or empty uses the identity hash.
     */
    @Override
    public int hashCode() {
        return TextUtils.isEmpty(name) ? super.hashCode() : name.hashCode();
    }
    
}
