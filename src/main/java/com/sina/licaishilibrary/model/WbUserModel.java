/*
 * Serializable holder of one user's profile, binding flags, account counters and nested team, auth
 * and trade-account objects, exposed through plain getters and setters with no logic or
 * validation. Primitive flags and counters read 0 (balance 0.0, is_p false) and object fields null
 * until a setter stores a value. The nested Corps and Auth are inner classes, so each needs an
 * enclosing WbUserModel to be created, while TradeList is static and can be built on its own.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;
import java.util.List;

public class WbUserModel implements Serializable {
    /**
     * Fixed at 1L, so Java deserialization of older streams still succeeds after fields are added
     * or removed; a field absent from the stream gets its default (null, 0, 0.0 or false).
     */
    private static final long serialVersionUID = 1L;

    /**
     * uid, s_uid and w_uid are three separate string ids; nothing in this class links one to
     * another or derives one from another.
     */
    private String uid;
    private String s_uid;
    private String w_uid;
    private String name;
    private String image;
    /**
     * level, auth, corps and risk_test_info must themselves be Serializable, or serializing this
     * object throws NotSerializableException when any of them is non-null.
     */
    private WbUserLevelModel level;
    private String wb_image;
    private String wb_name;
    private String wx_image;
    private String wx_name;
    private String wx_unionid;
    /**
     * bind_tel and bind_wx are int flags rather than booleans; the setters store any number as
     * given, with no range check.
     */
    private int bind_tel;
    private int bind_wx;
    private Auth auth;
    private String gender;
    private String phone;
    /**
     * The only floating-point field; it reads 0.0 when never set, which cannot be told apart from
     * a real zero balance.
     */
    private double balance;
    private int has_phone;
    private int cert_id;
    private int name_modify_left;
    private String name_u_time;
    /**
     * coupon_num is kept as a String, not a number, so a caller needing a count parses it and must
     * handle null.
     */
    private String coupon_num;

    private String pact;
    private Corps corps;

    /**
     * r_time and u_time are stored as raw strings; no date parsing or format check happens here.
     */
    private String r_time;
    private String u_time;
    private int stock_account;
    private int fund_account;
    private int is_pay;
    private int is_passwd;
    private int is_name_modify;
    private RiskAssessResultModel risk_test_info;
    private String ind_id;
    private String default_head; //默认头像.
    private String wait_pay_order;//代付款订单数量
    private int rename_point;
    private int is_admin_user;

    /**
     * These accessors sit above the is_first_login field they use; field order in a Java class
     * does not affect them.
     */
    public int getIs_first_login() {
        return is_first_login;
    }

    public void setIs_first_login(int is_first_login) {
        this.is_first_login = is_first_login;
    }

    private int is_first_login;
    /**
     * is_p is the only boolean field, so its getter follows the boolean naming and is called
     * isIs_p.
     */
    private boolean is_p;

    /**
     * May be null when never set; the setter keeps the passed list reference, so later changes to
     * that list show up through the getter.
     */
    private List<TradeList> trade_account_id;

    public List<TradeList> getTrade_account_id() {
        return trade_account_id;
    }

    public void setTrade_account_id(List<TradeList> trade_account_id) {
        this.trade_account_id = trade_account_id;
    }

    /**
     * Static nested class, so a TradeList can be built without any WbUserModel; its three strings
     * carry no logic.
     */
    public static class TradeList implements Serializable {
        private String id;
        private String name;

        public String getActive_id() {
            return active_id;
        }

        public void setActive_id(String active_id) {
            this.active_id = active_id;
        }

        private String active_id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }


    public boolean isIs_p() {
        return is_p;
    }

    public void setIs_p(boolean is_p) {
        this.is_p = is_p;
    }

    public int getIs_admin_user() {
        return is_admin_user;
    }

    public void setIs_admin_user(int is_admin_user) {
        this.is_admin_user = is_admin_user;
    }

    /**
     * Unlike the other getters this one has no get prefix, so it is called as is_name_modify(),
     * while its setter keeps the usual setIs_name_modify name.
     */
    public int is_name_modify() {
        return is_name_modify;
    }

    public void setIs_name_modify(int is_name_modify) {
        this.is_name_modify = is_name_modify;
    }

    public int getRename_point() {
        return rename_point;
    }

    public void setRename_point(int rename_point) {
        this.rename_point = rename_point;
    }

    /**
     * The value is a String, so an order count must be parsed by the caller, and null means it was
     * never set.
     */
    public String getWait_pay_order() {
        return wait_pay_order;

    }

    public void setWait_pay_order(String wait_pay_order) {
        this.wait_pay_order = wait_pay_order;
    }

    public String getDefault_head() {
        return default_head;
    }

    public void setDefault_head(String default_head) {
        this.default_head = default_head;
    }

    public String getInd_id() {
        return ind_id;
    }

    public void setInd_id(String ind_id) {
        this.ind_id = ind_id;
    }

    public String getPact() {
        return pact;
    }

    public void setPact(String pact) {
        this.pact = pact;
    }

    public Corps getCorps() {
        return corps;
    }

    public void setCorps(Corps corps) {
        this.corps = corps;
    }

    public String getCoupon_num() {
        return coupon_num;
    }

    public void setCoupon_num(String coupon_num) {
        this.coupon_num = coupon_num;
    }

    public RiskAssessResultModel getRisk_test_info() {
        return risk_test_info;
    }

    public void setRisk_test_info(RiskAssessResultModel risk_test_info) {
        this.risk_test_info = risk_test_info;
    }

    public String getName_u_time() {
        return name_u_time;
    }

    public void setName_u_time(String name_u_time) {
        this.name_u_time = name_u_time;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getS_uid() {
        return s_uid;
    }

    public void setS_uid(String s_uid) {
        this.s_uid = s_uid;
    }

    public String getW_uid() {
        return w_uid;
    }

    public void setW_uid(String w_uid) {
        this.w_uid = w_uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Returns the stored double unchanged; no rounding or currency formatting is applied here.
     */
    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public int getHas_phone() {
        return has_phone;
    }

    public void setHas_phone(int has_phone) {
        this.has_phone = has_phone;
    }

    public int getCert_id() {
        return cert_id;
    }

    public void setCert_id(int cert_id) {
        this.cert_id = cert_id;
    }

    public int getName_modify_left() {
        return name_modify_left;
    }

    public void setName_modify_left(int name_modify_left) {
        this.name_modify_left = name_modify_left;
    }

    public String getR_time() {
        return r_time;
    }

    public void setR_time(String r_time) {
        this.r_time = r_time;
    }

    public String getU_time() {
        return u_time;
    }

    public void setU_time(String u_time) {
        this.u_time = u_time;
    }

    public int getStock_account() {
        return stock_account;
    }

    public void setStock_account(int stock_account) {
        this.stock_account = stock_account;
    }

    public int getFund_account() {
        return fund_account;
    }

    public void setFund_account(int fund_account) {
        this.fund_account = fund_account;
    }

    public int getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(int is_pay) {
        this.is_pay = is_pay;
    }

    public int getIs_passwd() {
        return is_passwd;
    }

    public void setIs_passwd(int is_passwd) {
        this.is_passwd = is_passwd;
    }

    public int getBind_tel() {
        return bind_tel;
    }

    public void setBind_tel(int bind_tel) {
        this.bind_tel = bind_tel;
    }

    public WbUserLevelModel getLevel() {
        return level;
    }

    public void setLevel(WbUserLevelModel level) {
        this.level = level;
    }

    public String getWb_image() {
        return wb_image;
    }

    public void setWb_image(String wb_image) {
        this.wb_image = wb_image;
    }

    public String getWx_unionid() {
        return wx_unionid;
    }

    public void setWx_unionid(String wx_unionid) {
        this.wx_unionid = wx_unionid;
    }

    public String getWb_name() {
        return wb_name;
    }

    public void setWb_name(String wb_name) {
        this.wb_name = wb_name;
    }

    public String getWx_image() {
        return wx_image;
    }

    public void setWx_image(String wx_image) {
        this.wx_image = wx_image;
    }

    public String getWx_name() {
        return wx_name;
    }

    public void setWx_name(String wx_name) {
        this.wx_name = wx_name;
    }

    public int getBind_wx() {
        return bind_wx;
    }

    public void setBind_wx(int bind_wx) {
        this.bind_wx = bind_wx;
    }

    public Auth getAuth() {
        return auth;
    }

    public void setAuth(Auth auth) {
        this.auth = auth;
    }

    /**
     * Static accessor for the serialVersionUID constant; it always returns 1L.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * Inner (non-static) class: a Corps is created through an enclosing instance, e.g. user.new
     * Corps(), and serializing it also serializes that WbUserModel.
     */
    public class Corps implements Serializable {
        private String teamName;
        private String teamTagColor;

        public String getTeamName() {
            return teamName;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }

        public String getTeamTagColor() {
            return teamTagColor;
        }

        public void setTeamTagColor(String teamTagColor) {
            this.teamTagColor = teamTagColor;
        }
    }

    /**
     * Like Corps, an inner class bound to an enclosing WbUserModel; zg and zs are plain strings
     * with no logic.
     */
    public class Auth implements Serializable {
        private String zg;
        private String zs;

        public String getZg() {
            return zg;
        }

        public void setZg(String zg) {
            this.zg = zg;
        }

        public String getZs() {
            return zs;
        }

        public void setZs(String zs) {
            this.zs = zs;
        }
    }
}
