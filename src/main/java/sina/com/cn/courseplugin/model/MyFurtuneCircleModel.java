/*
 * Serializable holder for a fortune circle's fields; every member is public and read or set
 * directly, with no methods or checks.
 */
package sina.com.cn.courseplugin.model;

import java.io.Serializable;

public class MyFurtuneCircleModel implements Serializable {

    public String id;
    public String name;
    public String planner_name;
    public String surface_image;
    public String surface_summary;
    public String e_time;
    public boolean is_expired;
    public boolean is_relation_cource;
    public boolean is_relation_dynamic;
    public int is_changed;
    public String p_uid;
    public String show_sale_num;

}
