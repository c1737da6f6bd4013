/*
 * Serializable data holder for one recommendation entry in a content feed. It carries a type
 * string, a jump url, paging and timing markers, and one public field per kind of detail payload
 * (ask, view, dynamic, course, plan, banner and more), plus header, foot, planner and
 * special-topic lists. Nothing here decides which payload is set; unset object fields stay null,
 * ints 0 and booleans false.
 */
package com.sina.licaishi_library.model;

import com.sina.licaishilibrary.model.TalkTopModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import sina.com.cn.courseplugin.model.FurtuneCirlceDetailModel;

public class ReCommendModel implements Serializable {
    public String type;//tag(个股)、dynamic(直播)、course(课程)、silk(直播课)、ask(问答)、view(观点)、new(最新)、taoguRecord(套股)、package(团队课程)、banner、header
    public String url;//banner对应跳转的url
    public String lastIds;
    public String system_time;
    public int service_id;
    public String planner_name;                     //跨度身份理财师专用name
    public String title;
    public boolean is_vip;                          //is_vip判断是否为VIP，收费视频控制，true表示已开VIP
    public ArrayList<PlannerDetailModel> plannerList;
    public NewDetailModel newDetail;
    public List<LcsMarketDetailModel> marketDetail;
    public List<ReCommendTagDetailModel> tagsDetail;
    public DynamicDetailModel dynamicDetail;
    public ViewDetailModel viewDetail;
    public AskDetailModel askDetail;
    public ViewPackageDetailModel packageDetail;
    public SilkDetailModel silkDetail;
    public CourseDetailModel courseDetail;
    public PlanDetailModel planDetail;
    public TaoguRecordDetail taoguRecordDetail;
    public List<HeaderBean> header;
    public List<FootBean> foot;
    public HotDetailModel hotDetail;                            //热门
    public List<NewsAttPlannerModel> planner_list;              //推荐理财师
    public List<ReCommendNewModel.NowReadBean> nowRead;         //正在阅读
    public int is_td;
    public TalkTopModel bannerDetail;
    /**
     * Explicitly starts false, which matches the Java default, so it only changes when a caller
     * sets it.
     */
    public boolean is_refresh = false;
    public FurtuneCirlceDetailModel.FurtuneCircleDynamicInfo fortune_circle_dynamic_detail;                //奥能圈动态
    public SymbolsV2Model  symbolHeadInfo;
    /**
     * 特色投资专题
     */
    public List<SpecialListBean> specialList;

    /**
     * This accessor pair reads and writes the same public is_td field callers can reach directly,
     * so both routes see one value, with no conversion to boolean.
     */
    public int getIs_td() {
        return is_td;
    }

    public void setIs_td(int is_td) {
        this.is_td = is_td;
    }

    public static class FootBean implements Serializable {
        public String name;
        public int is_red;
    }

    /**
     * Each special-topic entry keeps its id as text and reuses SymbolsModel for its stock list,
     * whose elements are themselves Parcelable.
     */
    public static class SpecialListBean implements Serializable{
        /**
         * title : 【发行公告】定增
         * symbols : [{"name":"银行","code":"sz000001"}]
         * image :
         * id : 37395
         */

        public String title;
        public String image;
        public String id;
        public List<SymbolsModel> symbols;

    }
}
