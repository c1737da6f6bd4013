/*
 * Serializable bean extending BaseModel that carries a video's cover URL, duration and URL, all as
 * strings, through plain getters and setters with no checks or conversion.
 */
package sina.com.cn.courseplugin.model;

import java.io.Serializable;

public class VideoModel extends BaseModel implements Serializable {
    private String coverURL;
    private String duration;
    private String url;

    public String getCoverURL() {
        return this.coverURL;
    }

    public String getDuration() {
        return this.duration;
    }

    public String getUrl() {
        return this.url;
    }

    public void setCoverURL(String coverURL) {
        this.coverURL = coverURL;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
