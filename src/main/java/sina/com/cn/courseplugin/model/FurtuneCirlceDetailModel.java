/*
 * Serializable detail record made of public fields and nested Serializable types for course,
 * discount, dynamic and image entries. Callers read and write the fields directly, and the only
 * logic is isOffShelf, which derives a boolean from status.
 */
package sina.com.cn.courseplugin.model;

import java.io.Serializable;
import java.util.List;

public class FurtuneCirlceDetailModel implements Serializable {
    public boolean has_privilege;
    public String surface_summary;
    public int status; // 2是下架
    public String show_sale_num;// 销量
    public String company_name;// 所属公司
    public String end_time;// 到期时间
    public String planner_avatar;// 理财师头像
    public String cert_number;// 证件号
    public String dynamic_count;// 动态个数
    public List<QualityCourseInfo> course_list;// 优质课程
    public String p_uid;
    public String course_count;// 课程个数
    public String title;// 小圈子名称
    public DiscountInfo discount_info;// 打折信息
    public List<FurtuneCircleDynamicInfo> dynamic_list;// 动态列表
    public String planner_name;
    public String circle_name;// 所属小圈子
    public List<String> user_list;// 订阅用户头像

    /**
     * Compares status with 2 only: a status of 2 gives true, while 0, 1 or any other value gives
     * false, including the 0 an instance holds when status was never set.
     */
    public boolean isOffShelf() {
        return status == 2;
    }

    public static class QualityCourseInfo implements Serializable {
        public String id;
        public String title;
        public String summary;
        public String image;
        public List<String> tags;
        public String c_time;
    }

    /**
     * Unlike the other nested types this one is not static, so each instance keeps a reference to
     * an enclosing FurtuneCirlceDetailModel and must be created as outer.new DiscountInfo().
     * Serializing it also serializes that outer object.
     */
    public class DiscountInfo implements Serializable {
        public String price;
        public String origin_price;// 原始价格
        public String time_text;// 时间文字
    }

    public static class FurtuneCircleDynamicInfo implements Serializable {
        public String id;// 动态id
        public FurtuneCircleDynamicContentInfo content_info;// 内容
        public String p_uid;
        public String comment_num;
        public String p_time;
        public int is_praise;
        public String praise_num;
        public String title;// 动态名称
        public String planner_name;// 理财师名字
        public String planner_avatar;// 理财师头像
    }

    public static class FurtuneCircleDynamicContentInfo implements Serializable {
        public String title;// 文章标题
        public List<ImageInfo> images;
        public String strip_content;// 内容
    }

    public static class ImageInfo implements Serializable {
        /**
         * h and w are ints, so an image entry with no size set reads 0 for both.
         */
        public int h;
        public int w;
        public String url;
    }

    public static class PlannerInfo implements Serializable {
        public String zizhi;
        public String p_uid;
        public String p_name;
        public String short_summary;
        public String image;
    }
}
