/*
 * Holds a route for the hot-search box: a relation id, a type string and a url, all text passed
 * through unchanged.
 */
package sina.com.cn.courseplugin.channnel.model;

import java.io.Serializable;

/**
 * 该model是热搜框，的route实体类
 */

public class CourseChannelTalkHotRouteModel implements Serializable {
    /**
     * relation_id : 5759287^&5
     * type : sina_stock
     * url : null
     */

    private String relation_id;
    private String type;
    /**
     * The sample above shows url as null, so callers should expect getUrl to return null.
     */
    private String url;

    public String getRelation_id() {
        return relation_id;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
