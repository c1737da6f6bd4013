/*
 * Holds one record made of identity fields (uid, name, company, u_type), times, counters, int and
 * String flags, and a set of discussion_* references, each typed to a different model, next to
 * discussion_type. last_replays holds further MTalkModel instances, so a record can carry a nested
 * tree of replies. Most fields are private with a plain getter and setter, and a few are public
 * and used directly. Nothing is validated: every accessor stores or returns the value as given,
 * and unset fields keep Java defaults (null or 0), except is_tutor.
 */
package com.sina.licaishilibrary.model;

import com.pelrezo.framework.model.MGiftModel;

import java.io.Serializable;
import java.util.List;

public class MTalkModel implements Serializable {
    /**
     * A fixed serialVersionUID keeps instances serialized earlier readable after compatible
     * changes such as added fields. Changing the number makes those instances fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1;
    private int able_parise;
    private int able_replay;
    private String c_time;
    private String c_time_fmt;
    private String cmn_id;
    private String cmn_type;
    private String company;
    private String content;
    /**
     * Public with no accessor, so code reads and writes it directly.
     */
    public String crc32_id;
    /**
     * Each discussion_* reference is serialized along with this object. Whenever one is non-null,
     * its type must implement Serializable, or writeObject throws NotSerializableException.
     */
    private MAskModel discussion_ask;
    private MCourseModel discussion_course;
    private MDynamicModel discussion_dynamic;
    private String discussion_id;
    private MPkgModel discussion_package;
    private MPlanerModel discussion_plan;
    private MPlanerDynamicModel discussion_plan_trans;
    private MLcsModel discussion_planner;
    private MGiftModel discussion_reward;
    private MSilkModel discussion_silk;
    private SilkDetailModel discussion_silk_article;
    /**
     * Defaults to 0. Nothing in this class ties its value to which discussion_* reference is set.
     */
    private int discussion_type;
    private MViewModel discussion_view;
    private String floor_num;
    private List<MHeadItemModel> headitems;
    private String id;
    private String image;
    /**
     * is_anonymous and is_display are Strings, while is_good, is_parise and is_top are ints.
     * Compare the first two with equals on text, not as numbers.
     */
    private String is_anonymous;
    private String is_display;
    private int is_good;
    private int is_parise;
    private int is_top;
    /**
     * Starts as "0" rather than null, so a new instance reads "0" until it is set. The other
     * String flags read null instead.
     */
    public String is_tutor = "0";
    public String is_vip_user;
    /**
     * Each element is itself an MTalkModel with its own last_replays, so serialization and any
     * copying code walk the whole nested tree.
     */
    private List<MTalkModel> last_replays;
    private List<MediaModel> media_list;
    public String msg_type;
    private String name;
    private MGrageInfoModel p_grade_info;
    private String parent_relation_id;
    private String parise_num;
    private String relation_id;
    private FinanceSourceModel relation_info;
    private String relation_title;
    private String replay_id;
    /**
     * Kept separately from last_replays. Nothing keeps it equal to last_replays.size(): replay_num
     * can be 12 while the list holds 3.
     */
    private int replay_num;
    private int service_status;
    private String status;
    private String teamName;
    private String teamTagColor;
    private String u_time;
    private String u_type;
    private String uid;
    private int up_down;
    /**
     * Public and read directly. Its type is the nested UserFollow, which must stay Serializable
     * for this field to serialize.
     */
    public UserFollow userFollow;
    public int user_service;
    private String view_title;

    /**
     * The values are the Strings "1" and "2", so compare them with equals, not ==. Nothing in this
     * class checks u_type against them.
     */
    public interface UserType {
        public static final String USER_NORMAL = "1";
        public static final String USER_PLANNER = "2";
    }

    /**
     * Implements Serializable because userFollow is a non-transient field of a Serializable class.
     * Otherwise serializing a record with a non-null userFollow would throw. It declares no
     * serialVersionUID, so one is computed from its shape.
     */
    public static class UserFollow implements Serializable {
        public String color;
        public String title;
    }


    public int getAble_parise() {
        return this.able_parise;
    }

    public int getAble_replay() {
        return this.able_replay;
    }

    public String getC_time() {
        return this.c_time;
    }

    public String getC_time_fmt() {
        return this.c_time_fmt;
    }

