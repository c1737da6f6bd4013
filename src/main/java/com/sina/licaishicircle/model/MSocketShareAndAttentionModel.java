package com.sina.licaishicircle.model;

import java.io.Serializable;

/**
 * A live room's socket message that someone shared the room or followed the planner
 * (routers circle/liveShare and circle/attentionPlanner): the line the chat shows.
 */
public class MSocketShareAndAttentionModel implements Serializable {

    private String content = "";

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
