/*
 * Holds the data for one page as a tree of plain Serializable beans. The root keeps banners, a
 * circle section, a planner section, user activity, a not-live block, a fortune block, a list of
 * live phrases and a share link, and each nested static class mirrors one branch of that tree with
 * getters and setters. No code here fetches or checks data: fields are filled through setters,
 * read back through getters, and every reference field stays null until set. The root's computed
 * methods walk the circle or planner branch with null checks, so a missing branch yields a default
 * instead of a NullPointerException. The notice bean is also Parcelable and must keep its read
 * order identical to its write order.
 */
package com.sina.licaishilibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * Root of the page model and the only class with computed accessors. No serialVersionUID is
 * declared here or in any nested class, so the JVM derives one from each class's shape. Adding,
 * removing or retyping a field changes that value and makes instances serialized before the change
 * fail to deserialize with InvalidClassException. Java serialization also walks every non-null
 * reference, so each referenced object must itself be serializable or writeObject throws
 * NotSerializableException.
 */
public class LcsNewPageModel implements Serializable {

    /**
     * Banner list, null until set. Both the setter and the getter pass the same list object
     * through, so a caller that edits the returned list edits this model's data too. Check for
     * null before iterating.
     */
    private List<BannerDataModel> banner;
    /**
     * Circle branch that both hasPermission and isVerticalOnly start from. While it is null,
     * hasPermission returns true and isVerticalOnly returns false, so an unset circle reads as
     * permitted and not vertical.
     */
    private CircleBean circle;
    /**
     * Planner branch that both isPlannerAttentionTrue and getPName start from. While it is null
     * they return false and an empty string, so callers get a value without testing the branch
     * first.
     */
    private PlannerBean planner;
    /**
     * The user activity, not-live and fortune fields use model classes defined elsewhere. They
     * serialize with the root only when their own classes support it. No computed method here
     * reads them, so they are plain stored values.
     */
    private UserActiveInfo user_active_info;
    private NotLiveModel not_live_info;
    private LcsPersonalCollegeModel fortune_info;
    /**
     * Plain strings held as a list. The setter stores the caller's list by reference and the
     * getter returns that same list, without copying it.
     */
    private List<String> live_speak;
    /**
     * Share link stored as given; no code here builds, checks or encodes it.
     */
    private String share_url;


    /**
     * Two whole-number counters hung under PlannerBean.update_num. As primitive ints they start at
     * 0, so a reader cannot tell a real zero from a value that was never set. Any branching on "no
     * updates" therefore also covers "no data".
     */
    public static class UpdateNum implements Serializable {
        private int today;
        private int this_week;

        public int getToday() {
            return today;
        }

        public void setToday(int today) {
            this.today = today;
        }

        public int getThis_week() {
            return this_week;
        }

        public void setThis_week(int this_week) {
            this.this_week = this_week;
        }
    }

    /**
     * Returns the stored list itself, not a copy, so callers share it with this model.
     */
    public List<BannerDataModel> getBanner() {
        return banner;
    }

    public CircleBean getCircle() {
        return circle;
    }

    public PlannerBean getPlanner() {
        return planner;
    }

    public UserActiveInfo getUser_active_info() {
        return user_active_info;
    }

    public NotLiveModel getNot_live_info() {
        return not_live_info;
    }