    public String getCmn_id() {
        return this.cmn_id;
    }

    public String getCmn_type() {
        return this.cmn_type;
    }

    public String getCompany() {
        return this.company;
    }

    public String getContent() {
        return this.content;
    }

    public MAskModel getDiscussion_ask() {
        return this.discussion_ask;
    }

    public MCourseModel getDiscussion_course() {
        return this.discussion_course;
    }

    public MDynamicModel getDiscussion_dynamic() {
        return this.discussion_dynamic;
    }

    public String getDiscussion_id() {
        return this.discussion_id;
    }

    public MPkgModel getDiscussion_package() {
        return this.discussion_package;
    }

    public MPlanerModel getDiscussion_plan() {
        return this.discussion_plan;
    }

    public MPlanerDynamicModel getDiscussion_plan_trans() {
        return this.discussion_plan_trans;
    }

    public MLcsModel getDiscussion_planner() {
        return this.discussion_planner;
    }

    public MGiftModel getDiscussion_reward() {
        return this.discussion_reward;
    }

    public MSilkModel getDiscussion_silk() {
        return this.discussion_silk;
    }

    public SilkDetailModel getDiscussion_silk_article() {
        return this.discussion_silk_article;
    }

    public int getDiscussion_type() {
        return this.discussion_type;
    }

    public MViewModel getDiscussion_view() {
        return this.discussion_view;
    }

    public String getFloor_num() {
        return this.floor_num;
    }

    public List<MHeadItemModel> getHeaditems() {
        return this.headitems;
    }

    public String getId() {
        return this.id;
    }

    public String getImage() {
        return this.image;
    }

    public String getIs_anonymous() {
        return this.is_anonymous;
    }

    public String getIs_display() {
        return this.is_display;
    }

    public int getIs_good() {
        return this.is_good;
    }

    public int getIs_parise() {
        return this.is_parise;
    }

    public int getIs_top() {
        return this.is_top;
    }

    public List<MTalkModel> getLast_replays() {
        return this.last_replays;
    }

    public List<MediaModel> getMedia_list() {
        return this.media_list;
    }

    /**
     * msg_type is public as well, so this getter and direct field access return the same value.
     */
    public String getMsg_type() {
        return this.msg_type;
    }

    public String getName() {
        return this.name;
    }

    public MGrageInfoModel getP_grade_info() {
        return this.p_grade_info;
    }

    public String getParent_relation_id() {
        return this.parent_relation_id;
    }

    public String getParise_num() {
        return this.parise_num;
    }

    /**
     * Reads the same parise_num field as getParise_num, so both spellings always return one value.
     */
    public String getPraise_num() {
        return this.parise_num;
    }

    public String getRelation_id() {
        return this.relation_id;
    }

    public FinanceSourceModel getRelation_info() {
        return this.relation_info;
    }

    public String getRelation_title() {
        return this.relation_title;
    }

    public String getReplay_id() {
        return this.replay_id;
    }

    /**
     * Returns only the stored count; it is not worked out from last_replays.
     */
    public int getReplay_num() {
        return this.replay_num;
    }

    public int getService_status() {
        return this.service_status;
    }

    public String getStatus() {
        return this.status;
    }

    public String getTeamName() {
        return this.teamName;
    }

    public String getTeamTagColor() {
        return this.teamTagColor;
    }

    public String getU_time() {
        return this.u_time;
    }

    public String getU_type() {
        return this.u_type;
    }

    public String getUid() {
        return this.uid;
    }

    public int getUp_down() {
        return this.up_down;
    }

    public String getView_title() {
        return this.view_title;
    }

    public void setAble_parise(int able_parise) {
        this.able_parise = able_parise;
    }

    public void setAble_replay(int able_replay) {
        this.able_replay = able_replay;
    }

    /**
     * Does not update c_time_fmt. A caller changing one must also set the other, or the two
     * disagree.
     */
    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public void setC_time_fmt(String c_time_fmt) {
        this.c_time_fmt = c_time_fmt;
    }

    public void setCmn_id(String cmn_id) {
        this.cmn_id = cmn_id;
    }

