package sina.com.cn.courseplugin.channnel.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * A hot text of the talk channel: a question (content, its "$...$" parts highlighted), the
 * planner's reply and the route a click follows.
 */
public class CourseChannelTalkHotModel implements Serializable {
    private String content;
    private ReplyInfo reply_info;
    private JSONObject route;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ReplyInfo getReply_info() {
        return reply_info;
    }

    public void setReply_info(ReplyInfo reply_info) {
        this.reply_info = reply_info;
    }

    public JSONObject getRoute() {
        return route;
    }

    public void setRoute(JSONObject route) {
        this.route = route;
    }

    /** The reply: the planner's avatar and the reply text. */
    public static class ReplyInfo implements Serializable {
        private String image;
        private String content;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
