/*
 * Bundles a live-channel payload: one top item plus a notice list and a playback list, all built
 * from CourseChannelLiveItemModel. Getters hand back the stored references unchanged.
 */
package sina.com.cn.courseplugin.channnel.model;

import java.io.Serializable;
import java.util.List;

public class CourseChannelLiveDataModel implements Serializable {

    /**
     * A single item, unlike the two list fields, and it is null when the payload leaves it out.
     */
    private CourseChannelLiveItemModel live_top;
    private List<CourseChannelLiveItemModel> notice_data;
    private List<CourseChannelLiveItemModel> live_playback;

    public List<CourseChannelLiveItemModel> getLive_playback() {
        return live_playback;
    }

    public CourseChannelLiveItemModel getLive_top() {
        return live_top;
    }

    public List<CourseChannelLiveItemModel> getNotice_data() {
        return notice_data;
    }

    public void setLive_playback(List<CourseChannelLiveItemModel> live_playback) {
        this.live_playback = live_playback;
    }

    public void setLive_top(CourseChannelLiveItemModel live_top) {
        this.live_top = live_top;
    }

    public void setNotice_data(List<CourseChannelLiveItemModel> notice_data) {
        this.notice_data = notice_data;
    }
}
