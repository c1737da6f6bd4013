/*
 * Holds one combined set of sections as a tree of plain data objects. The top-level class keeps
 * references to library models and to the nested bean classes declared here. Each level offers
 * only getters and setters, with no logic, checks or derived values. Data enters through setters
 * and leaves through getters, unchanged and uncopied. Every nested class here implements
 * Serializable, so the tree can go through standard Java serialization if the referenced library
 * models allow it. Unset fields read null, 0 or 0.0, so readers must handle sections that were
 * never filled.
 */
package com.sina.licaishi.model;

import com.sina.licaishilibrary.model.EvaluateDataModel;
import com.sina.licaishilibrary.model.MAskStatisticModel;
import com.sina.licaishilibrary.model.MBulletinModel;
import com.sina.licaishilibrary.model.MLcsPlanVipModel;
import com.sina.licaishilibrary.model.MLcsStatisticModel;
import com.sina.licaishilibrary.model.MPlanStatisticModel;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishilibrary.model.MViewStateModel;
import com.sina.licaishilibrary.model.VMAskMode;
import com.sina.licaishilibrary.model.VMViewMode;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level holder: each field is an independent section and no setter reads or changes another
 * field, so any section can be null while the rest are filled.
 */
public class PlannerRelationMsgModel implements Serializable {

    /**
     * A fixed serialVersionUID keeps this class's stream identity stable across edits to its
     * members; changing the number makes instances serialized before the change fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -570327367265371064L;
    private VMAskMode ask_list;
    private MAskStatisticModel ask_stat;
    private MLcsStatisticModel base_stat;
    /**
     * The three list sections (bg_image, last_comment, plan_rank) stay null until set, not empty,
     * so iterate only after a null check.
     */
    private List<BgImageBean> bg_image;
    private MBulletinModel bulletin;
    private MLcsInfoCircleModel circle_info;
    private CircleLiveBean circle_live;
    private CourseListBean course_list;
    /**
     * course_num is held as text and this class never parses it; a caller that compares or adds
     * counts must parse it and handle null or non-numeric text itself.
     */
    private String course_num;
    private EvaluateDataModel grade_page;
    private List<LastCommentBean> last_comment;
    private MPlanerModel latest_plan;
    private VMPkgModel pkg_list;
    private VMPlanModel plan_list;
    /**
     * plan_num is text for the same reason as course_num: no conversion happens here.
     */
    private String plan_num;
    private List<PlanRankBean> plan_rank;
    private MPlanStatisticModel plan_stat;
    private MLcsPlanVipModel planner_vip;
    private MUserModel planner;
    private SilkListBean silk_list;
    /**
     * As a primitive, silk_on reads 0 when never set, which cannot be told apart from an explicit
     * 0, and any int is accepted without a range check.
     */
    private int silk_on;
    private VMViewMode view_list;
    private MViewStateModel view_stat;
    /**
     * Unlike its neighbours, this field name starts with a capital letter; the getPageSetting and
     * setPageSetting pair still reaches it, but anything that matches fields by name sees
     * PageSetting, not pageSetting.
     */
    private PageSettingModel PageSetting;

    /**
     * Getters return the stored reference itself, so a caller that changes a returned model or
     * list also changes what this object holds.
     */
    public VMAskMode getAsk_list() {
        return ask_list;
    }

    public MAskStatisticModel getAsk_stat() {
        return ask_stat;
    }

    public MLcsStatisticModel getBase_stat() {
        return base_stat;
    }

    /**
     * The returned list is the same instance passed to setBg_image, so adding or removing images
     * through it alters this object's section.
     */
    public List<BgImageBean> getBg_image() {
        return bg_image;
    }

    public MBulletinModel getBulletin() {
        return bulletin;
    }

    public MLcsInfoCircleModel getCircle_info() {
        return circle_info;
    }

    public CircleLiveBean getCircle_live() {
        return circle_live;
    }

    public CourseListBean getCourse_list() {
        return course_list;
    }

    public String getCourse_num() {
        return course_num;
    }

    public EvaluateDataModel getGrade_page() {
        return grade_page;
    }