    public void setCmn_type(String cmn_type) {
        this.cmn_type = cmn_type;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDiscussion_ask(MAskModel discussion_ask) {
        this.discussion_ask = discussion_ask;
    }

    public void setDiscussion_course(MCourseModel discussion_course) {
        this.discussion_course = discussion_course;
    }

    public void setDiscussion_dynamic(MDynamicModel discussion_dynamic) {
        this.discussion_dynamic = discussion_dynamic;
    }

    public void setDiscussion_id(String discussion_id) {
        this.discussion_id = discussion_id;
    }

    public void setDiscussion_package(MPkgModel discussion_package) {
        this.discussion_package = discussion_package;
    }

    public void setDiscussion_plan(MPlanerModel discussion_plan) {
        this.discussion_plan = discussion_plan;
    }

    public void setDiscussion_plan_trans(MPlanerDynamicModel discussion_plan_trans) {
        this.discussion_plan_trans = discussion_plan_trans;
    }

    public void setDiscussion_planner(MLcsModel discussion_planner) {
        this.discussion_planner = discussion_planner;
    }

    public void setDiscussion_reward(MGiftModel discussion_reward) {
        this.discussion_reward = discussion_reward;
    }

    public void setDiscussion_silk(MSilkModel discussion_silk) {
        this.discussion_silk = discussion_silk;
    }

    public void setDiscussion_silk_article(SilkDetailModel discussion_silk_article) {
        this.discussion_silk_article = discussion_silk_article;
    }

    public void setDiscussion_type(int discussion_type) {
        this.discussion_type = discussion_type;
    }

    public void setDiscussion_view(MViewModel discussion_view) {
        this.discussion_view = discussion_view;
    }

    public void setFloor_num(String floor_num) {
        this.floor_num = floor_num;
    }

    public void setHeaditems(List<MHeadItemModel> headitems) {
        this.headitems = headitems;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIs_anonymous(String is_anonymous) {
        this.is_anonymous = is_anonymous;
    }

    public void setIs_display(String is_display) {
        this.is_display = is_display;
    }

    public void setIs_good(int is_good) {
        this.is_good = is_good;
    }

    public void setIs_parise(int is_parise) {
        this.is_parise = is_parise;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    /**
     * Stores the list as given. Later changes to it, or to any reply inside it, show through
     * getLast_replays.
     */
    public void setLast_replays(List<MTalkModel> last_replays) {
        this.last_replays = last_replays;
    }

    public void setMedia_list(List<MediaModel> media_list) {
        this.media_list = media_list;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setP_grade_info(MGrageInfoModel p_grade_info) {
        this.p_grade_info = p_grade_info;
    }

    public void setParent_relation_id(String parent_relation_id) {
        this.parent_relation_id = parent_relation_id;
    }

    public void setParise_num(String parise_num) {
        this.parise_num = parise_num;
    }

    /**
     * Writes parise_num just like setParise_num, so the two overwrite each other and the last call
     * wins. After setParise_num("3") then setPraise_num("5"), both getters return "5".
     */
    public void setPraise_num(String parise_num) {
        this.parise_num = parise_num;
    }

    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }

    public void setRelation_info(FinanceSourceModel relation_info) {
        this.relation_info = relation_info;
    }

    public void setRelation_title(String relation_title) {
        this.relation_title = relation_title;
    }

    public void setReplay_id(String replay_id) {
        this.replay_id = replay_id;
    }

    public void setReplay_num(int replay_num) {
        this.replay_num = replay_num;
    }

    public void setService_status(int service_status) {
        this.service_status = service_status;
    }

    /**
     * status is text, while service_status is an int. They are separate fields, and neither setter
     * touches the other.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setTeamTagColor(String teamTagColor) {
        this.teamTagColor = teamTagColor;
    }

    public void setU_time(String u_time) {
        this.u_time = u_time;
    }

    /**
     * u_type is a String, so compare it to UserType.USER_NORMAL or USER_PLANNER with equals.
     */
    public void setU_type(String u_type) {
        this.u_type = u_type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * An int defaulting to 0, kept apart from the counts held as Strings, such as parise_num.
     */
    public void setUp_down(int up_down) {
        this.up_down = up_down;
    }

    /**
     * Stored on its own, with no link to relation_title or any discussion_* reference.
     */
    public void setView_title(String view_title) {
        this.view_title = view_title;
    }
}
