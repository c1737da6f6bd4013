/*
 * Serializable record of one broker. It holds twenty-six strings and one int for ids, names,
 * logos, summary text, phones, status and times, a code, the ios_ and android_ fields and a token.
 * It also nests two models, interface_info as BrokerInterfaceInfoModel and interfaces as
 * BrokerInterfacesModel. Every member has a plain getter and setter that stores or returns the
 * value as given, with no checks or conversion.
 */
package com.sina.licaishi.model;

import java.io.Serializable;

public class BrokerModel implements Serializable{
        /**
         * A fixed serialVersionUID keeps streams written before fields are added readable
         * afterwards; fields absent from an old stream load as null or 0.
         */
        private static final long serialVersionUID = 1L;
        /**
         * Ids, times and statuses are kept as raw strings, so nothing here parses them or checks a
         * format.
         */
        private String id;
        /**
         * broker_uid and broker_u_id are two independent fields; setting one leaves the other
         * untouched.
         */
        private String broker_uid;
        private String broker_uid_fmt;
        private String user_time_fmt;
        private String name;
        private String logo_min;
        private String logo_max;
        private String summary_title;
        private String summary_content;
        private String service_phone;
        private String contact_user;
        private String contact_phone;
        private String status;
        /**
         * c_time and u_time sit beside user_c_time and user_u_time as separate strings; nothing
         * here compares or orders them.
         */
        private String c_time;
        private String u_time;
        private String user_c_time;
        private String user_u_time;
        private String user_status;
        private String code;
        /**
         * type is the only primitive here, so an unset value reads 0 rather than null.
         */
        private int type;
        private String broker_u_id;
        private String ios_open_type;
        /**
         * The ios_ and android_ fields are independent strings; this class never picks between
         * them.
         */
        private String android_url;
        private String ios_icon;
        private String android_pkg_name;
        private String android_main_activity;
        private String token;
        /**
         * This nested object is written along with the broker when serialized, and is null until
         * setInterface_info is called.
         */
        private BrokerInterfaceInfoModel interface_info;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBroker_uid() {
            return broker_uid;
        }

        public void setBroker_uid(String broker_uid) {
            this.broker_uid = broker_uid;
        }

        public String getBroker_uid_fmt() {
            return broker_uid_fmt;
        }

        public void setBroker_uid_fmt(String broker_uid_fmt) {
            this.broker_uid_fmt = broker_uid_fmt;
        }

        public String getUser_time_fmt() {
            return user_time_fmt;
        }

        public void setUser_time_fmt(String user_time_fmt) {
            this.user_time_fmt = user_time_fmt;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo_min() {
            return logo_min;
        }

        public void setLogo_min(String logo_min) {
            this.logo_min = logo_min;
        }

        public String getLogo_max() {
            return logo_max;
        }

        public void setLogo_max(String logo_max) {
            this.logo_max = logo_max;
        }

        public String getSummary_title() {
            return summary_title;
        }

        public void setSummary_title(String summary_title) {
            this.summary_title = summary_title;
        }

        public String getSummary_content() {
            return summary_content;
        }

        public void setSummary_content(String summary_content) {
            this.summary_content = summary_content;
        }

        public String getService_phone() {
            return service_phone;
        }

        public void setService_phone(String service_phone) {
            this.service_phone = service_phone;
        }

        public String getContact_user() {
            return contact_user;
        }

        public void setContact_user(String contact_user) {
            this.contact_user = contact_user;
        }

        public String getContact_phone() {
            return contact_phone;
        }

        public void setContact_phone(String contact_phone) {
            this.contact_phone = contact_phone;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getC_time() {
            return c_time;
        }

        public void setC_time(String c_time) {
            this.c_time = c_time;
        }

        public String getU_time() {
            return u_time;
        }

        public void setU_time(String u_time) {
            this.u_time = u_time;
        }

        public String getUser_c_time() {
            return user_c_time;
        }

        public void setUser_c_time(String user_c_time) {
            this.user_c_time = user_c_time;
        }

        public String getUser_u_time() {
            return user_u_time;
        }

        public void setUser_u_time(String user_u_time) {
            this.user_u_time = user_u_time;
        }

        public String getUser_status() {
            return user_status;
        }

        public void setUser_status(String user_status) {
            this.user_status = user_status;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getBroker_u_id() {
            return broker_u_id;
        }

        public void setBroker_u_id(String broker_u_id) {
            this.broker_u_id = broker_u_id;
        }

        public String getIos_open_type() {
            return ios_open_type;
        }

        public void setIos_open_type(String ios_open_type) {
            this.ios_open_type = ios_open_type;
        }

        public String getAndroid_url() {
            return android_url;
        }

        public void setAndroid_url(String android_url) {
            this.android_url = android_url;
        }

        public String getIos_icon() {
            return ios_icon;
        }

        public void setIos_icon(String ios_icon) {
            this.ios_icon = ios_icon;
        }

        public String getAndroid_pkg_name() {
            return android_pkg_name;
        }

        public void setAndroid_pkg_name(String android_pkg_name) {
            this.android_pkg_name = android_pkg_name;
        }

        public String getAndroid_main_activity() {
            return android_main_activity;
        }

        public void setAndroid_main_activity(String android_main_activity) {
            this.android_main_activity = android_main_activity;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

    /**
     * A second nested model holding entry names as plain strings. It is declared after the
     * accessors but, like the other fields, starts as null.
     */
    private BrokerInterfacesModel interfaces;

    /**
     * Returns the object-valued model. getInterfaces returns the string-valued one, and neither is
     * derived from the other.
     */
    public BrokerInterfaceInfoModel getInterface_info() {
        return interface_info;
    }

    public void setInterface_info(BrokerInterfaceInfoModel interface_info) {
        this.interface_info = interface_info;
    }

    public BrokerInterfacesModel getInterfaces() {
        return interfaces;
    }

    /**
     * Stores the passed reference as is, so later changes to that model show through this broker.
     */
    public void setInterfaces(BrokerInterfacesModel interfaces) {
        this.interfaces = interfaces;
    }
}