    public List<LastCommentBean> getLast_comment() {
        return last_comment;
    }

    public MPlanerModel getLatest_plan() {
        return latest_plan;
    }

    /**
     * Returns the capitalized PageSetting field, or null if setPageSetting was never called.
     */
    public PageSettingModel getPageSetting() {
        return PageSetting;
    }

    public VMPkgModel getPkg_list() {
        return pkg_list;
    }

    public VMPlanModel getPlan_list() {
        return plan_list;
    }

    public String getPlan_num() {
        return plan_num;
    }

    public List<PlanRankBean> getPlan_rank() {
        return plan_rank;
    }

    public MPlanStatisticModel getPlan_stat() {
        return plan_stat;
    }

    /**
     * The accessor pair is named plan_vip while the field is planner_vip, so JavaBeans
     * introspection reports a plan_vip property, whereas field-based tools see planner_vip;
     * renaming either side breaks only the tools that use that side.
     */
    public MLcsPlanVipModel getPlan_vip() {
        return planner_vip;
    }

    public MUserModel getPlanner() {
        return planner;
    }

    public SilkListBean getSilk_list() {
        return silk_list;
    }

    /**
     * Returns 0 when silk_on was never set.
     */
    public int getSilk_on() {
        return silk_on;
    }

    public VMViewMode getView_list() {
        return view_list;
    }

    public MViewStateModel getView_stat() {
        return view_stat;
    }

    /**
     * Setters store the given reference as is, with no copy and no null check, so passing null
     * clears that section.
     */
    public void setAsk_list(VMAskMode ask_list) {
        this.ask_list = ask_list;
    }

    public void setAsk_stat(MAskStatisticModel ask_stat) {
        this.ask_stat = ask_stat;
    }

    public void setBase_stat(MLcsStatisticModel base_stat) {
        this.base_stat = base_stat;
    }

    /**
     * The list is kept by reference, not copied, so later changes the caller makes to it show up
     * through getBg_image.
     */
    public void setBg_image(List<BgImageBean> bg_image) {
        this.bg_image = bg_image;
    }

    public void setBulletin(MBulletinModel bulletin) {
        this.bulletin = bulletin;
    }

    public void setCircle_info(MLcsInfoCircleModel circle_info) {
        this.circle_info = circle_info;
    }

    public void setCircle_live(CircleLiveBean circle_live) {
        this.circle_live = circle_live;
    }

    public void setCourse_list(CourseListBean course_list) {
        this.course_list = course_list;
    }

    public void setCourse_num(String course_num) {
        this.course_num = course_num;
    }

    public void setGrade_page(EvaluateDataModel grade_page) {
        this.grade_page = grade_page;
    }

    public void setLast_comment(List<LastCommentBean> last_comment) {
        this.last_comment = last_comment;
    }

    public void setLatest_plan(MPlanerModel latest_plan) {
        this.latest_plan = latest_plan;
    }

    /**
     * No this. prefix is needed only because the parameter pageSetting differs in case from the
     * field PageSetting; if the parameter were renamed to match the field, the line would assign
     * the parameter to itself and leave the field unchanged.
     */
    public void setPageSetting(PageSettingModel pageSetting) {
        PageSetting = pageSetting;
    }

    public void setPkg_list(VMPkgModel pkg_list) {
        this.pkg_list = pkg_list;
    }

    public void setPlan_list(VMPlanModel plan_list) {
        this.plan_list = plan_list;
    }

    public void setPlan_num(String plan_num) {
        this.plan_num = plan_num;
    }

    public void setPlan_rank(List<PlanRankBean> plan_rank) {
        this.plan_rank = plan_rank;
    }

    public void setPlan_stat(MPlanStatisticModel plan_stat) {
        this.plan_stat = plan_stat;
    }

    /**
     * The parameter is named after the field planner_vip, while the method name follows plan_vip.
     */
    public void setPlan_vip(MLcsPlanVipModel planner_vip) {
        this.planner_vip = planner_vip;
    }

    public void setPlanner(MUserModel planner) {
        this.planner = planner;
    }

    public void setSilk_list(SilkListBean silk_list) {
        this.silk_list = silk_list;
    }

