package com.sina.licaishilibrary.model;

import java.io.Serializable;
import java.util.List;

/**
 * Holds one dynamic post: its text, time, single and multiple image addresses, audio address, and
 * VIP and permission flags, as private fields behind getters and setters that store and return
 * values unchanged. Multiple images come as a List of the inner mImageUrl type, each wrapping one
 * url string.
 */
public class MDynamicModel implements Serializable {
    private int is_vip;
    private String id;
    private String content;
    private String sys_time;
    /**
     * setImgurls stores the given list reference itself, so later changes to that list show
     * through getImgurls.
     */
    private List<mImageUrl> imgurls;
    private String p_uid;
    private String radio_url;
    private String imgurl;
    private String vip_url;
    private int has_permission;
    private String service_id;

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSys_time() {
        return sys_time;
    }

    public void setSys_time(String sys_time) {
        this.sys_time = sys_time;
    }

    public List<mImageUrl> getImgurls() {
        return imgurls;
    }

    public void setImgurls(List<mImageUrl> imgurls) {
        this.imgurls = imgurls;
    }

    public String getP_uid() {
        return p_uid;
    }

    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
    }

    public String getRadio_url() {
        return radio_url;
    }

    public void setRadio_url(String radio_url) {
        this.radio_url = radio_url;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getVip_url() {
        return vip_url;
    }

    public void setVip_url(String vip_url) {
        this.vip_url = vip_url;
    }

	public int getHas_permission() {
		return has_permission;
	}

	public void setHas_permission(int has_permission) {
		this.has_permission = has_permission;
	}

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    /**
     * Non-static inner class, so each instance keeps a hidden reference to an enclosing
     * MDynamicModel: creating one needs an outer instance, and Java serialization of an mImageUrl
     * writes that outer object too.
     */
    public class mImageUrl implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
