/*
 * Describes one entry with ids, media type, image, title, times, a LcsMarketRouteModel route and a
 * list of FootBean labels. Every field is private and has both a getter and a setter. The getters
 * hand back stored references, so the route and foot list can be changed through them.
 */
package com.sina.licaishi_library.model;

import java.io.Serializable;
import java.util.List;

public class LcsMarketDetailModel implements Serializable {

    private String id;
    private String view_media_type;
    private String type;
    private String image;
    private String title;
    private String p_time;
    private String p_uid;
    private LcsMarketRouteModel route;
    /**
     * sequence, sequence_time, show_time and p_time are all Strings, so ordering needs parsing
     * first: as text, sequence "10" sorts before "9".
     */
    private String sequence;
    private String sequence_time;
    private String show_time;
    private List<FootBean> foot;

    public String getId() {
        return id;
    }

    public String getView_media_type() {
        return view_media_type;
    }

    public String getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public String getP_time() {
        return p_time;
    }

    public String getP_uid() {
        return p_uid;
    }

    public LcsMarketRouteModel getRoute() {
        return route;
    }

    /**
     * Returns the list itself; null until setFoot is called.
     */
    public List<FootBean> getFoot() {
        return foot;
    }

    public String getSequence() {
        return sequence;
    }

    public String getSequence_time() {
        return sequence_time;
    }

    public String getShow_time() {
        return show_time;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Public name and an int is_red rather than a boolean, so tests compare it to a number.
     */
    public static class FootBean implements Serializable {
        public String name;
        public int is_red;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setView_media_type(String view_media_type) {
        this.view_media_type = view_media_type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setP_time(String p_time) {
        this.p_time = p_time;
    }

    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
    }

    public void setRoute(LcsMarketRouteModel route) {
        this.route = route;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public void setSequence_time(String sequence_time) {
        this.sequence_time = sequence_time;
    }

    public void setShow_time(String show_time) {
        this.show_time = show_time;
    }

    public void setFoot(List<FootBean> foot) {
        this.foot = foot;
    }

}