    public void setSilk_on(int silk_on) {
        this.silk_on = silk_on;
    }

    public void setView_list(VMViewMode view_list) {
        this.view_list = view_list;
    }

    public void setView_stat(MViewStateModel view_stat) {
        this.view_stat = view_stat;
    }

    /**
     * Wraps course entries in a single data list with one DataBean per entry; a missing list stays
     * null rather than empty.
     */
    public static class CourseListBean implements Serializable{
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One entry: ids, times, dates, counts and prices are all text with no parsing, three int
         * fields act as numeric flags, sub_end_date is untyped, and bz and tags are lists of
         * strings.
         */
        public static class DataBean implements Serializable {
            private String c_time;
            private String class_num;
            private String comment_num;
            private String course_id;
            private String end_date;
            private String expect_class_num;
            private String id;
            private String image;
            /**
             * is_buy, is_comment and is_sub are primitives, so an unset value reads 0, and no
             * range is enforced, so any int can be stored.
             */
            private int is_buy;
            private int is_comment;
            private int is_sub;
            private String last_utime;
            private String order_time;
            private String orders;
            private String p_uid;
            private String recommend;
            private String start_date;
            /**
             * Declared as Object, unlike the other date fields, so it can hold a value of any
             * type; callers must check the runtime type, for example with instanceof, before
             * casting, or a ClassCastException follows.
             */
            private Object sub_end_date;
            /**
             * Kept as text, so turning the price into a number, and handling null or malformed
             * text, is left to the caller.
             */
            private String subscription_price;
            private String summary;
            private String summary_image;
            private String target_user;
            private String title;
            private String type;
            private String u_time;
            private String video;
            private String video_url;
            /**
             * bz and tags are separate lists of strings, null until set and returned by reference.
             */
            private List<String> bz;
            private List<String> tags;

            public List<String> getBz() {
                return bz;
            }

            public String getC_time() {
                return c_time;
            }

            public String getClass_num() {
                return class_num;
            }

            public String getComment_num() {
                return comment_num;
            }

            public String getCourse_id() {
                return course_id;
            }

            public String getEnd_date() {
                return end_date;
            }

            public String getExpect_class_num() {
                return expect_class_num;
            }

            public String getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public int getIs_buy() {
                return is_buy;
            }

            public int getIs_comment() {
                return is_comment;
            }

            public int getIs_sub() {
                return is_sub;
            }

            public String getLast_utime() {
                return last_utime;
            }

            public String getOrder_time() {
                return order_time;
            }

            public String getOrders() {
                return orders;
            }

            public String getP_uid() {
                return p_uid;
            }

            public String getRecommend() {
                return recommend;
            }

            public String getStart_date() {
                return start_date;
            }

            /**
             * Returns the untyped value as stored; see the field for the type check callers need.
             */
            public Object getSub_end_date() {
                return sub_end_date;
            }

            public String getSubscription_price() {
                return subscription_price;
            }

            public String getSummary() {
                return summary;
            }

            public String getSummary_image() {
                return summary_image;
            }

            public List<String> getTags() {
                return tags;
            }

            public String getTarget_user() {
                return target_user;
            }

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }

            public String getU_time() {
                return u_time;
            }

            public String getVideo() {
                return video;
            }

            public String getVideo_url() {
                return video_url;
            }

            public void setBz(List<String> bz) {
                this.bz = bz;
            }

            public void setC_time(String c_time) {
                this.c_time = c_time;
            }

            public void setClass_num(String class_num) {
                this.class_num = class_num;
            }

            public void setComment_num(String comment_num) {
                this.comment_num = comment_num;
            }

            public void setCourse_id(String course_id) {
                this.course_id = course_id;
            }

            public void setEnd_date(String end_date) {
                this.end_date = end_date;
            }

