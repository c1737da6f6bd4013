/*
 * Holds one page of comments: page counters and per-viewer flags at the top level, and one
 * DataBean per entry in data, each of which may carry a nested DiscussionAsk. The classes only
 * hold fields behind getters and setters and have no logic, so each value is whatever was last
 * set. Strings, lists and objects start as null and ints start as 0. The snake_case field names
 * are kept verbatim in the accessor names, so mapping by field name or by property name sees the
 * same keys.
 */
package sina.com.cn.courseplugin.model;

import java.io.Serializable;
import java.util.List;

public class CommentModel extends BaseModel implements Serializable {

    /**
     * total is held as a String while the other counters are ints, so callers doing arithmetic
     * must parse it and handle null or non-numeric text themselves.
     */
    private String total;
    /**
     * num, page and pages are ints with no range checks, and an unset counter reads as 0, which
     * cannot be told apart from a real zero.
     */
    private int num;
    private int page;
    private int pages;
    private int is_buy;
    private int is_comment;
    /**
     * This page-level comment_star is separate from the field of the same name in each DataBean,
     * and setting one never changes the other.
     */
    private int comment_star;
    /**
     * Stays null until set, so an unset model returns null rather than an empty list. The list is
     * stored and returned by reference, so changes made through either side are seen by the model.
     */
    private List<DataBean> data;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(int is_buy) {
        this.is_buy = is_buy;
    }

    public int getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(int is_comment) {
        this.is_comment = is_comment;
    }

    public int getComment_star() {
        return comment_star;
    }

