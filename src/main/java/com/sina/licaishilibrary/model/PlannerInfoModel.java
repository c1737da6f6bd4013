/*
 * Holds a planner's profile as plain data: identity and display strings, a follow flag, tag
 * strings, a service descriptor and a tab bundle whose lists group chat, course, custom, live,
 * video and service entries. Every type here only stores values through getters and setters, with
 * no validation or derived state, so whatever a caller or deserializer sets is returned unchanged.
 * TabBean and its four entry types are inner (non-static) classes, while ServiceBeanX,
 * NCustomerTabLabelModel and NImageLabelModel are static nested classes that can be built without
 * a PlannerInfoModel.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;
import java.util.List;

import sina.com.cn.courseplugin.channnel.model.NBannerRouter;

/**
 * Declares no serialVersionUID, so Java serialization derives one from the class shape; adding,
 * removing or retyping a field changes it, and earlier serialized instances then no longer read
 * back.
 */
public class PlannerInfoModel implements Serializable{

    private String circle_id;
    private String company;
    private String image;
    private String image_photo;
    /**
     * Held as an int rather than a boolean, so any value can be stored; a new instance starts at
     * 0.
     */
    private int is_attention;
    private String label;
    private String name;
    private String p_uid;
    private String planner_name;
    private String short_summary;
    /**
     * TabBean is an inner class, so each instance carries a hidden reference to the
     * PlannerInfoModel it was created from, and Java serialization writes that enclosing instance
     * along with it.
     */
    private TabBean tab;
    /**
     * The getter and setter pass this list reference through without copying, so changes a caller
     * makes to the list show up in this model.
     */
    private List<String> tags;
    /**
     * Typed ServiceBeanX, not TabBean.ServiceBean: getService here returns a single descriptor,
     * while TabBean.getService returns a list of title-only entries.
     */
    private ServiceBeanX service;

    public String getCircle_id() {
        return circle_id;
    }

    public String getCompany() {
        return company;
    }

    public String getImage() {
        return image;
    }

    public String getImage_photo() {
        return image_photo;
    }

    public int getIs_attention() {
        return is_attention;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public String getP_uid() {
        return p_uid;
    }

    public String getPlanner_name() {
        return planner_name;
    }

    public ServiceBeanX getService() {
        return service;
    }

    public String getShort_summary() {
        return short_summary;
    }

    public TabBean getTab() {
        return tab;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setCircle_id(String circle_id) {
        this.circle_id = circle_id;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImage_photo(String image_photo) {
        this.image_photo = image_photo;
    }

    public void setIs_attention(int is_attention) {
        this.is_attention = is_attention;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
    }

    public void setPlanner_name(String planner_name) {
        this.planner_name = planner_name;
    }

    public void setService(ServiceBeanX service) {
        this.service = service;
    }

    public void setShort_summary(String short_summary) {
        this.short_summary = short_summary;
    }

    public void setTab(TabBean tab) {
        this.tab = tab;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    /**
     * Inner class: creating one needs an enclosing instance (outer.new TabBean()), and its nested
     * entry types in turn need a TabBean instance. Each list stays null until set, and the getters
     * return it as stored.
     */
    public class TabBean implements Serializable{
        private List<ServiceBean> service;
        /**
         * chat, course and custom all use ChatBean, so each of their entries carries an id, a
         * title and an int type.
         */
        private List<ChatBean> chat;
        private List<ChatBean> course;
        private List<ChatBean> custom;
        private List<LiveBean> live;
        private List<VideoBean> video;

        public List<ChatBean> getChat() {
            return chat;
        }

        public List<ChatBean> getCourse() {
            return course;
        }

        public List<ChatBean> getCustom() {
            return custom;
        }

        public List<LiveBean> getLive() {
            return live;
        }

        public List<ServiceBean> getService() {
            return service;
        }

        public List<VideoBean> getVideo() {
            return video;
        }

        public void setChat(List<ChatBean> chat) {
            this.chat = chat;
        }

        public void setCourse(List<ChatBean> course) {
            this.course = course;
        }

        public void setCustom(List<ChatBean> custom) {
            this.custom = custom;
        }

        public void setLive(List<LiveBean> live) {
            this.live = live;
        }

        public void setService(List<ServiceBean> service) {
            this.service = service;
        }

        public void setVideo(List<VideoBean> video) {
            this.video = video;
        }

        /**
         * Holds only a title, with no id or type.
         */
        public class ServiceBean implements Serializable {

            private String title;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * type is a plain int with no constants defined here; a new entry starts at 0.
         */
        public class ChatBean implements Serializable {

            private String id;
            private String title;
            private int type;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public int getType() {
                return type;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(int type) {
                this.type = type;
            }
        }

        /**
         * VideoBean and LiveBean have the same id and title fields but are distinct types, so a
         * list of one cannot be stored in the other's field.
         */
        public class VideoBean implements Serializable {

            private String id;
            private String title;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        public class LiveBean implements Serializable {

            private String id;
            private String title;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }

    /**
     * Static nested, so it can be created on its own; planner_service defaults to 0, and vip_url
     * and service_id default to null.
     */
    public static class ServiceBeanX implements Serializable{

        private String vip_url;
        private int planner_service;
        private String service_id;

        public int getPlanner_service() {
            return planner_service;
        }

        public String getService_id() {
            return service_id;
        }

        public String getVip_url() {
            return vip_url;
        }

        public void setPlanner_service(int planner_service) {
            this.planner_service = planner_service;
        }

        public void setService_id(String service_id) {
            this.service_id = service_id;
        }

        public void setVip_url(String vip_url) {
            this.vip_url = vip_url;
        }
    }

    /**
     * 定制化tab,数据实体
     */
    public static class NCustomerTabLabelModel implements Serializable {

        /**
         * 定制化tab名称
         */
        private String customtab_name;

        /**
         * 定制化列表
         */
        private List<NImageLabelModel> list;

        public String getCustomtab_name() {
            return customtab_name;
        }

        /**
         * Returns the stored list itself; it is null until setList is called, so callers must
         * check before iterating.
         */
        public List<NImageLabelModel> getList() {
            return list;
        }

        public void setCustomtab_name(String customtab_name) {
            this.customtab_name = customtab_name;
        }

        public void setList(List<NImageLabelModel> list) {
            this.list = list;
        }

    }

    /**
     * 定制化图片数据实体
     */
    public static class NImageLabelModel implements Serializable {

        /**
         * height and width are stored as given; both default to 0 when not set, and nothing here
         * checks that they are positive.
         */
        private int height;
        private String img;
        private String remark;
        /**
         * Stored and returned as the same reference; this class neither reads nor validates it.
         */
        private NBannerRouter router;
        private String url;
        private int width;

        public int getHeight() {
            return height;
        }

        public String getImg() {
            return img;
        }

        public String getRemark() {
            return remark;
        }

        public NBannerRouter getRouter() {
            return router;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setRouter(NBannerRouter router) {
            this.router = router;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }
}