            public void setExpect_class_num(String expect_class_num) {
                this.expect_class_num = expect_class_num;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setIs_buy(int is_buy) {
                this.is_buy = is_buy;
            }

            public void setIs_comment(int is_comment) {
                this.is_comment = is_comment;
            }

            public void setIs_sub(int is_sub) {
                this.is_sub = is_sub;
            }

            public void setLast_utime(String last_utime) {
                this.last_utime = last_utime;
            }

            public void setOrder_time(String order_time) {
                this.order_time = order_time;
            }

            public void setOrders(String orders) {
                this.orders = orders;
            }

            public void setP_uid(String p_uid) {
                this.p_uid = p_uid;
            }

            public void setRecommend(String recommend) {
                this.recommend = recommend;
            }

            public void setStart_date(String start_date) {
                this.start_date = start_date;
            }

            public void setSub_end_date(Object sub_end_date) {
                this.sub_end_date = sub_end_date;
            }

            public void setSubscription_price(String subscription_price) {
                this.subscription_price = subscription_price;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public void setSummary_image(String summary_image) {
                this.summary_image = summary_image;
            }

            public void setTags(List<String> tags) {
                this.tags = tags;
            }

            public void setTarget_user(String target_user) {
                this.target_user = target_user;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setU_time(String u_time) {
                this.u_time = u_time;
            }

            public void setVideo(String video) {
                this.video = video;
            }

            public void setVideo_url(String video_url) {
                this.video_url = video_url;
            }
        }
    }

    /**
     * Pairs its own circle_id with one LiveBean and an int liveType; the LiveBean carries its own
     * circleId and circle_id, and nothing here keeps these ids equal.
     */
    public static class CircleLiveBean implements Serializable{
        private String circle_id;
        private LiveBean live;
        /**
         * liveType is a primitive that reads 0 when unset; no set of allowed values is defined
         * here.
         */
        private int liveType;

        public String getCircle_id() {
            return circle_id;
        }

        public LiveBean getLive() {
            return live;
        }

        public int getLiveType() {
            return liveType;
        }

        public void setCircle_id(String circle_id) {
            this.circle_id = circle_id;
        }

        public void setLive(LiveBean live) {
            this.live = live;
        }

        public void setLiveType(int liveType) {
            this.liveType = liveType;
        }

        /**
         * No nested class in this file declares a serialVersionUID, so the runtime computes one
         * from the class shape, and adding, removing or retyping a member makes instances
         * serialized before the change unreadable.
         */
        public static class LiveBean implements Serializable{
            private String circleId;
            private String circleTitle;
            private String image;
            private String liveTitle;
            private String begin_time;
            private String end_time;
            /**
             * status and people are ints and read 0 when unset, while tatio and user_num are text;
             * the class converts between none of these.
             */
            private int status;
            private String tatio;
            private String user_num;
            private int people;
            private String real_name;
            private String notice;

            /**
             * circle_id is a separate field from circleId above, with its own accessors; setting
             * one leaves the other untouched, so code reading one must know which one was filled.
             */
            private String circle_id;

            public String getCircle_id() {
                return circle_id;
            }

            public void setCircle_id(String circle_id) {
                this.circle_id = circle_id;
            }

            /**
             * Returns circleId only, never falling back to circle_id.
             */
            public String getCircleId() {
                return circleId;
            }

            public String getCircleTitle() {
                return circleTitle;
            }

            public String getImage() {
                return image;
            }

            public String getLiveTitle() {
                return liveTitle;
            }

            public String getBegin_time() {
                return begin_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public int getStatus() {
                return status;
            }

            public String getTatio() {
                return tatio;
            }

            public String getUser_num() {
                return user_num;
            }

            public int getPeople() {
                return people;
            }

            public String getReal_name() {
                return real_name;
            }

            public String getNotice() {
                return notice;
            }

            public void setCircleId(String circleId) {
                this.circleId = circleId;
            }

            public void setCircleTitle(String circleTitle) {
                this.circleTitle = circleTitle;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setLiveTitle(String liveTitle) {
                this.liveTitle = liveTitle;
            }

            public void setBegin_time(String begin_time) {
                this.begin_time = begin_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setTatio(String tatio) {
                this.tatio = tatio;
            }

            public void setUser_num(String user_num) {
                this.user_num = user_num;
            }

            public void setPeople(int people) {
                this.people = people;
            }

            public void setReal_name(String real_name) {
                this.real_name = real_name;
            }

            public void setNotice(String notice) {
                this.notice = notice;
            }
        }
    }

    /**
     * Every field is a String, ids and c_time included, so ordering by time or comparing ids
     * numerically needs parsing by the caller.
     */
    public static class LastCommentBean implements Serializable {
        private String c_time;
        private String cmn_id;
        private String cmn_type;
        private String content;
        private String discussion_id;
        private String discussion_type;
        private String relation_id;
        private String reply_id;
        private String root_reply_id;
        /**
         * u_type is text; compare it with equals, not ==, because two equal strings need not be
         * the same object.
         */
        private String u_type;
        private String uid;

        public String getC_time() {
            return c_time;
        }

        public String getCmn_id() {
            return cmn_id;
        }

        public String getCmn_type() {
            return cmn_type;
        }

        public String getContent() {
            return content;
        }

        public String getDiscussion_id() {
            return discussion_id;
        }

        public String getDiscussion_type() {
            return discussion_type;
        }

        public String getRelation_id() {
            return relation_id;
        }

        public String getReply_id() {
            return reply_id;
        }

        public String getRoot_reply_id() {
            return root_reply_id;
        }

        public String getU_type() {
            return u_type;
        }

        public String getUid() {
            return uid;
        }

        public void setC_time(String c_time) {
            this.c_time = c_time;
        }

        public void setCmn_id(String cmn_id) {
            this.cmn_id = cmn_id;
        }

        public void setCmn_type(String cmn_type) {
            this.cmn_type = cmn_type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDiscussion_id(String discussion_id) {
            this.discussion_id = discussion_id;
        }

        public void setDiscussion_type(String discussion_type) {
            this.discussion_type = discussion_type;
        }

        public void setRelation_id(String relation_id) {
            this.relation_id = relation_id;
        }

        public void setReply_id(String reply_id) {
            this.reply_id = reply_id;
        }

        public void setRoot_reply_id(String root_reply_id) {
            this.root_reply_id = root_reply_id;
        }

        public void setU_type(String u_type) {
            this.u_type = u_type;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }

    /**
     * Numeric values come in three forms that are never derived from each other: doubles
     * (avg_curr_ror, compare_market, loss_control, total_success_rate_trade), ints (rank,
     * rank_change, rank_type, total_trade_num, is_new, is_plan) and text (pln_num,
     * pln_success_rate, pln_year_rate, profit_loss_ratio).
     */
    public static class PlanRankBean implements Serializable{
        /**
         * The double fields read 0.0 when unset and use binary floating point, so a value such as
         * 0.1 is stored only approximately and exact equality tests on them can fail.
         */
        private double avg_curr_ror;
        private String best_choice;
        private String company_name;
        private double compare_market;
        private GradeInfoBean grade_info;
        private String image;
        private int is_new;
        private int is_plan;
        private double loss_control;
        private String name;
        private String p_uid;
        private String pln_num;
        private String pln_success_rate;
        private String pln_year_rate;
        private String position;
        private String profit_loss_ratio;
        private int rank;
        /**
         * rank_change accepts negative as well as positive ints; nothing here relates it to rank.
         */
        private int rank_change;
        private int rank_type;
        private double total_success_rate_trade;
        private int total_trade_num;
        /**
         * The wildcard leaves the element type open, so elements can be read only as Object and
         * must be type-checked before use, and setPlan_info accepts a list of any element type.
         */
        private List<?> plan_info;

        public double getAvg_curr_ror() {
            return avg_curr_ror;
        }

        public String getBest_choice() {
            return best_choice;
        }

        public String getCompany_name() {
            return company_name;
        }

        public double getCompare_market() {
            return compare_market;
        }

        /**
         * Returns the stored GradeInfoBean, which carries no data of its own.
         */
        public GradeInfoBean getGrade_info() {
            return grade_info;
        }

        public String getImage() {
            return image;
        }

        public int getIs_new() {
            return is_new;
        }

        public int getIs_plan() {
            return is_plan;
        }

        public double getLoss_control() {
            return loss_control;
        }

        public String getName() {
            return name;
        }

        public String getP_uid() {
            return p_uid;
        }

        public String getPln_num() {
            return pln_num;
        }

        public String getPln_success_rate() {
            return pln_success_rate;
        }

        public String getPln_year_rate() {
            return pln_year_rate;
        }

        public String getPosition() {
            return position;
        }

        public String getProfit_loss_ratio() {
            return profit_loss_ratio;
        }

        public int getRank() {
            return rank;
        }

        public int getRank_change() {
            return rank_change;
        }

        public int getRank_type() {
            return rank_type;
        }

        public double getTotal_success_rate_trade() {
            return total_success_rate_trade;
        }

        public int getTotal_trade_num() {
            return total_trade_num;
        }

        public List<?> getPlan_info() {
            return plan_info;
        }

        public void setAvg_curr_ror(double avg_curr_ror) {
            this.avg_curr_ror = avg_curr_ror;
        }

        public void setBest_choice(String best_choice) {
            this.best_choice = best_choice;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public void setCompare_market(double compare_market) {
            this.compare_market = compare_market;
        }

        public void setGrade_info(GradeInfoBean grade_info) {
            this.grade_info = grade_info;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setIs_new(int is_new) {
            this.is_new = is_new;
        }

        public void setIs_plan(int is_plan) {
            this.is_plan = is_plan;
        }

        public void setLoss_control(double loss_control) {
            this.loss_control = loss_control;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setP_uid(String p_uid) {
            this.p_uid = p_uid;
        }

        public void setPln_num(String pln_num) {
            this.pln_num = pln_num;
        }

        public void setPln_success_rate(String pln_success_rate) {
            this.pln_success_rate = pln_success_rate;
        }

        public void setPln_year_rate(String pln_year_rate) {
            this.pln_year_rate = pln_year_rate;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setProfit_loss_ratio(String profit_loss_ratio) {
            this.profit_loss_ratio = profit_loss_ratio;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setRank_change(int rank_change) {
            this.rank_change = rank_change;
        }

        public void setRank_type(int rank_type) {
            this.rank_type = rank_type;
        }

        public void setTotal_success_rate_trade(double total_success_rate_trade) {
            this.total_success_rate_trade = total_success_rate_trade;
        }

        public void setTotal_trade_num(int total_trade_num) {
            this.total_trade_num = total_trade_num;
        }

        public void setPlan_info(List<?> plan_info) {
            this.plan_info = plan_info;
        }

        /**
         * Declares no fields, so an instance holds no data and a non-null grade_info only tells
         * whether one was set.
         */
        public static class GradeInfoBean implements Serializable {
        }
    }

    /**
     * Same shape as CourseListBean: one data list of SilkDataBean entries, null until set.
     */
    public static class SilkListBean implements Serializable {
        private List<SilkDataBean> data;

        public List<SilkDataBean> getData() {
            return data;
        }

        public void setData(List<SilkDataBean> data) {
            this.data = data;
        }

        /**
         * Every field, status and subscription_price included, is text, whereas LiveBean keeps its
         * status as an int, so code handling both must convert one side.
         */
        public static class SilkDataBean implements Serializable{
            private String end_time;
            private String expect_num;
            private String id;
            private String image;
            private String p_uid;
            private String start_time;
            /**
             * status is a String here, so test its value with equals rather than ==.
             */
            private String status;
            private String subscription_price;
            private String summary;
            private String target_user;
            private String title;

            public String getEnd_time() {
                return end_time;
            }

            public String getExpect_num() {
                return expect_num;
            }

            public String getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public String getP_uid() {
                return p_uid;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getStatus() {
                return status;
            }

            public String getSubscription_price() {
                return subscription_price;
            }

            public String getSummary() {
                return summary;
            }

            public String getTarget_user() {
                return target_user;
            }

            public String getTitle() {
                return title;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public void setExpect_num(String expect_num) {
                this.expect_num = expect_num;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setP_uid(String p_uid) {
                this.p_uid = p_uid;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setSubscription_price(String subscription_price) {
                this.subscription_price = subscription_price;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public void setTarget_user(String target_user) {
                this.target_user = target_user;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
    /**
     * Holds a single img string per list entry of bg_image.
     */
    public static class BgImageBean implements Serializable{
        private String img;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
