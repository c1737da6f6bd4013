/*
 * Carries one planner's profile record as twenty String fields, each reachable both as a public
 * field and through a matching getter and setter. The accessors only read or assign the field, so
 * a value written by either path is seen by the other, and no method validates, trims or converts
 * anything. Because every field is a String, numeric-looking values such as the ids, is_show,
 * status and u_time stay text, and an unset field is null rather than zero. The class implements
 * Serializable and holds only String fields, so Java serialization of an instance can succeed.
 */
package com.sina.licaishi_library.model;

import java.io.Serializable;

/**
 * Instances sit inside NewsAttItemView.planner, so this record is written along with the item
 * whenever a view item is serialized.
 */
public class NewsAttItemPlanner implements Serializable{
    /*  认证id*/
    public String auth_id;
    /*  图片*/
    public String bimage;
    /*  证书id*/
    public String cert_id;
    /*  证书编号*/
    public String cert_number;
    /*  城市id*/
    public String city_id;
    /*  公司id*/
    public String company_id;
    /*   部门*/
    public String department;
    /*  头像*/
    public String image;
    /*   行业id*/
    public String ind_id;
    /*  是否显示*/
    public String is_show;
    /*  名字*/
    public String name;
    /*  理财师uid */
    public String p_uid;
    /*  职位id*/
    public String position_id;
    /*   省id*/
    public String province_id;
    /*   真实姓名*/
    public String real_name;
    /*   员工uid */
    public String s_uid;
    /*  状态*/
    public String status;
    /*  简介*/
    public String summary;
    /*   类型*/
    public String type;
    /*   更新时间*/
    public String u_time;

    /**
     * Getters start here and return the stored reference as is, so any field never assigned comes
     * back as null.
     */
    public String getAuth_id() {
        return auth_id;
    }

    public String getBimage() {
        return bimage;
    }

    public String getCert_id() {
        return cert_id;
    }

    public String getCert_number() {
        return cert_number;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public String getDepartment() {
        return department;
    }

    public String getImage() {
        return image;
    }

    public String getInd_id() {
        return ind_id;
    }

    /**
     * is_show is text, so a check against a value such as "1" needs equals rather than ==; writing
     * "1".equals(getIs_show()) also reads a null value as false instead of throwing.
     */
    public String getIs_show() {
        return is_show;
    }

    public String getName() {
        return name;
    }

    public String getP_uid() {
        return p_uid;
    }

    public String getPosition_id() {
        return position_id;
    }

    public String getProvince_id() {
        return province_id;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getS_uid() {
        return s_uid;
    }

    public String getStatus() {
        return status;
    }

    public String getSummary() {
        return summary;
    }

    public String getType() {
        return type;
    }

    /**
     * u_time is kept as plain text, so any parsing into a date or number has to happen wherever
     * the value is used.
     */
    public String getU_time() {
        return u_time;
    }

    /**
     * Setters start here; each stores the given reference, null included, and replaces any earlier
     * value without a check.
     */
    public void setAuth_id(String auth_id) {
        this.auth_id = auth_id;
    }

    public void setBimage(String bimage) {
        this.bimage = bimage;
    }

    public void setCert_id(String cert_id) {
        this.cert_id = cert_id;
    }

    public void setCert_number(String cert_number) {
        this.cert_number = cert_number;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setInd_id(String ind_id) {
        this.ind_id = ind_id;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
    }

    public void setPosition_id(String position_id) {
        this.position_id = position_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public void setS_uid(String s_uid) {
        this.s_uid = s_uid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setU_time(String u_time) {
        this.u_time = u_time;
    }
}