    public void setComment_star(int comment_star) {
        this.comment_star = comment_star;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One comment entry. It extends BaseModel but, unlike CommentModel, does not itself declare
     * Serializable. Several near-identical names are separate fields: reply_id and replay_id,
     * parise_num and praise_num, is_praise and is_parise, replay_num and reply_num. Each pair is
     * filled and read independently, so calling the wrong accessor silently returns the other
     * field's value.
     */
    public static class DataBean extends BaseModel {

        private String reply_id;
        private String uid;
        private String name;
        private String image;
        private String cmn_id;
        private String cmn_type;
        private String parise_num;
        private String replay_num;
        /**
         * c_time and c_time_fmt are two independent strings, and nothing here derives one from the
         * other, so setting c_time leaves c_time_fmt unchanged.
         */
        private String c_time;
        private String content;
        /**
         * is_top, is_good and is_anonymous are Strings, while is_praise, is_parise and the other
         * flags below are ints. Comparisons must use equals for the first group and == for the
         * second.
         */
        private String is_top;
        private String is_good;
        private String is_anonymous;
        private String relation_id;
        private String root_reply_id;
        private String u_type;
        private String c_time_fmt;
        /**
         * Int fields read as 0 when never set, the same as an explicit 0.
         */
        private int is_praise;
        private int comment_type;
        private int comment_star;
        private int user_comment_star;
        private int user_is_comment;
        /**
         * child_relation_id is a String but parent_relation_id is an int, so comparing the two
         * needs a conversion first.
         */
        private String child_relation_id;
        private int parent_relation_id;
        private String reply_num;
        private String discussion_id;
        private String discussion_type;
        private String id;
        private String up_down;
        private String praise_num;
        private int is_parise;
        /**
         * last_replays, relation_info and media_list are typed Object and hold whatever was
         * assigned. Callers must check the runtime type before casting, since a wrong cast throws
         * ClassCastException at the call site.
         */
        private Object last_replays;
        private String replay_id;
        /**
         * Null unless set, so callers must null-check before reading its fields.
         */
        private DiscussionAsk discussion_ask;
        private Object relation_info;
        private Object media_list;

        public String getReply_id() {
            return reply_id;
        }

        public void setReply_id(String reply_id) {
            this.reply_id = reply_id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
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

        public String getCmn_id() {
            return cmn_id;
        }

        public void setCmn_id(String cmn_id) {
            this.cmn_id = cmn_id;
        }

        public String getCmn_type() {
            return cmn_type;
        }

        public void setCmn_type(String cmn_type) {
            this.cmn_type = cmn_type;
        }

        public String getParise_num() {
            return parise_num;
        }

        public void setParise_num(String parise_num) {
            this.parise_num = parise_num;
        }

        public String getReplay_num() {
            return replay_num;
        }

        public void setReplay_num(String replay_num) {
            this.replay_num = replay_num;
        }

        public String getC_time() {
            return c_time;
        }

        public void setC_time(String c_time) {
            this.c_time = c_time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getIs_top() {
            return is_top;
        }

        public void setIs_top(String is_top) {
            this.is_top = is_top;
        }

        public String getIs_good() {
            return is_good;
        }

        public void setIs_good(String is_good) {
            this.is_good = is_good;
        }

        public String getIs_anonymous() {
            return is_anonymous;
        }

        public void setIs_anonymous(String is_anonymous) {
            this.is_anonymous = is_anonymous;
        }

        public String getRelation_id() {
            return relation_id;
        }

        public void setRelation_id(String relation_id) {
            this.relation_id = relation_id;
        }

        public String getRoot_reply_id() {
            return root_reply_id;
        }

        public void setRoot_reply_id(String root_reply_id) {
            this.root_reply_id = root_reply_id;
        }

        public String getU_type() {
            return u_type;
        }

        public void setU_type(String u_type) {
            this.u_type = u_type;
        }

        public String getC_time_fmt() {
            return c_time_fmt;
        }

        public void setC_time_fmt(String c_time_fmt) {
            this.c_time_fmt = c_time_fmt;
        }

        public int getIs_praise() {
            return is_praise;
        }

        public void setIs_praise(int is_praise) {
            this.is_praise = is_praise;
        }

        public int getComment_type() {
            return comment_type;
        }

        public void setComment_type(int comment_type) {
            this.comment_type = comment_type;
        }

        public int getComment_star() {
            return comment_star;
        }

        public void setComment_star(int comment_star) {
            this.comment_star = comment_star;
        }

        public int getUser_comment_star() {
            return user_comment_star;
        }

        public void setUser_comment_star(int user_comment_star) {
            this.user_comment_star = user_comment_star;
        }

        public int getUser_is_comment() {
            return user_is_comment;
        }

        public void setUser_is_comment(int user_is_comment) {
            this.user_is_comment = user_is_comment;
        }

        public String getChild_relation_id() {
            return child_relation_id;
        }

        public void setChild_relation_id(String child_relation_id) {
            this.child_relation_id = child_relation_id;
        }

        public int getParent_relation_id() {
            return parent_relation_id;
        }

        public void setParent_relation_id(int parent_relation_id) {
            this.parent_relation_id = parent_relation_id;
        }

        public String getReply_num() {
            return reply_num;
        }

        public void setReply_num(String reply_num) {
            this.reply_num = reply_num;
        }

        public String getDiscussion_id() {
            return discussion_id;
        }

        public void setDiscussion_id(String discussion_id) {
            this.discussion_id = discussion_id;
        }

        public String getDiscussion_type() {
            return discussion_type;
        }

        public void setDiscussion_type(String discussion_type) {
            this.discussion_type = discussion_type;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUp_down() {
            return up_down;
        }

        public void setUp_down(String up_down) {
            this.up_down = up_down;
        }

        public String getPraise_num() {
            return praise_num;
        }

        public void setPraise_num(String praise_num) {
            this.praise_num = praise_num;
        }

        public int getIs_parise() {
            return is_parise;
        }

        public void setIs_parise(int is_parise) {
            this.is_parise = is_parise;
        }

        /**
         * Returns the raw Object with no conversion or copy.
         */
        public Object getLast_replays() {
            return last_replays;
        }

        public void setLast_replays(Object last_replays) {
            this.last_replays = last_replays;
        }

        public String getReplay_id() {
            return replay_id;
        }

        public void setReplay_id(String replay_id) {
            this.replay_id = replay_id;
        }

        /**
         * Returns the stored DiscussionAsk itself, not a copy, so edits made through it change
         * this entry.
         */
        public DiscussionAsk getDiscussion_ask() {
            return discussion_ask;
        }

        public void setDiscussion_ask(DiscussionAsk discussion_ask) {
            this.discussion_ask = discussion_ask;
        }

        public Object getRelation_info() {
            return relation_info;
        }

        public void setRelation_info(Object relation_info) {
            this.relation_info = relation_info;
        }

        public Object getMedia_list() {
            return media_list;
        }

        public void setMedia_list(Object media_list) {
            this.media_list = media_list;
        }

        /**
         * Nested holder that implements Serializable directly. All seven fields are Strings,
         * including price and status, so any numeric or status check needs parsing or a string
         * comparison by the caller.
         */
        public static class DiscussionAsk implements Serializable {

            private String id;
            private String q_id;
            private String p_uid;
            private String price;
            private String status;
            private String content;
            private String a_summary;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getQ_id() {
                return q_id;
            }

            public void setQ_id(String q_id) {
                this.q_id = q_id;
            }

            public String getP_uid() {
                return p_uid;
            }

            public void setP_uid(String p_uid) {
                this.p_uid = p_uid;
            }

            /**
             * Kept as text and null when unset; parsing is left to the caller.
             */
            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getA_summary() {
                return a_summary;
            }

            public void setA_summary(String a_summary) {
                this.a_summary = a_summary;
            }
        }
    }
}
