/*
 * Holds a nested response: a top-level int code, msg, identify and sys_time, plus a DataBeanX that
 * nests a TlBean and a BdBean. TlBean carries a name and a DataBean of string fields, and BdBean
 * carries only a name. Every field is private with a matching getter and setter and no logic, so
 * values are kept exactly as set. Time, id and flag fields are held as text rather than parsed.
 * Nested objects start null and stay null until set.
 */
package com.sina.lcs.stock_chart.model;

import java.io.Serializable;

public class StockConfigModel implements Serializable
{


    /**
     * code is the only non-string top-level field; nothing here decides which value means success.
     */
    private int code;
    private DataBeanX data;
    private String identify;
    private String msg;
    /**
     * Held as a string; no format is enforced or parsed.
     */
    private String sys_time;

    public int getCode() {
        return code;
    }

    /**
     * Returns null until setData is called, so a chain such as getData().getTl().getData() needs a
     * null check at each level.
     */
    public DataBeanX getData() {
        return data;
    }

    public String getIdentify() {
        return identify;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Accessor names mirror the field names, underscores included, so sys_time is read through
     * getSys_time.
     */
    public String getSys_time() {
        return sys_time;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSys_time(String sys_time) {
        this.sys_time = sys_time;
    }

    /**
     * Groups the two nested parts; both start null.
     */
    public static class DataBeanX {

        private TlBean tl;
        private BdBean bd;

        public TlBean getTl() {
            return tl;
        }

        public BdBean getBd() {
            return bd;
        }

        public void setTl(TlBean tl) {
            this.tl = tl;
        }

        public void setBd(BdBean bd) {
            this.bd = bd;
        }

        /**
         * Pairs a name with one DataBean record.
         */
        public static class TlBean {

            private DataBean data;
            private String name;

            public DataBean getData() {
                return data;
            }

            public String getName() {
                return name;
            }

            public void setData(DataBean data) {
                this.data = data;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Every field here is a String, including the times, ids, sequence and is_login, so
             * any comparison works on text. For example, a sequence of 10 sorts before 9 as a
             * string.
             */
            public static class DataBean {

                private String c_time;
                private String id;
                private String status;
                private String img2;
                private String type;
                private String summary;
                private String sequence;
                private String partner_id;
                private String u_time;
                private String relation_id;
                /**
                 * android and ios are separate string fields with separate accessors; nothing here
                 * picks between them.
                 */
                private String android;
                private String url;
                private String video_url;

                private String ios;
                private String tag;
                private String title;
                /**
                 * appVersion is camel-case, unlike the snake-case fields around it, so its
                 * accessors are getAppVersion and setAppVersion.
                 */
                private String appVersion;
                private String area_code;
                private String is_login;
                private String img;
                private String staff_uid;


                /**
                 * Each getter returns the stored reference unchanged, null included.
                 */
                public String getC_time() {
                    return c_time;
                }

                public String getId() {
                    return id;
                }

                public String getStatus() {
                    return status;
                }

                public String getImg2() {
                    return img2;
                }

                public String getType() {
                    return type;
                }

                public String getSummary() {
                    return summary;
                }

                public String getSequence() {
                    return sequence;
                }

                public String getPartner_id() {
                    return partner_id;
                }

                public String getU_time() {
                    return u_time;
                }

                public String getRelation_id() {
                    return relation_id;
                }

                public String getAndroid() {
                    return android;
                }

                public String getUrl() {
                    return url;
                }

                public String getVideo_url() {
                    return video_url;
                }

                public String getIos() {
                    return ios;
                }

                public String getTag() {
                    return tag;
                }

                public String getTitle() {
                    return title;
                }

                public String getAppVersion() {
                    return appVersion;
                }

                public String getArea_code() {
                    return area_code;
                }

                public String getIs_login() {
                    return is_login;
                }

                public String getImg() {
                    return img;
                }

                public String getStaff_uid() {
                    return staff_uid;
                }

                /**
                 * Each setter stores the argument as given, with no trimming or validation, and
                 * accepts null.
                 */
                public void setC_time(String c_time) {
                    this.c_time = c_time;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public void setImg2(String img2) {
                    this.img2 = img2;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public void setSummary(String summary) {
                    this.summary = summary;
                }

                public void setSequence(String sequence) {
                    this.sequence = sequence;
                }

                public void setPartner_id(String partner_id) {
                    this.partner_id = partner_id;
                }

                public void setU_time(String u_time) {
                    this.u_time = u_time;
                }

                public void setRelation_id(String relation_id) {
                    this.relation_id = relation_id;
                }

                public void setAndroid(String android) {
                    this.android = android;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public void setVideo_url(String video_url) {
                    this.video_url = video_url;
                }

                public void setIos(String ios) {
                    this.ios = ios;
                }

                public void setTag(String tag) {
                    this.tag = tag;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setAppVersion(String appVersion) {
                    this.appVersion = appVersion;
                }

                public void setArea_code(String area_code) {
                    this.area_code = area_code;
                }

                public void setIs_login(String is_login) {
                    this.is_login = is_login;
                }

                public void setImg(String img) {
                    this.img = img;
                }

                public void setStaff_uid(String staff_uid) {
                    this.staff_uid = staff_uid;
                }
            }
        }

        /**
         * Holds only a name, with the same plain accessor pair.
         */
        public static class BdBean {

            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
