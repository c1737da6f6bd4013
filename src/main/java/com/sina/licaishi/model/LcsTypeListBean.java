/*
 * Holds a two-part response: a followed block, made of a total and a list of detailed DataBean
 * entries, and a list of short RecomPlannerBean entries. Every class here is a plain holder. Its
 * getters return the stored reference and its setters keep the given one, with no copying,
 * validation or defaults, so lists and nested objects stay null until something sets them.
 * DataBean nests FreeCircleInfoBean, GradeInfoBean and three list item types that share the same
 * id, ind_id and name fields. Most numbers, such as prices, counts and rates, are kept as strings
 * that callers must parse themselves.
 */
package com.sina.licaishi.model;

import java.util.List;

/**
 * Implements neither Serializable nor Parcelable, unlike several sibling models, so an instance
 * cannot go through Java serialization or into a Parcel as it stands.
 */
public class LcsTypeListBean {

    /**
     * No annotation renames any field in this file. Wherever these objects are filled by matching
     * on field names, renaming a field such as atten_planner would leave it null without any
     * error.
     */
    private AttenPlannerBean atten_planner;
    /**
     * Null until set, and a list that is set is kept as given. Callers must check for null as well
     * as empty before iterating.
     */
    private List<RecomPlannerBean> recom_planner;

    /**
     * Returns the stored object itself, so changes made through it are seen by every other holder
     * of this bean.
     */
    public AttenPlannerBean getAtten_planner() {
        return atten_planner;
    }

    /**
     * Hands back the live list, not a copy. Adding or removing items through the result changes
     * this bean's contents.
     */
    public List<RecomPlannerBean> getRecom_planner() {
        return recom_planner;
    }

