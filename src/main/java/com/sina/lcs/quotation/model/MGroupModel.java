/*
 * Holds one group record: public id, name, hide flag, stock_num and symbol strings, a selection
 * flag, and a private list of HeaderFields behind a getter and setter. The constructors fill only
 * id and name, plus is_hide in the three-argument form. Every other field starts null or false.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;
import java.util.List;

public class MGroupModel implements Serializable {
    public String group_id;
    public String group_name;
    public String is_hide;//是否隐藏

    /**
     * No constructor sets isselect, so it always starts false.
     */
    public boolean isselect;//是否已选择
    private List<HeaderFields> header_fields;
    public MGroupModel() {
    }
    public MGroupModel(String group_id,String group_name){
        this.group_id = group_id;
        this.group_name = group_name;
    }

    public MGroupModel(String group_id,String group_name,String is_hide){
        this.group_id = group_id;
        this.group_name = group_name;
        this.is_hide = is_hide;

    }
    public List<HeaderFields> getHeader_fields() {
        return header_fields;
    }

    public void setHeader_fields(List<HeaderFields> header_fields) {
        this.header_fields = header_fields;
    }

    public String stock_num;

    public String symbol;

}
