package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * One media item of a talk: a voice (url, duration in seconds as text), or a dynamic picture with its VIP state.
 */
public class MediaModel implements Serializable {
    public String url;
    public String duration;
    public String dynamic_image;
    public boolean is_dynamic_vip;
    public boolean is_dynamic_has;
    public int from_dynamic;
    public String vip_url;
    public String service_id;
}
