/*
 * Carries one pinned entry for a home feed: display text, images, ids, routing fields and flags,
 * most of them strings. It can travel by Java serialization, which covers every non-transient
 * field, or as an Android Parcelable, where writeToParcel and the Parcel constructor copy a fixed
 * subset of fields in the same order. getJumpPath picks a jump target from relation_id, path or
 * url, and getRoute creates an empty route on first access. The remaining methods are plain
 * getters and setters, and a few of them are aliases for a single field.
 */
package com.sina.licaishilibrary.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * 新首页置顶实体类
 * 添加parcelable支持
 *
 */

public class TalkTopModel implements Serializable, Parcelable {

    /**
     * Fixed at 1, so Java serialization does not reject older streams when fields are added; the
     * Parcelable path ignores it.
     */
    private static final long serialVersionUID = 1L;

    private String content;
    private String id;
    private String area_code;
    private String type;
    private String type_text;
    private int show_text;//固定文案是否显示查看详情按钮（1显示，0不显示）
    private String tag;
    private String title;
    private String summary;
    private String img;
    private String url;
    private String path;//小程序path路径
    private String relation_id;
    private String planner_id;
    /**
     * Read and written through getAndroid and setAndroid; no accessor uses the field's own name.
     */
    private String android_2;
    private String ios;
    private String sub_type;
    private String dialog;
    private String channel;
    /**
     * Int fields such as sequence, show_text and drawableID default to 0 and are parcelled with
     * writeInt.
     */
    private int sequence;
    private String status;
    private String staff_uid;
    private String c_time;
    private String course_id;
    private String course_type;
    private String u_time;
    private int drawableID;
    /**
     * Flags such as ask_switch, is_login and is_anchor are strings, so checks on them compare text
     * rather than booleans, and both null and "" are possible.
     */
    private String ask_switch;
    private String is_login; //判断是否要登录
    /**
     * Reachable through both getImg2/setImg2 and getImage2/setImage2; the two pairs read and write
     * this same field.
     */
    private String img2; //第二张图片
    private String isTransparentNavigationBar; //是否展示导航栏
    /**
     * Defaults to "1" only for instances made with the no-argument constructor; the Parcel
     * constructor replaces it with whatever string was written, including null.
     */
    private String button_color = "1";
    private String is_anchor;
    /**
     * May be null until getRoute is first called; writeToParcel writes the field directly, so a
     * route that was never touched travels as null.
     */
    private TalkTopRouteModel route;
    /**
     * Public and parcelled, so code can set it directly and the value survives a parcel round
     * trip.
     */
    public int position = 0;
    private String group_type;//获取群聊类型
    private String group_id;//获取群id
    private String show_gift_keyboard;//是否显示礼物键盘
    private String activeOrder;//返回这个值就告诉客户端数据改变，通知刷新
    private int is_td = 0;
    private String p_uid;
    /**
     * The card of a live room's first-charge banner: cover, count tip, top mark (1 = top), title,
     * isNew (1 = first show, 2 = hot), course type and price. Not parcelled, as is_td.
     */
    private String image;
    private String tip;
    private int topStatus;
    private String name;
    private int isNew;
    private String courseType;
    private String price;
    /**
     * Needed explicitly because declaring the Parcel constructor removes Java's implicit default
     * constructor; it leaves every field at its declared default.
     */
    public TalkTopModel() {
    }

    public String getActiveOrder() {
        return activeOrder;
    }

    public String getAndroid() {
        return android_2;
    }

    public String getArea_code() {
        return area_code;
    }

    public String getAsk_switch() {
        return ask_switch;
    }

    public String getButton_color() {
        return button_color;
    }

    public String getC_time() {
        return c_time;
    }

    public String getChannel() {
        return channel;
    }

    public String getContent() {
        return content;
    }

    public String getCourse_id() {
        return course_id;
    }

    public String getCourse_type() {
        return course_type;
    }

    public String getDialog() {
        return dialog;
    }