    public LcsPersonalCollegeModel getFortune_info() {
        return fortune_info;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_url() {
        return share_url;
    }

    /** Allowed unless the video circle explicitly denies live access. */
    public boolean hasPermission() {
        // A missing circle or a missing video circle counts as permitted: the method returns true
        // before it looks at any flag.
        if (circle == null || circle.getVideo_circle() == null) return true;
        // Only the exact value 1 grants access once a video circle exists. For example,
        // circle_live_auth 1 gives true.
        if (circle.getVideo_circle().getCircle_live_auth() == 1) return true;
        // Every value other than 1 ends here and yields false, including the int default 0 when
        // the flag was never set, and any other number such as 2 or -1. So a video circle that is
        // present but carries no auth value is refused.
        return false;
    }

    /** A live source of "2" means the stream is vertical only. */
    public boolean isVerticalOnly() {
        // Both links must be non-null before the live source is read. Putting the literal first
        // keeps a null live_source from throwing, because "2".equalsIgnoreCase(null) is false. For
        // example, "2" gives true, while "1", "" or null give false.
        if (circle != null && circle.getVideo_circle() != null)
            return "2".equalsIgnoreCase(circle.getVideo_circle().getLive_source());
        // Reached when the circle or its video circle is missing; no source means the stream is
        // not treated as vertical only.
        return false;
    }

    public boolean isPlannerAttentionTrue() {
        // The && chain stops at the first null, so a missing planner or planner info gives false
        // without a NullPointerException. is_attention is an int, so an unset value is 0 and gives
        // false. Only the exact value 1 gives true, and 2 also gives false. getPlanner() is called
        // several times, but it only returns the field, so each call sees the same object.
        return getPlanner() != null && getPlanner().getPlanner_info() != null && getPlanner().getPlanner_info().getIs_attention() == 1;
    }

    public String getPName() {
        // When both links exist this returns p_name exactly as stored, which can still be null if
        // that field was never set. The empty-string fallback below covers only a missing planner
        // or planner info.
        if (getPlanner() != null && getPlanner().getPlanner_info() != null)
            return getPlanner().getPlanner_info().getP_name();
        // The empty string lets callers concatenate or display the result without a null check
        // when the planner branch is absent.
        return "";
    }

    /**
     * Each setter replaces a whole branch by reference. The computed methods read circle and
     * planner again on every call and cache nothing, so replacing either branch changes their next
     * result at once.
     */
    public void setBanner(List<BannerDataModel> banner) {
        this.banner = banner;
    }

    public void setCircle(CircleBean circle) {
        this.circle = circle;
    }

    public void setPlanner(PlannerBean planner) {
        this.planner = planner;
    }

    public void setUser_active_info(UserActiveInfo userActiveInfo) {
        this.user_active_info = userActiveInfo;
    }

    public void setNot_live_info(NotLiveModel not_live_info) {
        this.not_live_info = not_live_info;
    }

    public void setFortune_info(LcsPersonalCollegeModel fortune_info) {
        this.fortune_info = fortune_info;
    }

    /**
     * Stores the caller's list as is; later edits to that list show through getLive_speak.
     */
    public void setLive_speak(List<String> live_speak) {
        this.live_speak = live_speak;
    }

    public List<String> getLive_speak() {
        return live_speak;
    }

    /**
     * Groups everything about the circle: its info, one notice, rankings, the video stream block,
     * a follow list, a red packet entry and a list of video notices. Only video_circle is read by
     * the root's computed methods.
     */
    public static class CircleBean implements Serializable {

        private CircleInfoBean circle_info;
        private NoticeInfoBean notice_info;
        private RankingBean ranking;
        /**
         * Stream block that the root reads for circle_live_auth and live_source. Leaving it null
         * makes hasPermission true and isVerticalOnly false.
         */
        private VideoCircle video_circle;
        /**
         * List of GuanliYuanBean entries, null until set; the getter returns the stored list
         * itself.
         */
        private List<GuanliYuanBean> follow;
        /**
         * Uses the same TalkTopModel type as NoticeInfoBean.route. Because route is written with
         * writeParcelable, that type must implement Parcelable as well as being held here.
         */
        private TalkTopModel red_packet;
        /**
         * A list of the same notice type as notice_info, kept separately. The single notice and
         * this list are independent, and setting one does not affect the other.
         */
        private List<NoticeInfoBean> video_notice_info;

        public List<NoticeInfoBean> getVideo_notice_info() {
            return video_notice_info;
        }

        public void setVideo_notice_info(List<NoticeInfoBean> video_notice_info) {
            this.video_notice_info = video_notice_info;
        }

        public TalkTopModel getRed_packet() {
            return red_packet;
        }

        public void setRed_packet(TalkTopModel red_packet) {
            this.red_packet = red_packet;
        }

        public CircleInfoBean getCircle_info() {
            return circle_info;
        }

        public void setCircle_info(CircleInfoBean circle_info) {
            this.circle_info = circle_info;
        }

        public NoticeInfoBean getNotice_info() {
            return notice_info;
        }

        public void setNotice_info(NoticeInfoBean notice_info) {
            this.notice_info = notice_info;
        }

        public RankingBean getRanking() {
            return ranking;
        }

        public void setRanking(RankingBean ranking) {
            this.ranking = ranking;
        }

        public VideoCircle getVideo_circle() {
            return video_circle;
        }

        public void setVideo_circle(VideoCircle video_circle) {
            this.video_circle = video_circle;
        }

        public List<GuanliYuanBean> getFollow() {
            return follow;
        }

        public void setFollow(List<GuanliYuanBean> follow) {
            this.follow = follow;
        }

        /**
         * Circle details held as strings apart from two ints. Flag-like fields such as
         * is_audit_talk, is_push and is_open_essences are strings, so tests against them must
         * compare text, not numbers. FreeCircleInfoBean has the same string fields but lacks
         * is_join and is_top, and the two classes are not interchangeable.
         */
        public static class CircleInfoBean implements Serializable {

            private String id;
            private String type;
            private String relation_id;
            private String partner_id;
            private String p_uid;
            private String title;
            private String image;
            private String c_time;
            private String summary;
            private String is_audit_talk;
            private String showtime;
            private String status;
            private String authority;
            private String is_open_essences;
            private String is_push;
            /**
             * Counts kept as text. Arithmetic needs a parse first, and Integer.parseInt throws
             * NumberFormatException on null, empty or non-numeric text, so guard the parse when
             * the value may be missing.
             */
            private String comment_num;
            private String user_num;
            /**
             * is_join and is_top are ints, so they default to 0 when never set, unlike the string
             * flags above, which default to null.
             */
            private int is_join;
            private int is_top;
            private String u_type;

            public String getAuthority() {
                return authority;
            }

            public String getC_time() {
                return c_time;
            }

            public String getComment_num() {
                return comment_num;
            }

            public String getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public String getIs_audit_talk() {
                return is_audit_talk;
            }

            public int getIs_join() {
                return is_join;
            }

            public String getIs_open_essences() {
                return is_open_essences;
            }

            public String getIs_push() {
                return is_push;
            }

            public int getIs_top() {
                return is_top;
            }

            public String getP_uid() {
                return p_uid;
            }

            public String getPartner_id() {
                return partner_id;
            }

            public String getRelation_id() {
                return relation_id;
            }

            public String getShowtime() {
                return showtime;
            }

            public String getStatus() {
                return status;
            }

            public String getSummary() {
                return summary;
            }

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }

            public String getUser_num() {
                return user_num;
            }

            public String getU_type() {
                return u_type;
            }

            public void setAuthority(String authority) {
                this.authority = authority;
            }

            public void setC_time(String c_time) {
                this.c_time = c_time;
            }

            public void setComment_num(String comment_num) {
                this.comment_num = comment_num;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setIs_audit_talk(String is_audit_talk) {
                this.is_audit_talk = is_audit_talk;
            }

            public void setIs_join(int is_join) {
                this.is_join = is_join;
            }

            public void setIs_open_essences(String is_open_essences) {
                this.is_open_essences = is_open_essences;
            }

            public void setIs_push(String is_push) {
                this.is_push = is_push;
            }

            public void setIs_top(int is_top) {
                this.is_top = is_top;
            }

            public void setP_uid(String p_uid) {
                this.p_uid = p_uid;
            }

            public void setPartner_id(String partner_id) {
                this.partner_id = partner_id;
            }

            public void setRelation_id(String relation_id) {
                this.relation_id = relation_id;
            }

            public void setShowtime(String showtime) {
                this.showtime = showtime;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setU_type(String u_type) {
                this.u_type = u_type;
            }

            public void setUser_num(String user_num) {
                this.user_num = user_num;
            }
        }

        /**
         * Three ranking lists for Day, Week and All that share the element type AllBean. The field
         * names start with a capital letter, and each list is null until set.
         */
        public static class RankingBean implements Serializable {

            private List<AllBean> Day;
            private List<AllBean> Week;
            private List<AllBean> All;

            public List<AllBean> getAll() {
                return All;
            }

            /**
             * The assignment works without this. because Java names are case sensitive: the
             * parameter all does not shadow the field All. If the parameter were renamed to All,
             * this line would assign the parameter to itself and leave the field unchanged. The
             * same applies to setDay and setWeek.
             */
            public void setAll(List<AllBean> all) {
                All = all;
            }

            public List<AllBean> getDay() {
                return Day;
            }

            public void setDay(List<AllBean> day) {
                Day = day;
            }

            public List<AllBean> getWeek() {
                return Week;
            }

            public void setWeek(List<AllBean> week) {
                Week = week;
            }

            /**
             * One ranking entry. Values such as sum and hot are strings, so ordering entries by
             * them as text would put "10" before "9"; parse them first for numeric sorting.
             */
            public static class AllBean implements Serializable{
                private String uid;
                private String s_uid;
                private String name;
                private String image;
                private String sum;
                private String c_time;
                private String circle_id;
                private String title;
                private String id;
                private String hot;
                /**
                 * Primitive boolean, so it reads false until set.
                 */
                private boolean is_p;
                private String color;

                public String getC_time() {
                    return c_time;
                }

                public String getCircle_id() {
                    return circle_id;
                }

                public String getColor() {
                    return color;
                }

                public String getHot() {
                    return hot;
                }

                public String getId() {
                    return id;
                }

                public String getImage() {
                    return image;
                }

                public String getName() {
                    return name;
                }

                public String getS_uid() {
                    return s_uid;
                }

                public String getSum() {
                    return sum;
                }

                public String getTitle() {
                    return title;
                }

                public String getUid() {
                    return uid;
                }

                /**
                 * The getter takes the boolean "is" prefix in front of the field name, which
                 * produces isIs_p.
                 */
                public boolean isIs_p() {
                    return is_p;
                }

                public void setC_time(String c_time) {
                    this.c_time = c_time;
                }

                public void setCircle_id(String circle_id) {
                    this.circle_id = circle_id;
                }

                public void setColor(String color) {
                    this.color = color;
                }

                public void setHot(String hot) {
                    this.hot = hot;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public void setIs_p(boolean is_p) {
                    this.is_p = is_p;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setS_uid(String s_uid) {
                    this.s_uid = s_uid;
                }

                public void setSum(String sum) {
                    this.sum = sum;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setUid(String uid) {
                    this.uid = uid;
                }
            }
        }

        /**
         * Notice entry that supports both Java serialization and Android parceling. The Parcel
         * path runs through the Parcel constructor, writeToParcel and CREATOR, while Serializable
         * uses the fields directly. Any field added here must be handled in both parcel methods to
         * survive parceling.
         */
        public static class NoticeInfoBean implements Serializable, Parcelable {

            private String id;
            private String notice_id;
            private String circle_id;
            private String u_type;
            private String uid;
            private String type;
            private String title;
            private String c_time;
            private String u_time;

            private String notice;
            private String start_time;
            private String end_time;
            private String is_order;
            /**
             * Nested route entry written and read as a Parcelable, so TalkTopModel must implement
             * Parcelable; a null route round-trips as null.
             */
            private TalkTopModel route;

            /**
             * Needed because declaring the Parcel constructor removes the implicit default
             * constructor; code that creates an empty notice and fills it through setters relies
             * on it.
             */
            public NoticeInfoBean() {}

            /**
             * Protected so that CREATOR, inside this class, can call it while outside code uses
             * the public constructor or CREATOR. It rebuilds the object only from a parcel
             * produced by writeToParcel.
             */
            protected NoticeInfoBean(Parcel in) {
                // Reads happen in exactly the order writeToParcel writes. A Parcel stores values
                // in sequence with no names, so swapping two reads silently moves data between
                // fields. For example, reading notice before u_time would put the notice text into
                // u_time.
                id = in.readString();
                notice_id = in.readString();
                circle_id = in.readString();
                u_type = in.readString();
                uid = in.readString();
                type = in.readString();
                title = in.readString();
                c_time = in.readString();
                u_time = in.readString();
                notice = in.readString();
                start_time = in.readString();
                end_time = in.readString();
                is_order = in.readString();
                // The class loader of TalkTopModel lets the parcel resolve the nested object's
                // class. A null written by writeParcelable comes back as null here.
                route = in.readParcelable(TalkTopModel.class.getClassLoader());
            }

            public String getC_time() {
                return c_time;
            }

            public String getCircle_id() {
                return circle_id;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getId() {
                return id;
            }

            public String getIs_order() {
                return is_order;
            }

            public String getNotice() {
                return notice;
            }

            public String getNotice_id() {
                return notice_id;
            }

            public TalkTopModel getRoute() {
                return route;
            }

            public String getStart_time() {
                return start_time;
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

            public String getU_type() {
                return u_type;
            }

            public String getUid() {
                return uid;
            }

            public void setC_time(String c_time) {
                this.c_time = c_time;
            }

            public void setCircle_id(String circle_id) {
                this.circle_id = circle_id;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIs_order(String is_order) {
                this.is_order = is_order;
            }

            public void setNotice(String notice) {
                this.notice = notice;
            }

            public void setNotice_id(String notice_id) {
                this.notice_id = notice_id;
            }

            public void setRoute(TalkTopModel route) {
                this.route = route;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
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

            public void setU_type(String u_type) {
                this.u_type = u_type;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {
                // The write order defines the parcel layout. When adding a field, write it here
                // and read it in the constructor at the same position, otherwise every later field
                // shifts by one.
                parcel.writeString(id);
                parcel.writeString(notice_id);
                parcel.writeString(circle_id);
                parcel.writeString(u_type);
                parcel.writeString(uid);
                parcel.writeString(type);
                parcel.writeString(title);
                parcel.writeString(c_time);
                parcel.writeString(u_time);
                parcel.writeString(notice);
                parcel.writeString(start_time);
                parcel.writeString(end_time);
                parcel.writeString(is_order);
                // The flags passed in are forwarded to the nested route so it is written under the
                // same flags.
                parcel.writeParcelable(route, i);
            }

            @Override
            public int describeContents() {
                // Returns 0 because no field holds a file descriptor or another special object.
                return 0;
            }

            /**
             * Android finds this by the exact static field name CREATOR when it unparcels a
             * NoticeInfoBean. Renaming it or making it non-static makes reading this type from a
             * parcel fail.
             */
            public static final Creator<NoticeInfoBean> CREATOR = new Creator<NoticeInfoBean>() {
                @Override
                public NoticeInfoBean createFromParcel(Parcel in) {
                    return new NoticeInfoBean(in);
                }

                @Override
                public NoticeInfoBean[] newArray(int size) {
                    // Returns an array of nulls of the requested size; the parcel fills the slots
                    // when it reads typed arrays.
                    return new NoticeInfoBean[size];
                }
            };

            public boolean isSubscribed() {
                // Only the exact string "1" counts as subscribed. For example, null, "", "0" and "
                // 1" all give false. The literal goes first so a null is_order returns false
                // without throwing.
                return "1".equals(is_order);
            }
        }

        /**
         * Three link strings for one stream variant. Any of them may be null, and the getters
         * return them unchanged, so a caller picking one must check it is present.
         */
        public static class CircleLiveUrlItemBean implements Serializable {
            private String flv;
            private String m3u8;
            private String rtmp;

            public String getFlv() {
                return flv;
            }

            public String getM3u8() {
                return m3u8;
            }

            public String getRtmp() {
                return rtmp;
            }

            public void setFlv(String flv) {
                this.flv = flv;
            }

            public void setM3u8(String m3u8) {
                this.m3u8 = m3u8;
            }

            public void setRtmp(String rtmp) {
                this.rtmp = rtmp;
            }
        }

        /**
         * Three stream variants: hd, original and sd. Each holds its own set of links, and any
         * variant may be null, so choosing a stream means checking each one in turn.
         */
        public static class CircleLiveUrlBean implements Serializable {
            private CircleLiveUrlItemBean hd;
            private CircleLiveUrlItemBean original;
            private CircleLiveUrlItemBean sd;

            public CircleLiveUrlItemBean getHd() {
                return hd;
            }

            public CircleLiveUrlItemBean getOriginal() {
                return original;
            }

            public CircleLiveUrlItemBean getSd() {
                return sd;
            }

            public void setHd(CircleLiveUrlItemBean hd) {
                this.hd = hd;
            }

            public void setOriginal(CircleLiveUrlItemBean original) {
                this.original = original;
            }

            public void setSd(CircleLiveUrlItemBean sd) {
                this.sd = sd;
            }
        }

        /**
         * Live stream data for the circle. live_source feeds isVerticalOnly and circle_live_auth
         * feeds hasPermission, while the other fields are only stored and returned.
         */
        public static class VideoCircle implements Serializable {

            private String live_circle_id;
            private String live_title;
            private String media_url;
            private String video_code;
            private String media_host;
            private String img_url;
            private String url;
            private String u_time;
            private String c_time;
            /**
             * Compared case-insensitively with "2" by isVerticalOnly. Any other text or null means
             * not vertical only.
             */
            private String live_source;
            private String media_code;
            private String status;
            private String aliyun_url;
            /**
             * wide and height are ints that default to 0. A ratio computed from them needs a zero
             * check. For example, 1280 and 720 give about 1.78 in floating point, a height of 0
             * gives Infinity in float division, and integer division throws ArithmeticException.
             */
            private int wide;
            private int height;
            /**
             * Nested variant set; null until set, and no code here picks among hd, original and
             * sd.
             */
            private CircleLiveUrlBean live_url;
            private String identify;

            /**
             * Read by hasPermission, where only 1 grants access once a video circle exists. The
             * int default 0 therefore denies.
             */
            private int circle_live_auth;

            public String getAliyun_url() {
                return aliyun_url;
            }

            public String getC_time() {
                return c_time;
            }

            public int getCircle_live_auth() {
                return circle_live_auth;
            }

            public int getHeight() {
                return height;
            }

            public String getImg_url() {
                return img_url;
            }

            public String getLive_circle_id() {
                return live_circle_id;
            }

            public String getLive_source() {
                return live_source;
            }

            public String getLive_title() {
                return live_title;
            }

            public String getMedia_code() {
                return media_code;
            }

            public String getMedia_host() {
                return media_host;
            }

            public String getMedia_url() {
                return media_url;
            }

            public String getStatus() {
                return status;
            }

            public String getU_time() {
                return u_time;
            }

            public String getUrl() {
                return url;
            }

            public String getVideo_code() {
                return video_code;
            }

            public int getWide() {
                return wide;
            }

            public String getIdentify() {
                return identify;
            }

            public CircleLiveUrlBean getLive_url() {
                return live_url;
            }

            public void setAliyun_url(String aliyun_url) {
                this.aliyun_url = aliyun_url;
            }

            public void setC_time(String c_time) {
                this.c_time = c_time;
            }

            public void setCircle_live_auth(int circle_live_auth) {
                this.circle_live_auth = circle_live_auth;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            public void setLive_circle_id(String live_circle_id) {
                this.live_circle_id = live_circle_id;
            }

            public void setLive_source(String live_source) {
                this.live_source = live_source;
            }

            public void setLive_title(String live_title) {
                this.live_title = live_title;
            }

            public void setMedia_code(String media_code) {
                this.media_code = media_code;
            }

            public void setMedia_host(String media_host) {
                this.media_host = media_host;
            }

            public void setMedia_url(String media_url) {
                this.media_url = media_url;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setU_time(String u_time) {
                this.u_time = u_time;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setVideo_code(String video_code) {
                this.video_code = video_code;
            }

            public void setWide(int wide) {
                this.wide = wide;
            }

            public void setIdentify(String identify) {
                this.identify = identify;
            }

            public void setLive_url(CircleLiveUrlBean live_url) {
                this.live_url = live_url;
            }
        }

        /**
         * One entry of the circle's follow list, with all fields held as strings that are null
         * until set.
         */
        public static class GuanliYuanBean implements Serializable {

            private String id;
            private String uid;
            private String circle_id;
            private String name;
            private String image;
            private String title;
            private String color;
            private String type;

            public String getCircle_id() {
                return circle_id;
            }

            public String getColor() {
                return color;
            }

            public String getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public String getName() {
                return name;
            }

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }

            public String getUid() {
                return uid;
            }

            public void setCircle_id(String circle_id) {
                this.circle_id = circle_id;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }
        }
    }

    /**
     * Planner section. planner_service and user_service are ints that default to 0, and the tab
     * type comes from PlannerInfoModel. planner_info is the part read by the root's attention and
     * name methods.
     */
    public static class PlannerBean implements Serializable {

        private int planner_service;
        private String vip_url;
        private String update_text;
        /**
         * The root's isPlannerAttentionTrue and getPName read this; when it is null they return
         * false and an empty string.
         */
        private PlannerInfoBean planner_info;
        /**
         * Declared as PlannerInfoModel's nested tab type, so it serializes with this bean only if
         * that type supports serialization.
         */
        private PlannerInfoModel.TabBean tab;
        private int user_service;
        /**
         * Shared counter type declared at the top of this file; null until set, and its ints read
         * 0 once it exists but is empty.
         */
        private UpdateNum update_num;
        private String service_id;

        public UpdateNum getUpdate_num() {
            return update_num;
        }

        public void setUpdate_num(UpdateNum update_num) {
            this.update_num = update_num;
        }

        public int getPlanner_service() {
            return planner_service;
        }

        public String getVip_url() {
            return vip_url;
        }

        public String getUpdate_text() {
            return update_text;
        }

        public PlannerInfoBean getPlanner_info() {
            return planner_info;
        }

        public PlannerInfoModel.TabBean getTab() {
            return tab;
        }

        public int getUser_service() {
            return user_service;
        }

        public String getService_id() {
            return service_id;
        }

        public void setService_id(String service_id) {
            this.service_id = service_id;
        }

        public void setUser_service(int user_service) {
            this.user_service = user_service;
        }

        public void setPlanner_service(int planner_service) {
            this.planner_service = planner_service;
        }

        public void setVip_url(String vip_url) {
            this.vip_url = vip_url;
        }

        public void setUpdate_text(String update_text) {
            this.update_text = update_text;
        }

        public void setPlanner_info(PlannerInfoBean planner_info) {
            this.planner_info = planner_info;
        }

        public void setTab(PlannerInfoModel.TabBean tab) {
            this.tab = tab;
        }

        /**
         * Planner profile. Int flags such as is_official, is_online, is_qualified, is_live and
         * is_attention default to 0, while counts and most descriptive values are strings that
         * default to null. Only is_attention and p_name feed computed methods on the root.
         */
        public static class PlannerInfoBean implements Serializable {

            private String s_uid;
            private String name;
            private String image;
            private String bimage;
            private String image_photo;
            /**
             * These ints hold 0 when never set, so a check such as "== 1" treats missing data as
             * off.
             */
            private int is_official;
            private int is_online;
            private String p_uid;
            private String partner_id;
            private String certification;
            private String pinyin_all;
            private String company;
            private String department;
            private String position;
            private String company_id;
            private String position_id;
            private String position_name;
            private String group_id;
            private String ind_id;
            private String ind_name;
            private String status;
            private String summary;
            private String auth_id;
            private String real_name;
            private String grade_plan;
            private String grade_pkg;
            private String plan_grade_percent_title;
            private String pkg_grade_percent_title;
            /**
             * Counts kept as strings, so parse them before comparing or adding. Integer.parseInt
             * throws on null or non-numeric text.
             */
            private String attention_num;
            private String view_num;
            private String acction_num;
            private String praise_num;
            private String popularity_num;
            private String live_popularity_num;
            private String band_logo;
            private String band_logo_notice;
            private String cert_id;
            private String cert_number;
            private String cert_number_notice;
            private int is_qualified;
            private String w_uid;
            private String company_name;
            private String city;
            private String province;
            private String city_id;
            private String province_id;
            private String location;
            private String job_no;
            /**
             * Structured summary held as a separate bean, next to the plain summary string; both
             * can be set and read independently.
             */
            private SummaryV2 new_summary;
            private String is_show;
            /**
             * Read by isPlannerAttentionTrue, where only the value 1 makes it true.
             */
            private int is_attention;
            private int is_live;
            private String u_time;
            /**
             * Free circle details use their own class, which has the circle info's string fields
             * without is_join and is_top.
             */
            private FreeCircleInfoBean free_circle_info;
            /**
             * A single string here, while SummaryV2 keeps tags as a list; the two are separate
             * fields of different types.
             */
            private String tags;
            /**
             * A second int next to is_online; the two are stored independently and neither is
             * derived from the other.
             */
            private int online;
            private String p_image;
            /**
             * Returned as is by the root's getPName when the planner branch exists, so a null here
             * comes back as null, not an empty string.
             */
            private String p_name;


            public String getAcction_num() {
                return acction_num;
            }

            public String getAttention_num() {
                return attention_num;
            }

            public String getAuth_id() {
                return auth_id;
            }

            public String getBand_logo() {
                return band_logo;
            }

            public String getBand_logo_notice() {
                return band_logo_notice;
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

            public String getCert_number_notice() {
                return cert_number_notice;
            }

            public String getCertification() {
                return certification;
            }

            public String getCity() {
                return city;
            }

            public String getCity_id() {
                return city_id;
            }

            public String getCompany() {
                return company;
            }

            public String getCompany_id() {
                return company_id;
            }

            public String getCompany_name() {
                return company_name;
            }

            public String getDepartment() {
                return department;
            }

            public FreeCircleInfoBean getFree_circle_info() {
                return free_circle_info;
            }

            public String getGrade_pkg() {
                return grade_pkg;
            }

            public String getGrade_plan() {
                return grade_plan;
            }

            public String getGroup_id() {
                return group_id;
            }

            public String getImage() {
                return image;
            }

            public String getImage_photo() {
                return image_photo;
            }

            public String getInd_id() {
                return ind_id;
            }

            public String getInd_name() {
                return ind_name;
            }

            public int getIs_attention() {
                return is_attention;
            }

            public int getIs_live() {
                return is_live;
            }

            public int getIs_official() {
                return is_official;
            }

            public int getIs_online() {
                return is_online;
            }

            public int getIs_qualified() {
                return is_qualified;
            }

            public String getIs_show() {
                return is_show;
            }

            public String getJob_no() {
                return job_no;
            }

            public String getLive_popularity_num() {
                return live_popularity_num;
            }

            public String getLocation() {
                return location;
            }

            public String getName() {
                return name;
            }

            public SummaryV2 getNew_summary() {
                return new_summary;
            }

            public String getPartner_id() {
                return partner_id;
            }

            public String getP_image() {
                return p_image;
            }

            public String getP_name() {
                return p_name;
            }

            public String getP_uid() {
                return p_uid;
            }

            public String getPinyin_all() {
                return pinyin_all;
            }

            public String getPkg_grade_percent_title() {
                return pkg_grade_percent_title;
            }

            public String getPlan_grade_percent_title() {
                return plan_grade_percent_title;
            }

            public String getPopularity_num() {
                return popularity_num;
            }

            public String getPosition() {
                return position;
            }

            public String getPosition_id() {
                return position_id;
            }

            public String getPosition_name() {
                return position_name;
            }

            public String getPraise_num() {
                return praise_num;
            }

            public String getProvince() {
                return province;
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

            public String getU_time() {
                return u_time;
            }

            public String getView_num() {
                return view_num;
            }

            public String getW_uid() {
                return w_uid;
            }

            public String getTags() {
                return tags;
            }

            public int getOnline() {
                return online;
            }

            public void setAcction_num(String acction_num) {
                this.acction_num = acction_num;
            }

            public void setAttention_num(String attention_num) {
                this.attention_num = attention_num;
            }

            public void setAuth_id(String auth_id) {
                this.auth_id = auth_id;
            }

            public void setBand_logo(String band_logo) {
                this.band_logo = band_logo;
            }

            public void setBand_logo_notice(String band_logo_notice) {
                this.band_logo_notice = band_logo_notice;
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

            public void setCert_number_notice(String cert_number_notice) {
                this.cert_number_notice = cert_number_notice;
            }

            public void setCertification(String certification) {
                this.certification = certification;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setCity_id(String city_id) {
                this.city_id = city_id;
            }

            public void setCompany(String company) {
                this.company = company;
            }

            public void setCompany_id(String company_id) {
                this.company_id = company_id;
            }

            public void setCompany_name(String company_name) {
                this.company_name = company_name;
            }

            public void setDepartment(String department) {
                this.department = department;
            }

            public void setFree_circle_info(FreeCircleInfoBean free_circle_info) {
                this.free_circle_info = free_circle_info;
            }

            public void setGrade_pkg(String grade_pkg) {
                this.grade_pkg = grade_pkg;
            }

            public void setGrade_plan(String grade_plan) {
                this.grade_plan = grade_plan;
            }

            public void setGroup_id(String group_id) {
                this.group_id = group_id;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setImage_photo(String image_photo) {
                this.image_photo = image_photo;
            }

            public void setInd_id(String ind_id) {
                this.ind_id = ind_id;
            }

            public void setInd_name(String ind_name) {
                this.ind_name = ind_name;
            }

            /**
             * Changing this flips the root's isPlannerAttentionTrue on its next call, since the
             * root reads the flag each time and caches nothing.
             */
            public void setIs_attention(int is_attention) {
                this.is_attention = is_attention;
            }

            public void setIs_live(int is_live) {
                this.is_live = is_live;
            }

            public void setIs_official(int is_official) {
                this.is_official = is_official;
            }

            public void setIs_online(int is_online) {
                this.is_online = is_online;
            }

            public void setIs_qualified(int is_qualified) {
                this.is_qualified = is_qualified;
            }

            public void setIs_show(String is_show) {
                this.is_show = is_show;
            }

            public void setJob_no(String job_no) {
                this.job_no = job_no;
            }

            public void setLive_popularity_num(String live_popularity_num) {
                this.live_popularity_num = live_popularity_num;
            }

            public void setLocation(String location) {
                this.location = location;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNew_summary(SummaryV2 new_summary) {
                this.new_summary = new_summary;
            }

            public void setPartner_id(String partner_id) {
                this.partner_id = partner_id;
            }

            public void setP_image(String p_image) {
                this.p_image = p_image;
            }

            /**
             * Takes effect in the root's getPName on its next call; storing null here makes that
             * method return null.
             */
            public void setP_name(String p_name) {
                this.p_name = p_name;
            }

            public void setP_uid(String p_uid) {
                this.p_uid = p_uid;
            }

            public void setPinyin_all(String pinyin_all) {
                this.pinyin_all = pinyin_all;
            }

            public void setPkg_grade_percent_title(String pkg_grade_percent_title) {
                this.pkg_grade_percent_title = pkg_grade_percent_title;
            }

            public void setPlan_grade_percent_title(String plan_grade_percent_title) {
                this.plan_grade_percent_title = plan_grade_percent_title;
            }

            public void setPopularity_num(String popularity_num) {
                this.popularity_num = popularity_num;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public void setPosition_id(String position_id) {
                this.position_id = position_id;
            }

            public void setPosition_name(String position_name) {
                this.position_name = position_name;
            }

            public void setPraise_num(String praise_num) {
                this.praise_num = praise_num;
            }

            public void setProvince(String province) {
                this.province = province;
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

            public void setTags(String tags) {
                this.tags = tags;
            }

            public void setU_time(String u_time) {
                this.u_time = u_time;
            }

            public void setView_num(String view_num) {
                this.view_num = view_num;
            }

            public void setW_uid(String w_uid) {
                this.w_uid = w_uid;
            }

            public void setOnline(int online) {
                this.online = online;
            }

            /**
             * Holds the same string fields as the circle info bean apart from the two int flags.
             * Because the classes are distinct, values must be copied field by field to move from
             * one to the other.
             */
            public static class FreeCircleInfoBean implements Serializable {

                private String id;
                private String type;
                private String relation_id;
                private String partner_id;
                private String p_uid;
                private String title;
                private String image;
                private String c_time;
                private String summary;
                private String is_audit_talk;
                private String showtime;
                private String status;
                private String authority;
                private String is_open_essences;
                private String is_push;
                private String comment_num;
                private String user_num;
                private String u_type;

                public String getAuthority() {
                    return authority;
                }

                public String getC_time() {
                    return c_time;
                }

                public String getComment_num() {
                    return comment_num;
                }

                public String getId() {
                    return id;
                }

                public String getImage() {
                    return image;
                }

                public String getIs_audit_talk() {
                    return is_audit_talk;
                }

                public String getIs_open_essences() {
                    return is_open_essences;
                }

                public String getIs_push() {
                    return is_push;
                }

                public String getP_uid() {
                    return p_uid;
                }

                public String getPartner_id() {
                    return partner_id;
                }

                public String getRelation_id() {
                    return relation_id;
                }

                public String getShowtime() {
                    return showtime;
                }

                public String getStatus() {
                    return status;
                }

                public String getSummary() {
                    return summary;
                }

                public String getTitle() {
                    return title;
                }

                public String getType() {
                    return type;
                }

                public String getUser_num() {
                    return user_num;
                }

                public String getU_type() {
                    return u_type;
                }

                public void setAuthority(String authority) {
                    this.authority = authority;
                }

                public void setC_time(String c_time) {
                    this.c_time = c_time;
                }

                public void setComment_num(String comment_num) {
                    this.comment_num = comment_num;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public void setIs_audit_talk(String is_audit_talk) {
                    this.is_audit_talk = is_audit_talk;
                }

                public void setIs_open_essences(String is_open_essences) {
                    this.is_open_essences = is_open_essences;
                }

                public void setIs_push(String is_push) {
                    this.is_push = is_push;
                }

                public void setP_uid(String p_uid) {
                    this.p_uid = p_uid;
                }

                public void setPartner_id(String partner_id) {
                    this.partner_id = partner_id;
                }

                public void setRelation_id(String relation_id) {
                    this.relation_id = relation_id;
                }

                public void setShowtime(String showtime) {
                    this.showtime = showtime;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public void setSummary(String summary) {
                    this.summary = summary;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public void setU_type(String u_type) {
                    this.u_type = u_type;
                }

                public void setUser_num(String user_num) {
                    this.user_num = user_num;
                }
            }

            /**
             * Structured planner summary. custom and tags are lists that the setters store by
             * reference and the getters return unchanged, while the other fields are single
             * strings that are null until set.
             */
            public static class SummaryV2 implements Serializable {

                private String prize;
                private String certificate;
                private String education;
                private String short_summary;
                private List<String> custom;
                private String position;
                private String book;
                private List<String> tags;

                public String getBook() {
                    return book;
                }

                public String getCertificate() {
                    return certificate;
                }

                public List<String> getCustom() {
                    return custom;
                }

                public String getEducation() {
                    return education;
                }

                public String getPosition() {
                    return position;
                }

                public String getPrize() {
                    return prize;
                }

                public String getShort_summary() {
                    return short_summary;
                }

                public List<String> getTags() {
                    return tags;
                }

                public void setBook(String book) {
                    this.book = book;
                }

                public void setCertificate(String certificate) {
                    this.certificate = certificate;
                }

                public void setCustom(List<String> custom) {
                    this.custom = custom;
                }

                public void setEducation(String education) {
                    this.education = education;
                }

                public void setPosition(String position) {
                    this.position = position;
                }

                public void setPrize(String prize) {
                    this.prize = prize;
                }

                public void setShort_summary(String short_summary) {
                    this.short_summary = short_summary;
                }

                public void setTags(List<String> tags) {
                    this.tags = tags;
                }
            }

        }
    }
}
