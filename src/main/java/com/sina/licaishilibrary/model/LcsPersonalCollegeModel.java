/*
 * Public-field holder with no accessors, made of two boolean flags, id, name, summary and sale
 * text, and a list of user strings.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;
import java.util.ArrayList;

public class LcsPersonalCollegeModel  implements Serializable {

    public boolean is_relation_dynamic;
    public boolean is_relation_cource;
    public String show_sale_num;
    public String surface_summary;
    public ArrayList<String> user_list;
    public String id;
    public String name;
}