    public int getDrawableID() {
        return drawableID;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getGroup_type() {
        return group_type;
    }

    public String getId() {
        return id;
    }

    public String getImage2() {
        return img2;
    }

    public String getImg() {
        return img;
    }

    public String getImg2() {
        return img2;
    }

    public String getIos() {
        return ios;
    }

    public String getIsTransparentNavigationBar() {
        return isTransparentNavigationBar;
    }

    public String getIs_anchor() {
        return is_anchor;
    }

    public String getIs_login() {
        return is_login;
    }

    public int getIs_td() {
        return is_td;
    }

    /**
     * Picks a jump target in priority order: a non-empty relation_id wins; otherwise path is
     * returned when type equals goto_wxminipro ignoring case; otherwise url. For example,
     * relation_id "" with type "GOTO_WXMINIPRO" returns path, and relation_id "12" returns "12"
     * whatever the type. TextUtils.isEmpty treats null and "" alike, so both fall through to the
     * type check.
     */
    public String getJumpPath() {
        if (!TextUtils.isEmpty(relation_id)) {
            return relation_id;
        } else {
            // Calling equalsIgnoreCase on the constant keeps a null type from throwing; that case
            // falls through to url.
            if ("goto_wxminipro".equalsIgnoreCase(type)) {
                return path;
            } else {
                return url;
            }
        }
    }

    public String getP_uid() {
        return p_uid;
    }

    public String getPath() {
        return path;
    }

    public String getPlanner_id() {
        return planner_id;
    }

    public String getRelation_id() {
        return relation_id;
    }

    /**
     * Creates and keeps an empty TalkTopRouteModel on the first call, so callers never get null
     * here and later calls return that same object; setRoute(null) clears it, and the next call
     * creates a new one.
     */
    public TalkTopRouteModel getRoute() {
        if (route == null) {
            route = new TalkTopRouteModel();
        }
        return route;
    }

    public int getSequence() {
        return sequence;
    }

    public String getShow_gift_keyboard() {
        return show_gift_keyboard;
    }

    public int getShow_text() {
        return show_text;
    }

    public String getStaff_uid() {
        return staff_uid;
    }

    public String getStatus() {
        return status;
    }

    public String getSub_type() {
        return sub_type;
    }

    public String getSummary() {
        return summary;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getType_text() {
        return type_text;
    }

    public String getU_time() {
        return u_time;
    }

    public String getUrl() {
        return url;
    }

    public void setActiveOrder(String activeOrder) {
        this.activeOrder = activeOrder;
    }

    public void setAndroid(String android) {
        this.android_2 = android;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public void setAsk_switch(String ask_switch) {
        this.ask_switch = ask_switch;
    }

    public void setButton_color(String button_color) {
        this.button_color = button_color;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setCourse_type(String course_type) {
        this.course_type = course_type;
    }

    public void setDialog(String dialog) {
        this.dialog = dialog;
    }

    public void setDrawableID(int drawableID) {
        this.drawableID = drawableID;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setGroup_type(String group_type) {
        this.group_type = group_type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage2(String image2) {
        this.img2 = image2;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImg2(String img2) {
        this.img2 = img2;
    }

    public void setIos(String ios) {
        this.ios = ios;
    }

    public void setIsTransparentNavigationBar(String isTransparentNavigationBar) {
        this.isTransparentNavigationBar = isTransparentNavigationBar;
    }

    public void setIs_anchor(String is_anchor) {
        this.is_anchor = is_anchor;
    }

    public void setIs_login(String is_login) {
        this.is_login = is_login;
    }

    public void setIs_td(int is_td) {
        this.is_td = is_td;
    }

    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPlanner_id(String planner_id) {
        this.planner_id = planner_id;
    }

    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }

    public void setRoute(TalkTopRouteModel route) {
        this.route = route;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setShow_gift_keyboard(String show_gift_keyboard) {
        this.show_gift_keyboard = show_gift_keyboard;
    }

    public void setShow_text(int show_text) {
        this.show_text = show_text;
    }

    public void setStaff_uid(String staff_uid) {
        this.staff_uid = staff_uid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSub_type(String sub_type) {
        this.sub_type = sub_type;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setType_text(String type_text) {
        this.type_text = type_text;
    }

    public void setU_time(String u_time) {
        this.u_time = u_time;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is a contract with the Parcel constructor: each write must be matched by a
     * read of the same kind at the same position. Adding a field means adding it at the same place
     * in both methods; otherwise every later field is read shifted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.area_code);
        dest.writeString(this.type);
        dest.writeString(this.type_text);
        dest.writeString(this.tag);
        dest.writeString(this.title);
        dest.writeString(this.summary);
        dest.writeString(this.img);
        dest.writeString(this.url);
        dest.writeString(this.relation_id);
        dest.writeString(this.planner_id);
        dest.writeString(this.android_2);
        dest.writeString(this.ios);
        dest.writeInt(this.sequence);
        dest.writeString(this.status);
        dest.writeString(this.staff_uid);
        dest.writeString(this.c_time);
        dest.writeString(this.course_id);
        dest.writeString(this.course_type);
        dest.writeString(this.u_time);
        dest.writeInt(this.drawableID);
        dest.writeString(this.ask_switch);
        dest.writeString(this.is_login);
        dest.writeString(this.img2);
        dest.writeString(this.isTransparentNavigationBar);
        dest.writeString(this.button_color);
        dest.writeString(this.is_anchor);
        // writeParcelable records the route's class name before its data, and a null route is
        // written as a null marker, so the reader gets null back.
        dest.writeParcelable(this.route, flags);
        dest.writeString(this.sub_type);
        dest.writeString(this.dialog);
        dest.writeString(this.channel);
        dest.writeInt(this.position);
        dest.writeInt(this.show_text);
        dest.writeString(this.group_type);
        dest.writeString(this.group_id);
        dest.writeString(this.show_gift_keyboard);
        dest.writeString(this.activeOrder);
        // p_uid is written after activeOrder and before path, which matches the constructor's read
        // order even though it is declared after is_td.
        dest.writeString(this.p_uid);
        dest.writeString(this.path);
        dest.writeString(this.content);
    }

    /**
     * Reads values in exactly writeToParcel's order; fields absent from that sequence keep the
     * defaults from their declarations.
     */
    protected TalkTopModel(Parcel in) {
        this.id = in.readString();
        this.area_code = in.readString();
        this.type = in.readString();
        this.type_text = in.readString();
        this.tag = in.readString();
        this.title = in.readString();
        this.summary = in.readString();
        this.img = in.readString();
        this.url = in.readString();
        this.relation_id = in.readString();
        this.planner_id = in.readString();
        this.android_2 = in.readString();
        this.ios = in.readString();
        this.sequence = in.readInt();
        this.status = in.readString();
        this.staff_uid = in.readString();
        this.c_time = in.readString();
        this.course_id = in.readString();
        this.course_type = in.readString();
        this.u_time = in.readString();
        this.drawableID = in.readInt();
        this.ask_switch = in.readString();
        this.is_login = in.readString();
        this.img2 = in.readString();
        this.isTransparentNavigationBar = in.readString();
        this.button_color = in.readString();
        this.is_anchor = in.readString();
        // Uses the route class's own class loader, so the Parcelable class named in the stream can
        // be found while unparcelling.
        this.route = in.readParcelable(TalkTopRouteModel.class.getClassLoader());
        this.sub_type = in.readString();
        this.dialog = in.readString();
        this.channel = in.readString();
        this.position = in.readInt();
        this.show_text = in.readInt();
        this.group_type = in.readString();
        this.group_id = in.readString();
        this.show_gift_keyboard = in.readString();
        this.activeOrder = in.readString();
        this.p_uid = in.readString();
        this.path = in.readString();
        this.content = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR to unparcel a TalkTopModel;
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<TalkTopModel> CREATOR = new Parcelable.Creator<TalkTopModel>() {
        @Override
        public TalkTopModel createFromParcel(Parcel source) {
            return new TalkTopModel(source);
        }

        // Returns a new array of the requested size with every slot null.
        @Override
        public TalkTopModel[] newArray(int size) {
            return new TalkTopModel[size];
        }
    };

    /**
     * Separate from img and from getImage2, which reads img2; the three getters return three
     * different fields.
     */
    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public int getTopStatus() {
        return topStatus;
    }

    public void setTopStatus(int topStatus) {
        this.topStatus = topStatus;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    /**
     * The price is kept as a String, so callers must parse it before doing arithmetic.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