    public void setAtten_planner(AttenPlannerBean atten_planner) {
        this.atten_planner = atten_planner;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show through
     * getRecom_planner.
     */
    public void setRecom_planner(List<RecomPlannerBean> recom_planner) {
        this.recom_planner = recom_planner;
    }

    /**
     * Static nested, so it holds no link to an enclosing LcsTypeListBean and can be created on its
     * own.
     */
    public static class AttenPlannerBean {

        /**
         * Kept as a string and not tied to data. Nothing checks it against data.size(), so a total
         * of "12" can sit next to a list of five entries.
         */
        private String total;

        /**
         * Null until set. Each DataBean in it carries the full profile of one entry.
         */
        private List<DataBean> data;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        /**
         * Returns the live list or null; there is no empty-list fallback.
         */
        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Mixes primitive and string flags. is_attention, is_live and is_online are ints that read
         * 0 when never set, while is_discount, is_open and is_price are strings that read null.
         * Code testing a flag must use the matching type.
         */
        public static class DataBean {
            private String activity;
            /**
             * The prices answer_price, discount_answer_price, old_answer_price and unlock_price
             * are strings. Double.parseDouble throws NumberFormatException on text that is not a
             * number and NullPointerException on null, so callers must guard both cases.
             */
            private String answer_price;
            private String bimage;
            private String city;
            private String company;
            private String company_name;
            private String discount;
            private String discount_answer_price;
            /**
             * The discount window is stored as two raw strings, discount_s_time and
             * discount_e_time. Nothing parses them or checks that the start comes before the end.
             */
            private String discount_e_time;
            private String discount_q_num;
            /**
             * Each count and its limit (discount_q_num with discount_q_num_limit, hold_q_num with
             * hold_q_num_limit) is a separate string. Nothing keeps a count at or under its limit.
             */
            private String discount_q_num_limit;
            private String discount_s_time;
            private String discounting_status;
            private FreeCircleInfoBean free_circle_info;
            private GradeInfoBean grade_info;
            private String hold_q_num;
            private String hold_q_num_limit;
            private String image;
            private String influence;
            /**
             * Primitive int, so an absent value reads as 0 and cannot be told apart from an
             * explicit 0.
             */
            private int is_attention;
            private String is_discount;
            private int is_live;
            private int is_online;
            private String is_open;
            private String is_price;
            private String last_answer_time;
            private String name;
            private String old_answer_price;
            private String p_uid;
            /**
             * An int here but a String in FreeCircleInfoBean. Comparing the two partner_id values
             * needs one of them converted first.
             */
            private int partner_id;
            /**
             * Declared as Object, like related_num and risk_info, so its runtime type depends on
             * whatever sets it. Callers must test with instanceof before casting, or risk
             * ClassCastException.
             */
            private Object partner_info;
            private String pln_num;
            /**
             * pln_success_rate and pln_year_rate are strings. A value such as "12.5" must be
             * parsed before any arithmetic, and blank text makes Double.parseDouble throw.
             */
            private String pln_success_rate;
            private String pln_year_rate;
            private String position;
            private String position_name;
            private String province;
            private String q_num;
            private String q_score_num;
            private Object related_num;
            private String resp_time;
            private Object risk_info;
            private String satisfaction;
            private String status;
            private String u_time;
            private String unlock_price;
            private String view_num;

            /**
             * The three ability lists share an item shape (id, ind_id, name) but use three
             * distinct types. A List<AbilityTagsBean> cannot be passed where a
             * List<AbilityIndustrysBean> is expected, so converting between them means copying
             * items.
             */
            private List<AbilityIndustrysBean> ability_industrys;

            private List<AbilityTagsBean> ability_tags;

            private List<AbilityTagsAllBean> ability_tags_all;

            /**
             * Returns the live list or null, like the other two ability getters.
             */
            public List<AbilityIndustrysBean> getAbility_industrys() {
                return ability_industrys;
            }

            public void setAbility_industrys(List<AbilityIndustrysBean> ability_industrys) {
                this.ability_industrys = ability_industrys;
            }

            public List<AbilityTagsBean> getAbility_tags() {
                return ability_tags;
            }

            public void setAbility_tags(List<AbilityTagsBean> ability_tags) {
                this.ability_tags = ability_tags;
            }

            public List<AbilityTagsAllBean> getAbility_tags_all() {
                return ability_tags_all;
            }

            public void setAbility_tags_all(List<AbilityTagsAllBean> ability_tags_all) {
                this.ability_tags_all = ability_tags_all;
            }

            public String getActivity() {
                return activity;
            }

            public void setActivity(String activity) {
                this.activity = activity;
            }

            public String getAnswer_price() {
                return answer_price;
            }

            public void setAnswer_price(String answer_price) {
                this.answer_price = answer_price;
            }

            public String getBimage() {
                return bimage;
            }

            public void setBimage(String bimage) {
                this.bimage = bimage;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getCompany() {
                return company;
            }

            public void setCompany(String company) {
                this.company = company;
            }

            public String getCompany_name() {
                return company_name;
            }

            public void setCompany_name(String company_name) {
                this.company_name = company_name;
            }

            public String getDiscount() {
                return discount;
            }

            public void setDiscount(String discount) {
                this.discount = discount;
            }

            public String getDiscount_answer_price() {
                return discount_answer_price;
            }

            public void setDiscount_answer_price(String discount_answer_price) {
                this.discount_answer_price = discount_answer_price;
            }

            public String getDiscount_e_time() {
                return discount_e_time;
            }

            public void setDiscount_e_time(String discount_e_time) {
                this.discount_e_time = discount_e_time;
            }

            public String getDiscount_q_num() {
                return discount_q_num;
            }

            public void setDiscount_q_num(String discount_q_num) {
                this.discount_q_num = discount_q_num;
            }

            public String getDiscount_q_num_limit() {
                return discount_q_num_limit;
            }

            public void setDiscount_q_num_limit(String discount_q_num_limit) {
                this.discount_q_num_limit = discount_q_num_limit;
            }

            public String getDiscount_s_time() {
                return discount_s_time;
            }

            public void setDiscount_s_time(String discount_s_time) {
                this.discount_s_time = discount_s_time;
            }

            public String getDiscounting_status() {
                return discounting_status;
            }

            public void setDiscounting_status(String discounting_status) {
                this.discounting_status = discounting_status;
            }

            /**
             * Returns null when no circle information was set. A chained call such as
             * getFree_circle_info().getTitle() then throws NullPointerException.
             */
            public FreeCircleInfoBean getFree_circle_info() {
                return free_circle_info;
            }

            public void setFree_circle_info(FreeCircleInfoBean free_circle_info) {
                this.free_circle_info = free_circle_info;
            }

            /**
             * Returns null when unset, so check it before reading any grade value from it.
             */
            public GradeInfoBean getGrade_info() {
                return grade_info;
            }

            public void setGrade_info(GradeInfoBean grade_info) {
                this.grade_info = grade_info;
            }

            public String getHold_q_num() {
                return hold_q_num;
            }

            public void setHold_q_num(String hold_q_num) {
                this.hold_q_num = hold_q_num;
            }

            public String getHold_q_num_limit() {
                return hold_q_num_limit;
            }

            public void setHold_q_num_limit(String hold_q_num_limit) {
                this.hold_q_num_limit = hold_q_num_limit;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getInfluence() {
                return influence;
            }

            public void setInfluence(String influence) {
                this.influence = influence;
            }

            /**
             * Reads 0 both when the flag was never set and when it was set to 0.
             */
            public int getIs_attention() {
                return is_attention;
            }

            public void setIs_attention(int is_attention) {
                this.is_attention = is_attention;
            }

            public String getIs_discount() {
                return is_discount;
            }

            public void setIs_discount(String is_discount) {
                this.is_discount = is_discount;
            }

            public int getIs_live() {
                return is_live;
            }

            public void setIs_live(int is_live) {
                this.is_live = is_live;
            }

            public int getIs_online() {
                return is_online;
            }

            public void setIs_online(int is_online) {
                this.is_online = is_online;
            }

            public String getIs_open() {
                return is_open;
            }

            public void setIs_open(String is_open) {
                this.is_open = is_open;
            }

            public String getIs_price() {
                return is_price;
            }

            public void setIs_price(String is_price) {
                this.is_price = is_price;
            }

            public String getLast_answer_time() {
                return last_answer_time;
            }

            public void setLast_answer_time(String last_answer_time) {
                this.last_answer_time = last_answer_time;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getOld_answer_price() {
                return old_answer_price;
            }

            public void setOld_answer_price(String old_answer_price) {
                this.old_answer_price = old_answer_price;
            }

            public String getP_uid() {
                return p_uid;
            }

            public void setP_uid(String p_uid) {
                this.p_uid = p_uid;
            }

            public int getPartner_id() {
                return partner_id;
            }

            public void setPartner_id(int partner_id) {
                this.partner_id = partner_id;
            }

            /**
             * Returns the raw Object; the caller decides what to cast it to.
             */
            public Object getPartner_info() {
                return partner_info;
            }

            public void setPartner_info(Object partner_info) {
                this.partner_info = partner_info;
            }

            public String getPln_num() {
                return pln_num;
            }

            public void setPln_num(String pln_num) {
                this.pln_num = pln_num;
            }

            public String getPln_success_rate() {
                return pln_success_rate;
            }

            public void setPln_success_rate(String pln_success_rate) {
                this.pln_success_rate = pln_success_rate;
            }

            public String getPln_year_rate() {
                return pln_year_rate;
            }

            public void setPln_year_rate(String pln_year_rate) {
                this.pln_year_rate = pln_year_rate;
            }

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public String getPosition_name() {
                return position_name;
            }

            public void setPosition_name(String position_name) {
                this.position_name = position_name;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getQ_num() {
                return q_num;
            }

            public void setQ_num(String q_num) {
                this.q_num = q_num;
            }

            public String getQ_score_num() {
                return q_score_num;
            }

            public void setQ_score_num(String q_score_num) {
                this.q_score_num = q_score_num;
            }

            public Object getRelated_num() {
                return related_num;
            }

            public void setRelated_num(Object related_num) {
                this.related_num = related_num;
            }

            public String getResp_time() {
                return resp_time;
            }

            public void setResp_time(String resp_time) {
                this.resp_time = resp_time;
            }

            public Object getRisk_info() {
                return risk_info;
            }

            public void setRisk_info(Object risk_info) {
                this.risk_info = risk_info;
            }

            public String getSatisfaction() {
                return satisfaction;
            }

            public void setSatisfaction(String satisfaction) {
                this.satisfaction = satisfaction;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getU_time() {
                return u_time;
            }

            public void setU_time(String u_time) {
                this.u_time = u_time;
            }

            public String getUnlock_price() {
                return unlock_price;
            }

            public void setUnlock_price(String unlock_price) {
                this.unlock_price = unlock_price;
            }

            public String getView_num() {
                return view_num;
            }

            public void setView_num(String view_num) {
                this.view_num = view_num;
            }

            /**
             * Every field, including id, partner_id and user_num, is a String, so numeric
             * comparisons need parsing first.
             */
            public static class FreeCircleInfoBean {

                private String authority;
                private String c_time;
                private String comment_num;
                private String id;
                private String image;
                private String is_audit_talk;
                private String is_open_essences;
                private String is_push;
                private String p_uid;
                /**
                 * A String here, unlike the int partner_id on the enclosing DataBean.
                 */
                private String partner_id;
                private String relation_id;
                private String showtime;
                private String status;
                private String summary;
                private String title;
                private String type;
                private String u_type;
                private String user_num;

                public String getAuthority() {
                    return authority;
                }

                public void setAuthority(String authority) {
                    this.authority = authority;
                }

                public String getC_time() {
                    return c_time;
                }

                public void setC_time(String c_time) {
                    this.c_time = c_time;
                }

                public String getComment_num() {
                    return comment_num;
                }

                public void setComment_num(String comment_num) {
                    this.comment_num = comment_num;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public String getIs_audit_talk() {
                    return is_audit_talk;
                }

                public void setIs_audit_talk(String is_audit_talk) {
                    this.is_audit_talk = is_audit_talk;
                }

                public String getIs_open_essences() {
                    return is_open_essences;
                }

                public void setIs_open_essences(String is_open_essences) {
                    this.is_open_essences = is_open_essences;
                }

                public String getIs_push() {
                    return is_push;
                }

                public void setIs_push(String is_push) {
                    this.is_push = is_push;
                }

                public String getP_uid() {
                    return p_uid;
                }

                public void setP_uid(String p_uid) {
                    this.p_uid = p_uid;
                }

                public String getPartner_id() {
                    return partner_id;
                }

                public void setPartner_id(String partner_id) {
                    this.partner_id = partner_id;
                }

                public String getRelation_id() {
                    return relation_id;
                }

                public void setRelation_id(String relation_id) {
                    this.relation_id = relation_id;
                }

                public String getShowtime() {
                    return showtime;
                }

                public void setShowtime(String showtime) {
                    this.showtime = showtime;
                }

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getSummary() {
                    return summary;
                }

                public void setSummary(String summary) {
                    this.summary = summary;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getU_type() {
                    return u_type;
                }

                public void setU_type(String u_type) {
                    this.u_type = u_type;
                }

                public String getUser_num() {
                    return user_num;
                }

                public void setUser_num(String user_num) {
                    this.user_num = user_num;
                }
            }

            /**
             * Mixes nullable and primitive numbers. pkg_grade_percent is a Double that stays null
             * when unset, while plan_grade_percent is a float that reads 0.0 when unset.
             */
            public static class GradeInfoBean {

                private int grade_pkg;
                private int grade_pkg_status;
                private int grade_plan;
                private int grade_plan_status;
                /**
                 * Boxed. Unboxing a null value, as in double d = info.getPkg_grade_percent(),
                 * throws NullPointerException.
                 */
                private Double pkg_grade_percent;
                private String pkg_grade_percent_title;
                /**
                 * A float keeps about seven significant digits, so a value of 87.654321 comes back
                 * as about 87.65432.
                 */
                private float plan_grade_percent;
                private String plan_grade_percent_title;

                public int getGrade_pkg() {
                    return grade_pkg;
                }

                public void setGrade_pkg(int grade_pkg) {
                    this.grade_pkg = grade_pkg;
                }

                public int getGrade_pkg_status() {
                    return grade_pkg_status;
                }

                public void setGrade_pkg_status(int grade_pkg_status) {
                    this.grade_pkg_status = grade_pkg_status;
                }

                public int getGrade_plan() {
                    return grade_plan;
                }

                public void setGrade_plan(int grade_plan) {
                    this.grade_plan = grade_plan;
                }

                public int getGrade_plan_status() {
                    return grade_plan_status;
                }

                public void setGrade_plan_status(int grade_plan_status) {
                    this.grade_plan_status = grade_plan_status;
                }

                /**
                 * Returns null if never set; check for null before unboxing.
                 */
                public Double getPkg_grade_percent() {
                    return pkg_grade_percent;
                }

                public void setPkg_grade_percent(Double pkg_grade_percent) {
                    this.pkg_grade_percent = pkg_grade_percent;
                }

                public String getPkg_grade_percent_title() {
                    return pkg_grade_percent_title;
                }

                public void setPkg_grade_percent_title(String pkg_grade_percent_title) {
                    this.pkg_grade_percent_title = pkg_grade_percent_title;
                }

                /**
                 * Returns 0.0f when never set, which looks the same as a real zero.
                 */
                public float getPlan_grade_percent() {
                    return plan_grade_percent;
                }

                public void setPlan_grade_percent(float plan_grade_percent) {
                    this.plan_grade_percent = plan_grade_percent;
                }

                public String getPlan_grade_percent_title() {
                    return plan_grade_percent_title;
                }

                public void setPlan_grade_percent_title(String plan_grade_percent_title) {
                    this.plan_grade_percent_title = plan_grade_percent_title;
                }
            }

            /**
             * Has the same fields as AbilityTagsBean and AbilityTagsAllBean, but a change to one
             * of the three does not carry over to the others.
             */
            public static class AbilityIndustrysBean {
                private String id;
                private String ind_id;
                private String name;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getInd_id() {
                    return ind_id;
                }

                public void setInd_id(String ind_id) {
                    this.ind_id = ind_id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }

            public static class AbilityTagsBean {
                private String id;
                private String ind_id;
                private String name;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getInd_id() {
                    return ind_id;
                }

                public void setInd_id(String ind_id) {
                    this.ind_id = ind_id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }

            public static class AbilityTagsAllBean {
                private String id;
                private String ind_id;
                private String name;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getInd_id() {
                    return ind_id;
                }

                public void setInd_id(String ind_id) {
                    this.ind_id = ind_id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }

    /**
     * Holds only four strings. It shares p_uid and name with DataBean but is a separate type, so
     * turning one into the other means copying fields by hand.
     */
    public static class RecomPlannerBean {

        /**
         * Null until set. Nothing here checks it against any p_uid in the followed list.
         */
        private String p_uid;
        private String name;
        private String image;
        private String summary;

        public String getP_uid() {
            return p_uid;
        }

        public void setP_uid(String p_uid) {
            this.p_uid = p_uid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }
    }


}
