/*
 * Describes one question-and-answer package, holding its counts, status, times and planner data as
 * public fields. It can convert itself into the library's MPkgModel.
 */
package com.sina.licaishicircle.model;

import com.sina.licaishilibrary.model.MPkgModel;

import java.io.Serializable;

public class MPackageBaseModel extends MBaseModel implements Serializable {

    public String title;//问答组合标题
    public String summary;//问答组合描述
    public String image;//问答组合封面
    public int view_num;//浏览人数
    public int collect_num;//收藏人数
    public String id;//问答组合id
    public String p_name;//投顾名字
    public int status;//组合状态
    public String c_time;//创建时间  时间

    public String update_time;//更新时间
    public int sub_num;//订阅人数
    public String pkg_id;
    public String praise_num;// 点赞数
    public String against_num;//拍砖数
    public int comment_num;//评论数
    public String p_uid;
    public String company;//公司名

    public String view_time;//查看时间

    public int is_buy;//是否购买
    public int hot_num;//热门度
    public String end_time;//结束时间
    public String pub_ratio;

    public MGradeInfoModel p_grade_info;

    public int is_sale_stopt;

    /**
     * 是否关注
     */
    public String is_sub;
    public int content_num;
    public String v_id;

    /**
     * Copies only id, title, image, summary, status, c_time, the view, collect, sub, praise,
     * against and comment counts. The ints view_num, collect_num and sub_num become strings by
     * concatenation, so view_num 12 becomes "12", while status and comment_num stay ints. Fields
     * such as p_name, pkg_id and is_buy are not copied. A null argument throws
     * NullPointerException.
     */
    public static MPkgModel createPkgModel(MPackageBaseModel baseModel) {
        MPkgModel model = new MPkgModel();
        model.id = baseModel.id;
        model.title = baseModel.title;
        model.image = baseModel.image;
        model.summary = baseModel.summary;
        model.view_num = baseModel.view_num + "";
        model.collect_num = baseModel.collect_num + "";
        model.status = baseModel.status ;
        model.c_time = baseModel.c_time;
        model.sub_num = baseModel.sub_num + "";
        model.praise_num= baseModel.praise_num;
        model.against_num= baseModel.against_num;
        model.comment_num= baseModel.comment_num;
        return model;
    }

    /**
     * Sum of collect_num and sub_num; for example, 3 and 5 give 8.
     */
    public int getFollowNum() {
        return collect_num + sub_num;
    }

}
