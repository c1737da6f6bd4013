/*
 * Serializable container for a list of circle entries. It uses public fields with no accessors, so
 * any code can read or replace them directly.
 */
package sina.com.cn.courseplugin.model;

import java.io.Serializable;
import java.util.List;

public class FurtuneCircleItemModel implements Serializable{

    /**
     * Null until assigned; the list and each entry are mutable and shared by reference.
     */
    public List<FurtuneCircleItemInfo> circle_list;

    public static class FurtuneCircleItemInfo implements Serializable {
        public boolean is_relation_cource;
        public boolean is_relation_dynamic;
        public String surface_summary;// 圈子描述
        public String name;// 所属圈子名称
        public String id;// 小圈id
        public String show_sale_num;
        public List<String> tags;
        public String surface_image;// 圈子图片
        public String c_time;// 创建时间
        public String planner_name;// 理财师名称
        public String p_uid;// 理财师uid
    }
}
